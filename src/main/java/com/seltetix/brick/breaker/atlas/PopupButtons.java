/*
 * Cuts twelve regions, keyed 1 to 12, from the texture owned by a PopupAtlas, and never loads or
 * releases a texture itself. Its rectangles are scaled with whatever Scale holds at that moment.
 * load() must therefore follow PopupAtlas.load() with no other atlas built in between; otherwise
 * the regions come out at another atlas's proportions.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;

public class PopupButtons {
    public LinkedHashMap<Integer, TextureRegion> regions;
    public LinkedHashMap<Integer, LevelAssets> rects = new LinkedHashMap<Integer, LevelAssets>();
    private PopupAtlas source;

    public PopupButtons(PopupAtlas source){
        regions = new LinkedHashMap<Integer, TextureRegion>();
        this.source = source;
        defineRects();
    }

    /**
     * Some rectangles repeat ones in PopupAtlas, such as key 9 and PopupAtlas key 2 or key 10 and
     * PopupAtlas key 7, so both maps hold regions over the same pixels.
     */
    public void defineRects()  {
        rects.put(9, new LevelAssets(547,851,181,167));
        rects.put(8, new LevelAssets(365,851,181,167));
        rects.put(6, new LevelAssets(502,272,392,104));
        rects.put(2, new LevelAssets(1,851,181,167));
        rects.put(1, new LevelAssets(183,851,181,167));
        rects.put(5, new LevelAssets(1,1,500,389));
        rects.put(4, new LevelAssets(729,851,181,167));
        rects.put(3, new LevelAssets(729,683,181,167));
        rects.put(7, new LevelAssets(502,114,177,42));
        rects.put(10, new LevelAssets(533,611,132,135));
        rects.put(11, new LevelAssets(499,569,320,108));
        rects.put(12, new LevelAssets(898,493,50,50));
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

    /**
     * The source atlas must be loaded first, because each region is cut from its current texture;
     * clearing beforehand leaves only regions tied to that texture.
     */
    public void load() {
        clearRegions();
        buildRegions();
    }

    public void clearRegions() { regions.clear(); }
}
