/*
 * Sprite placed by its centre point, which is also stored in position.
 */
package com.seltetix.scene;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class MovableSprite extends Sprite{
	
	/**
	 * position is initialised before this body runs, even though it is declared below, so b(x, y)
	 * can write to it.
	 */
	public MovableSprite(float x, float y, float width, float height){		
		a(x-width/2, y-height/2, width, height);
		b(x, y);								
		
	}
	
	public Vector2 position = new Vector2();
	private boolean active = false;
	private boolean locked = false;
	
	// keeps the sprite centred on the given point
	@Override
	public void b(float x, float y){
		// Stores the centre, then calls a with the point shifted back by half of b() and c().
		position.a(x, y);
		a(x-b()/2, y-c()/2, b(), c());
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	
}
