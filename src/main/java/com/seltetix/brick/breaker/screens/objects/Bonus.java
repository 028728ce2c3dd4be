package com.seltetix.brick.breaker.screens.objects;

import com.badlogic.gdx.math.i;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.a_2.a_3;
import com.seltetix.engine.physics.BoxBody;

/**
 * Box body for a collectable with a value; spawned and inactive both start false.
 */
public class Bonus extends BoxBody {

	public Bonus(a_3 bodyType, i position, i size,
			com.badlogic.gdx.graphics.g2d.i sprite, World world) {
		super(bodyType, position, size, sprite, world);
	}
	
	public boolean spawned;
	public boolean inactive;
	public int type;
}
