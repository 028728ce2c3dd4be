/*
 * Movable sprite whose only addition is a public stateTime float starting at 0.
 */
package com.seltetix.brick.breaker.screens.objects;

import com.seltetix.scene.MovableSprite;

public class MovingSprite extends MovableSprite {
		
	public MovingSprite(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	public float stateTime;

}
