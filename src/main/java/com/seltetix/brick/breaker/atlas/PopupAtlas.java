/*
 * Owns the popup texture and cuts seven regions from it, keyed 1 to 7, out of rectangles in a 1024
 * by 1024 reference space. buildRegions() sets the shared Scale sizes, and PopupIcons and
 * PopupButtons reuse those values and this texture. This atlas must therefore load before them,
 * with no other atlas built in between. dispose() lets go of the texture and empties only this
 * map; the dependent sets keep their regions until they are cleared.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;

public class PopupAtlas {
    public Texture texture;
    private final int width = 1024;
    private final int height = 1024;
    public LinkedHashMap<Integer, TextureRegion> regions;
    public LinkedHashMap<Integer, LevelAssets> rects;
    private Pixmap.Format format;

    public PopupAtlas(Pixmap.Format format){
        regions = new LinkedHashMap<Integer, TextureRegion>();
        rects = new LinkedHashMap<Integer, LevelAssets>();
        this.format = format;
        defineRects();
    }

    /**
     * Keys go in out of order, so both maps iterate 5, 2, 1, 4, 6, 3, 7, not by number; re-putting
     * an existing key keeps its place.
     */
    public void defineRects()  {
        rects.put(5, new LevelAssets(1,391,350,178));
        rects.put(2, new LevelAssets(547,851,181,167));
        rects.put(1, new LevelAssets(365,851,181,167));
        rects.put(4, new LevelAssets(365,683,181,167));
        rects.put(6, new LevelAssets(502,159,431,112));
        rects.put(3, new LevelAssets(547,683,181,167));
        rects.put(7, new LevelAssets(533,611,132,135));
    }

    public void buildRegions() {
        defineRects(); // the reference rects again, so each load scales them once

        Scale.textureWidth = texture.e();
        Scale.textureHeight = texture.f();
        Scale.atlasWidth = width;
        Scale.atlasHeight = height;


        for(int key: rects.keySet()){
            LevelAssets r = rects.get(key);
            if(r == null) Gdx.a.b("Texture Info null", "nullllllllll "+key);

            r.x = Scale.scaleX(r.x);
            r.y = Scale.scaleY(r.y);
            r.width = Scale.scaleX(r.width);
            r.height = Scale.scaleY(r.height);

            TextureRegion region = new TextureRegion(texture, (int)r.x, (int)r.y, (int)r.width, (int)r.height);
            regions.put(key, region);
        }
    }

    public TextureRegion getRegion(int id) { return regions.get(id); }

    public void load() {
        dispose();
        // Passing true requests mipmaps, which the MipMapLinearNearest minification filter set
        // next relies on.
        texture = new Texture(Gdx.e.b("popup.png"), format, true);
        texture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
        buildRegions();
    }

    public void dispose() {
        if(texture != null) {
            texture.c();
            texture = null;
        }
        regions.clear();
    }
}
