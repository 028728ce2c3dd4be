/*
 * Loads home_bg.png in the caller's pixel format with mipmaps and cuts four regions from a 512 by
 * 1024 reference layout. Each load restores the reference rects, then sets the shared Scale fields
 * from this texture and this reference size. It then scales each rect and builds its i. After
 * that, getRect returns the scaled rect.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.i;

import java.util.LinkedHashMap;

public class HomeBgAtlas {
	public Texture texture;
	private final int width = 512;
	private final int height = 1024;
	public LinkedHashMap<Integer, i> regions = new LinkedHashMap<Integer, i>();
	public LinkedHashMap<Integer, LevelAssets> rects = new LinkedHashMap<Integer, LevelAssets>();

	private Pixmap.Format format;

	public HomeBgAtlas(Pixmap.Format textureFormat) {
		this.format = textureFormat;
		defineRects();
	}

	/**
	 * Keys 1 and 2 are tall strips side by side, and keys 3 and 4 are 50 by 50 squares at y 973.
	 * They are inserted 1, 2, 4, 3, which is the order buildRegions visits them in.
	 */
	public void defineRects() {
		rects.put(1, new LevelAssets(1f, 1f,
				253f, 861f));
		rects.put(2, new LevelAssets(258f,
				1f, 253f, 669f));
		rects.put(4, new LevelAssets(1f,
				973f, 50f, 50f));
		rects.put(3, new LevelAssets(52f,
				973f, 50f, 50f));
	}

	public LevelAssets getRect(int type) {
		return rects.get(type);
	}

	public void buildRegions() {
		defineRects(); // the reference rects again, so each load scales them once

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

	public void load() {
		dispose();
		texture = new Texture(
				Gdx.e.b("home_bg.png"),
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
