/*
 * Static float helpers for proportional scaling, plus a texture pixel format chosen from an
 * integer factor.
 */
package com.seltetix.brick.breaker.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

public class GameUtils {
	
	public static float scaleRatio(float value, float min, float max) {
		return (value * max) / min;
	}
	
	public static float divide(float a, float b) {
		return a/b;
	}
	
	public static float multiply(float a, float b) {
		return a * b;
	}
	
	/**
	 * Computes size times resolution over VIEW_WIDTH, e.g. (10, 480, 960) gives 20.
	 */
	public static float scaleRatioInt(float size, int VIEW_WIDTH, float resolution) {
		float ratio =  (size * resolution) / VIEW_WIDTH;
		return ratio;
	}
	
	public static Pixmap.Format textureFormatFor(int factor) {
		Pixmap.Format format = Pixmap.Format.RGBA8888;
		// A factor of 0 or of 20 and up picks RGBA8888, anything else RGBA4444, e.g. 10.
		if (factor==0 || factor>=20) {
			format = Pixmap.Format.RGBA8888;
			Gdx.app.b("Texture Format ", "Format.RGBA8888");
		} else {
			format = Pixmap.Format.RGBA4444;
			Gdx.app.b("Texture Format ", "Format.RGBA4444");
		}
		return format;
	}
}
