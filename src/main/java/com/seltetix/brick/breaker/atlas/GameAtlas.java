/*
 * Holds the game-screen sprite sheet: reference rects keyed by int type, a texture made from
 * gamescreen.png, and one i per key cut from that texture. load() replaces the texture and then
 * calls buildRegions. buildRegions restores the reference rects, writes this atlas's sizes into
 * the static Scale fields and scales each rect before cutting it. dispose() drops the texture and
 * empties regions but keeps rects.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.i;

import java.util.LinkedHashMap;

public class GameAtlas {
	public Texture texture;
	/**
	 * Reference size the rect table is written against, handed to Scale in buildRegions; key 25 at
	 * 492 plus 20 ends exactly on this 512 edge.
	 */
	private final int width = 512;
	private final int height = 512;
	public LinkedHashMap<Integer, i> regions = new LinkedHashMap<Integer, i>();
	public LinkedHashMap<Integer, LevelAssets> rects = new LinkedHashMap<Integer, LevelAssets>();

	/**
	 * Pixel format picked by the caller and passed to the Texture constructor on every load.
	 */
	private Pixmap.Format format;

	public GameAtlas(Pixmap.Format textureFormat) {
		this.format = textureFormat;
		defineRects();
	}

	/**
	 * Puts 38 entries keyed 1 to 38, not in numeric order; buildRegions visits them in this
	 * insertion order, and putting an existing key again keeps its place while replacing its
	 * value.
	 */
	public void defineRects() {
		rects.put(2, new LevelAssets(1f, 1f,
				62f, 24f));
		rects.put(1, new LevelAssets(
				64f, 1f, 62f, 24f));
		rects.put(3, new LevelAssets(
				127f, 1f, 62f, 24f));
		rects.put(4, new LevelAssets(
				190f, 1f, 62f, 25f));
		rects.put(5, new LevelAssets(
				253f, 1f, 62f, 25f));
		rects.put(6, new LevelAssets(
				316f, 1f, 62f, 25f));
		rects.put(7, new LevelAssets(1f,
				28f, 68f, 68f));
		rects.put(8, new LevelAssets(
				70f, 28f, 77f, 77f));
		rects.put(9, new LevelAssets(
				148f, 28f, 200f, 60f));
		rects.put(10, new LevelAssets(1f,
				185f, 152f, 32f));
		rects.put(11, new LevelAssets(1f,
				218f, 198f, 81f));
		rects.put(12, new LevelAssets(1f,
				378f, 70f, 66f));
		rects.put(13, new LevelAssets(
				72f, 378f, 70f, 66f));
		rects.put(14, new LevelAssets(
				143f, 378f, 70f, 66f));
		rects.put(15, new LevelAssets(
				214f, 378f, 70f, 66f));
		rects.put(16, new LevelAssets(
				285f, 378f, 70f, 66f));
		rects.put(17, new LevelAssets(
				356f, 378f, 70f, 66f));
		rects.put(18, new LevelAssets(1f,
				445f, 70f, 66f));
		rects.put(19, new LevelAssets(
				72f, 445f, 70f, 66f));
		rects.put(20, new LevelAssets(
				143f, 445f, 70f, 66f));
		rects.put(21, new LevelAssets(
				214f, 445f, 70f, 66f));
		rects.put(22, new LevelAssets(
				285f, 445f, 70f, 66f));
		rects.put(23, new LevelAssets(
				356f, 445f, 70f, 66f));
		rects.put(24, new LevelAssets(
				427f, 443f, 70f, 66f));
		rects.put(25, new LevelAssets(
				492f, 492f, 20f, 20f));
		rects.put(26, new LevelAssets(1f,
				97f, 32f, 75f));
		rects.put(27, new LevelAssets(
				379f, 1f, 62f, 25f));
		rects.put(28, new LevelAssets(
				442f, 1f, 62f, 25f));
		rects.put(37, new LevelAssets(
				449f, 89f, 62f, 25f));
		rects.put(29, new LevelAssets(
				449f, 115f, 62f, 25f));
		rects.put(30, new LevelAssets(
				412f, 27f, 62f, 30f));
		rects.put(31, new LevelAssets(
				349f, 53f, 62f, 30f));
		rects.put(32, new LevelAssets(
				412f, 58f, 62f, 30f));
		rects.put(33, new LevelAssets(
				34f, 106f, 390f, 77f));
		rects.put(34, new LevelAssets(
				200f, 218f, 310f, 71f));
		rects.put(36, new LevelAssets(
				463f, 290f, 48f, 48f));
		rects.put(35, new LevelAssets(
				451f, 339f, 60f, 62f));
		rects.put(38, new LevelAssets(4f,
				349f, 7f, 12f));
	}

	/**
	 * Returns the stored LevelAssets itself, so callers see reference values before buildRegions
	 * and scaled ones after it, and null for an unknown key.
	 */
	public LevelAssets getRect(int type) {
		return rects.get(type);
	}

	public void buildRegions() {
		defineRects(); // the reference rects again, so each load scales them once

		// Scale holds static state shared by every atlas. It must be set from this texture
		// before any rect here is scaled.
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
			// The rect is scaled in place; the (int) casts below then truncate, so a scaled edge
			// of 61.9 becomes 61.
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
		// Clearing the previous texture and regions first lets load run more than once;
		// buildRegions comes last because it reads the new texture.
		dispose();
		// The true argument asks for mipmaps, which the MipMapLinearNearest filter passed next
		// depends on.
		texture = new Texture(
				Gdx.e.b("gamescreen.png"),
				format, true);
		texture.a(Texture.TextureFilter.MipMapLinearNearest,
				Texture.TextureFilter.Linear);
		buildRegions();
	}

	/**
	 * Skips the texture step when none is loaded, so it can run before the first load; rects stay
	 * and are reset by the next buildRegions.
	 */
	public void dispose() {
		if (texture != null) {
			texture.c();
			texture = null;
		}
		regions.clear();
	}
}
