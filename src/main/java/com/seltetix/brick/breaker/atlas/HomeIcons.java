package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.i;

import java.util.LinkedHashMap;

/**
 * Regions cut from HomeAtlas's texture. Rects use that atlas's 1024×1024 reference, e.g. rect 5 at
 * 423,717 of 600×306 ends at 1023,1023.
 */
public class HomeIcons {
	public LinkedHashMap<Integer, i> regions = new LinkedHashMap<Integer, i>();
	public LinkedHashMap<Integer, LevelAssets> rects = new LinkedHashMap<Integer, LevelAssets>();
	private HomeAtlas source;

	public HomeIcons(HomeAtlas source) {
		this.source = source;
		defineRects();
	}

	public void defineRects() {
		rects.put(5, new LevelAssets(423, 717, 600, 306));
		rects.put(6, new LevelAssets(403, 505, 326, 112));
		rects.put(4, new LevelAssets(767, 1, 181, 157));
		rects.put(3, new LevelAssets(767, 159, 181, 157));
		rects.put(1, new LevelAssets(767, 475, 181, 157));
		rects.put(2, new LevelAssets(767, 317, 181, 157));
		rects.put(7, new LevelAssets(767, 317, 132, 135));
	}

	/**
	 * Sets no Scale values itself and uses whatever the last buildRegions left. It must run
	 * right after HomeAtlas's so the scale matches source.texture.
	 */
	public void buildRegions() {
		defineRects(); // the reference rects again, so each load scales them once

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
			i region = new i(source.texture,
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
		clearRegions();
		buildRegions();
	}

	public void clearRegions() {
		regions.clear();
	}
}
