package com.seltetix.brick.breaker.atlas;

/**
 * One rect of an atlas, in reference units until buildRegions scales it to texture pixels.
 */
public class LevelAssets {
	public float x;
	public float y;
	public float width;
	public float height;

	public LevelAssets(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
