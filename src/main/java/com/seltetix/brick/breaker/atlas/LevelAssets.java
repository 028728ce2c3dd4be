/*
 * A plain rectangle type: it passes its four numbers straight to Wall and adds no state or
 * behaviour of its own.
 */
package com.seltetix.brick.breaker.atlas;

import com.seltetix.scene.Wall;

/**
 * One rect of an atlas, in reference units until buildRegions scales it to texture pixels: the
 * same x, y, width, height shape as a Wall.
 */
public class LevelAssets extends Wall {

	public LevelAssets(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
