package com.seltetix.brick.breaker.screens.objects;

import com.badlogic.gdx.math.i;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.a_2.a_3;
import com.seltetix.engine.physics.CircleBody;

/**
 * Circle body with per-ball state; hits and speedFactor start at 0 and inactive false.
 */
public class Ball extends CircleBody {
	
	public Ball(a_3 bodyType, i position,
			float radius, com.badlogic.gdx.graphics.g2d.i sprite, World world) {
		super(bodyType, position, radius, sprite, world);
	}
	
	public boolean inactive;
	public int hits;
	public float speedFactor = 0f;
}
