/*
 * Box body with hit points, a type that starts at -1, destroyed, bonus and lastY fields, and its
 * own SpriteActor.
 */
package com.seltetix.brick.breaker.screens.objects;

import com.badlogic.gdx.math.i;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.a_2.a_3;
import com.seltetix.engine.physics.BoxBody;
import com.seltetix.ui.actors.SpriteActor;

public class Brick extends BoxBody {
	
	public Brick(a_3 bodyType, i position, i size,
			com.badlogic.gdx.graphics.g2d.i sprite, World world) {
		super(bodyType, position, size, sprite, world);
		// Replaces the sprite field with a new SpriteActor built from the d and e values of
		// position and size, after BoxBody has already received the given sprite.
		this.sprite = new SpriteActor(position.d, position.e, size.d, size.e);
	}
	
	public int hitPoints = 0;
	/**
	 * -1 means no type has been set yet; hitPoints also starts at 0.
	 */
	private int type = -1;
	public boolean destroyed;
	public boolean spawnsBonus;
	public float lastY;
	public SpriteActor sprite;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
