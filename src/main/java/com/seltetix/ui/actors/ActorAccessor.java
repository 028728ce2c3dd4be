/*
 * Reads and writes float values of a b_2 target by numeric type code, and b writes the same values
 * that a reads, case for case. a fills returnValues and returns how many slots it used, either 1
 * or 2; an unknown code returns -1.
 */
package com.seltetix.ui.actors;

import com.badlogic.gdx.f.a.b_2;

public class ActorAccessor implements a.a.d<b_2> {

	@Override
	public int a(b_2 target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case 1:
			// Codes 1 to 3 add half of l() or m() to j() or k(), and b subtracts the same half
			// before passing the value on.
			returnValues[0] = target.j() + target.l() / 2;
			return 1;
		case 2:
			returnValues[0] = target.k() + target.m() / 2;
			return 1;
		case 3:
			returnValues[0] = target.j() + target.l() / 2;
			returnValues[1] = target.k() + target.m() / 2;
			return 2;
		case 11:
			returnValues[0] = target.s();
			return 1;
		case 12:
			returnValues[0] = target.t();
			return 1;
		case 13:
			returnValues[0] = target.s();
			returnValues[1] = target.t();
			return 2;

		case 21:
			returnValues[0] = target.u();
			return 1;
		case 31:// scale
			// Any target that is neither a GroupActor nor a TextActor is cast to SpriteActor, so
			// code 31 only accepts those three classes.
			if (target instanceof GroupActor)
				returnValues[0] = ((GroupActor) target).scale;
			else if (target instanceof TextActor)
				returnValues[0] = ((TextActor) target).z().b.L;
			else
				returnValues[0] = ((SpriteActor) target).v().L;
			return 1;

		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void b(b_2 target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1:
			target.b(newValues[0] - target.l() / 2);
			return;
		case 2:
			target.c(newValues[0] - target.m() / 2);
			return;
		case 3:
			target.b(newValues[0] - target.l() / 2);
			target.c(newValues[1] - target.m() / 2);
			return;
		case 11:
			target.f(newValues[0]);
			return;
		case 12:
			target.g(newValues[0]);
			return;

		case 13:
			target.f(newValues[0]);
			target.g(newValues[1]);
			return;
		case 21:
			target.i(newValues[0]);
			return;
		case 31: // scale
			if (target instanceof GroupActor)
				((GroupActor) target).setScaleRecursively(newValues[0]);
			else if (target instanceof TextActor)
				((TextActor) target).z().b.L = newValues[0];
			else
				((SpriteActor) target).v().L = newValues[0];
			return;
		}

		assert false;
	}

}
