/*
 * Cuts fourteen regions, keyed 1 to 14, from the texture of a ThemeAtlas and keeps them in a
 * separate map, owning no texture itself. Its buildRegions() reads Scale without setting it.
 * load() therefore gives correct sizes only right after ThemeAtlas.load() and before any other
 * atlas builds. clearRegions() only empties the map; dealing with the texture stays with the
 * source atlas.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;

public class ThemeIcons {
    public LinkedHashMap<Integer, TextureRegion> regions;
    public LinkedHashMap<Integer, LevelAssets> rects = new LinkedHashMap<Integer, LevelAssets>();
    private ThemeAtlas source;

    public ThemeIcons(ThemeAtlas source){
        regions = new LinkedHashMap<Integer, TextureRegion>();
        this.source = source;
        defineRects();
    }

    /**
     * Key 14 repeats ThemeAtlas key 12's rectangle, so both maps hold a region over the same
     * pixels.
     */
    public void defineRects()  {
        rects.put(1, new LevelAssets(512,100,510,100));
        rects.put(2, new LevelAssets(512,1,510,98));
        rects.put(3, new LevelAssets(1,103,510,98));
        rects.put(4, new LevelAssets(1,1,510,101));
        rects.put(5, new LevelAssets(512,501,87,100));
        rects.put(6, new LevelAssets(512,201,510,98));
        rects.put(7, new LevelAssets(1,304,510,98));
        rects.put(8, new LevelAssets(1,202,510,101));
        rects.put(9, new LevelAssets(600,501,87,100));
        rects.put(10, new LevelAssets(1,403,510,98));
        rects.put(11, new LevelAssets(512,402,510,98));
        rects.put(12, new LevelAssets(512,300,510,101));
        rects.put(13, new LevelAssets(688,501,87,100));
        rects.put(14, new LevelAssets(928,560,50,50));
    }

    // Uses the scale last set by the shared theme atlas texture
    public void buildRegions() {
        defineRects(); // the reference rects again, so each load scales them once
        for(int key: rects.keySet()){
            LevelAssets r = rects.get(key);
            if(r == null) Gdx.a.b("Texture Info null", "nullllllllll "+key);
            r.x = Scale.scaleX(r.x);
            r.y = Scale.scaleY(r.y);
            r.width = Scale.scaleX(r.width);
            r.height = Scale.scaleY(r.height);
            TextureRegion region = new TextureRegion(source.texture, (int)r.x, (int)r.y, (int)r.width, (int)r.height);
            regions.put(key, region);
        }
    }

    public TextureRegion getRegion(int id) { return regions.get(id); }

    /**
     * Clearing before the rebuild leaves only regions cut from the source's current texture; with
     * textureWidth 512 against atlasWidth 1024, key 5 at x 512 and width 87 becomes x 256 and
     * width 43.5, cut as 43.
     */
    public void load() {
        clearRegions();
        buildRegions();
    }

    public void clearRegions() { regions.clear(); }
}
