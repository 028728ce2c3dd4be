/*
 * Cuts six regions, keyed 1 to 6, from the texture owned by a PopupAtlas and keeps them in its own
 * map, never loading or releasing a texture. load() rebuilds them from the source's current
 * texture using the Scale values last set. It must run after PopupAtlas.load() with no other atlas
 * built in between.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;

public class PopupIcons {
    public LinkedHashMap<Integer, TextureRegion> regions;
    public LinkedHashMap<Integer, LevelAssets> rects = new LinkedHashMap<Integer, LevelAssets>();
    private PopupAtlas source;

    public PopupIcons(PopupAtlas source){
        regions = new LinkedHashMap<Integer, TextureRegion>();
        this.source = source;
        defineRects();
    }

    /**
     * Key 6 uses the same rectangle as PopupAtlas key 5, and keys 5 and 4 match PopupAtlas keys 2
     * and 1.
     */
    public void defineRects()  {
        rects.put(3, new LevelAssets(1,570,497,112));
        rects.put(2, new LevelAssets(1,683,181,167));
        rects.put(1, new LevelAssets(183,683,181,167));
        rects.put(6, new LevelAssets(1,391,350,178));
        rects.put(5, new LevelAssets(547,851,181,167));
        rects.put(4, new LevelAssets(365,851,181,167));
    }

    // Uses the scale last set by the shared popup atlas texture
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

    public void load() {
        clearRegions();
        buildRegions();
    }

    public void clearRegions() { regions.clear(); }
}
