/*
 * Fits its text to the actor's box with scale factors derived from font measurements. The
 * constructor sets separate x and y font scales from l() and m() against the measured b_3 and c_3.
 * layoutText takes one factor from the width, or from the height when c_3 still exceeds it, then
 * passes the measured sizes to b(...) and the factor to j(...).
 */
package com.seltetix.ui.actors;

import com.badlogic.gdx.math.i;

public class TextActor extends com.badlogic.gdx.f.a.a.b {
	public int id;
	private i center = new i();

	public TextActor(String text, float x, float y, float width, float height,
			com.badlogic.gdx.f.a.a.b.a_2 style) {
		super(text, style);
		a(x - width / 2, y - height / 2, width, height);
		this.applyFit(style.a);
		b(1);
	}

	public void layoutText() {
		float scale[] = fitText(A().toString(),
				z().a, l(), m());
		// The midpoint is read before b(...) runs, so setCenterPosition can put the resized actor
		// back around it.
		float xPos = j() + l() / 2;
		float yPos = k() + m() / 2;
		b(scale[0], scale[1]);
		setCenterPosition(xPos, yPos);
		j(scale[2]);
	}

	private float[] fitText(String text, com.badlogic.gdx.graphics.g2d.c font,
			float width, float height) {
		com.badlogic.gdx.graphics.g2d.e layout = new com.badlogic.gdx.graphics.g2d.e(font, text);
		float clw = layout.b_3;
		float clh = layout.c_3;

		/** Scale the font to fit the width, then the height if the text is still too tall **/
		float wd = width / clw;
		// Example: width 300 and clw 150 give wd 2; if fitLayout.c_3 then exceeds height, wd
		// becomes height / clh instead.
		font.i().a(wd);
		com.badlogic.gdx.graphics.g2d.e fitLayout = new com.badlogic.gdx.graphics.g2d.e(font, text);
		font.i().a(1);
		float baseHeight = height;
		if (fitLayout.c_3 > baseHeight) {
			wd = baseHeight / clh;
			font.i().a(wd);
			fitLayout = new com.badlogic.gdx.graphics.g2d.e(font, text);
			font.i().a(1);
		}
		return new float[] { fitLayout.b_3, fitLayout.c_3, wd };
	}

	private void applyFit(com.badlogic.gdx.graphics.g2d.c font) {
		com.badlogic.gdx.graphics.g2d.e dialogueText = new com.badlogic.gdx.graphics.g2d.e(font, A());
		float xScale = 1.0f;
		float yScale = 1.0f;
		/** Set the scale */
		xScale = l() / dialogueText.b_3;
		yScale = m() / dialogueText.c_3;
		setFontScale(xScale, yScale);
	}

	public void setCenterPosition(float x, float y) {
		a(x - l() / 2, y - m() / 2, l(), m());
	}

	public i getCenter() {
		return center.a(j() + l() / 2, k() + m() / 2);
	}

	public TextActor copy() {
		center = getCenter();
		TextActor textActor = new TextActor(A().toString(), center.d, center.e,
				l(), m(), new com.badlogic.gdx.f.a.a.b.a_2(this.z()));
		// Set after construction because the constructor's applyFit replaces the font scale.
		textActor.setFontScale(F(), G());
		textActor.id = id;
		textActor.a(g());
		return textActor;
	}

}
