/*
 * Box body that passes its body type, position, size, sprite and world unchanged to BoxBody and
 * adds only a public inactive flag.
 */
package com.seltetix.brick.breaker.screens.objects;

import com.badlogic.gdx.math.i;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.a_2.a_3;
import com.seltetix.engine.physics.BoxBody;

/**
 * Box body with an inactive flag that starts false.
 */
public class Paddle extends BoxBody {

	public boolean inactive;

	public Paddle(a_3 bodyType, i position, i size,
			com.badlogic.gdx.graphics.g2d.i sprite, World world) {
		super(bodyType, position, size, sprite, world);
	}

}
