/*
 * Loads helpscreen.jpg and cuts a single i, key 201, covering the whole 600 by 1388 reference
 * image. load, buildRegions and dispose follow the same order as the other atlases and share the
 * static Scale fields.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.i;

import java.util.LinkedHashMap;

public class HelpAtlas {
	public Texture texture;
	private final int width = 600;
	private final int height = 1388;
	public LinkedHashMap<Integer, i> regions = new LinkedHashMap<Integer, i>();
	public LinkedHashMap<Integer, LevelAssets> rects = new LinkedHashMap<Integer, LevelAssets>();

	public HelpAtlas() {
		defineRects();
	}

	public void defineRects() {
		rects.put(201, new LevelAssets(0, 0, 600, 1388));
	}

	public void buildRegions() {
		defineRects(); // the reference rects again, so each load scales them once

		// Overwrites the shared Scale values, so any atlas built later must set its own.
		Scale.textureWidth = texture.e();
		Scale.textureHeight = texture.f();
		Scale.atlasWidth = width;
		Scale.atlasHeight = height;

		for (Integer key : rects.keySet()) {
			LevelAssets info = rects.get(key);
			if (info == null) {
				Gdx.a.b("Texture Info null",
						"nullllllllll " + key);
			}
			info.x = Scale.scaleX(info.x);
			info.y = Scale.scaleY(info.y);
			info.width = Scale.scaleX(info.width);
			info.height = Scale.scaleY(info.height);
			i region = new i(texture,
					(int) info.x, (int) info.y,
					(int) info.width,
					(int) info.height);
			regions.put(key, region);
		}
	}

	public LevelAssets getRect(int type) {
		return rects.get(type);
	}

	public i getRegion(int type) {
		return regions.get(type);
	}

	public void load() {
		dispose();
		// Unlike the mipmapped atlases, this one fixes RGB565 with no mipmaps and Linear
		// filtering, so it takes no format from its caller.
		texture = new Texture(
				Gdx.e.b("helpscreen.jpg"),
				Pixmap.Format.RGB565,
				false);
		texture.a(
				Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		buildRegions();
	}

	/**
	 * Leaves rects in place; the next buildRegions puts key 201 back to its reference value before
	 * scaling it.
	 */
	public void dispose() {
		if (texture != null) {
			texture.c();
			texture = null;
		}
		regions.clear();
	}
}
