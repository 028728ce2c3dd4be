/*
 * Loads homescreen.png in the caller's pixel format with mipmaps and cuts 16 regions, keys 1 to
 * 16, from a 1024 by 1024 reference layout. buildRegions restores the reference rects, writes this
 * atlas's sizes into the static Scale fields and scales each rect before building its i. HomeIcons
 * cuts more regions from this same texture without setting Scale itself. Its buildRegions
 * therefore has to run right after this one.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.i;

import java.util.LinkedHashMap;

public class HomeAtlas {
	public Texture texture;
	private final int width = 1024;
	private final int height = 1024;
	public LinkedHashMap<Integer, i> regions = new LinkedHashMap<Integer, i>();
	public LinkedHashMap<Integer, LevelAssets> rects = new LinkedHashMap<Integer, LevelAssets>();

	private Pixmap.Format format;

	public HomeAtlas(Pixmap.Format textureFormat) {
		this.format = textureFormat;
		defineRects();
	}

	/**
	 * Keys 13 to 15 sit in one row at y 973, each 51 apart in x. This class has no getRect, so
	 * these values are reached only through the public rects map.
	 */
	public void defineRects() {
		rects.put(10, new LevelAssets(1f, 1f,
				401f, 158f));
		rects.put(7, new LevelAssets(1f,
				160f, 401f, 158f));
		rects.put(3, new LevelAssets(403f,
				1f, 181f, 167f));
		rects.put(4, new LevelAssets(585f,
				1f, 181f, 167f));
		rects.put(1, new LevelAssets(1f,
				319f, 401f, 158f));
		rects.put(2, new LevelAssets(1f,
				478f, 401f, 158f));
		rects.put(5, new LevelAssets(403f,
				337f, 181f, 167f));
		rects.put(6, new LevelAssets(585f,
				337f, 181f, 167f));
		rects.put(8, new LevelAssets(403f,
				169f, 181f, 167f));
		rects.put(9, new LevelAssets(585f,
				169f, 181f, 167f));
		rects.put(11, new LevelAssets(1f,
				637f, 401f, 158f));
		rects.put(12, new LevelAssets(1f,
				796f, 401f, 158f));
		rects.put(13, new LevelAssets(1f,
				973f, 50f, 50f));
		rects.put(14, new LevelAssets(52f,
				973f, 50f, 50f));
		rects.put(15, new LevelAssets(
				103f, 973f, 50f, 50f));
		rects.put(16, new LevelAssets(871f,
				566f, 15f, 22f));
	}

	public void buildRegions() {
		defineRects(); // the reference rects again, so each load scales them once

		// HomeIcons reads these same four values, so nothing may overwrite them between this call
		// and its buildRegions.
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

	public i getRegion(int type) {
		return regions.get(type);
	}

	/**
	 * Runs dispose first, then creates the texture, and only then buildRegions, which needs
	 * texture set.
	 */
	public void load() {
		dispose();
		texture = new Texture(
				Gdx.e.b("homescreen.png"),
				format, true);
		texture.a(Texture.TextureFilter.MipMapLinearNearest,
				Texture.TextureFilter.Linear);
		buildRegions();
	}

	public void dispose() {
		if (texture != null) {
			texture.c();
			texture = null;
		}
		regions.clear();
	}
}
