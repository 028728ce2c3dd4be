package com.seltetix.brick.breaker.screens.objects;

import com.badlogic.gdx.math.i;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.a_2.a_3;
import com.seltetix.engine.physics.BoxBody;

/**
 * Box body with a numeric type and an inactive flag; type starts at 0, inactive false.
 */
public class Powerup extends BoxBody {

	public Powerup(a_3 bodyType, i position, i size,
			com.badlogic.gdx.graphics.g2d.i sprite, World world) {
		super(bodyType, position, size, sprite, world);
	}
	
	public int type;
	public boolean inactive;

}
