/*
 * Sprite that lowers its opacity on each update after start is called and makes itself inactive
 * once the fade reaches its floor.
 */
package com.seltetix.brick.breaker.screens.objects;

import com.badlogic.gdx.graphics.g2d.i;
import com.seltetix.scene.MovableSprite;

public class FadingSprite extends MovableSprite {
	private float minAlpha, fadeStep;
	/**Current opacity*/
	private float alpha = 1f;
	/**How long the fade should last*/
	private float duration = 0f;
	public com.badlogic.gdx.graphics.b color;
	public i effect;
		
	public FadingSprite(float x, float y, float w, float h) {
		super(x, y, w, h);
	}
	
	/**
	 * effect must be set beforehand since it becomes the region; fadeStep equals startAlpha, so
	 * alpha falls toward 0 over duration, e.g. start 1 and duration 0.5 drop 0.2 for a 0.1 delta.
	 */
	public void start(float duration, float minAlpha, float startAlpha, com.badlogic.gdx.graphics.b color) {
		this.alpha = startAlpha;
		this.duration = duration;
		this.minAlpha =  minAlpha;
		this.fadeStep =  startAlpha;
		this.color = color;
		setActive(true);
		setRegion(effect);
	}
	
	public void update(float delta) {
		// update must follow start, since color is null until then; color.L is clamped to minAlpha
		// and set before the decrement, so it trails alpha by one update.
		this.color.L = Math.max(minAlpha, alpha);
		this.alpha -= (fadeStep * (delta/duration));
		setColor(color);
		setAlpha(alpha);
		// The sprite is deactivated once alpha reaches minAlpha.
		if ( alpha <=  minAlpha)  setActive(false);
	}

}
