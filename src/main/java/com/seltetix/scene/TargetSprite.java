/*
 * MovableSprite with an added public velocity vector that starts at zero.
 */
package com.seltetix.scene;

import com.badlogic.gdx.math.Vector2;

public class TargetSprite extends MovableSprite{
	
	public TargetSprite(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public Vector2 velocity = new Vector2();
}
