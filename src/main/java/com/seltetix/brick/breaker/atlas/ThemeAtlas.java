/*
 * Owns the theme-screen texture and cuts twelve regions from it, keyed 1 to 12, out of rectangles
 * in a 1024 by 1024 reference space. buildRegions() writes the shared Scale sizes before cutting.
 * ThemeIcons depends on those values and on this texture, so it must load after this atlas with no
 * other atlas built in between. dispose() lets go of the texture and empties the region map, but
 * rects stay as last scaled.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;

public class ThemeAtlas {
    public Texture texture;
    private final int width = 1024;
    private final int height = 1024;
    public LinkedHashMap<Integer, TextureRegion> regions;
    public LinkedHashMap<Integer, LevelAssets> rects;

    private Pixmap.Format format;

    public ThemeAtlas(Pixmap.Format format){
        regions = new LinkedHashMap<Integer, TextureRegion>();
        rects = new LinkedHashMap<Integer, LevelAssets>();
        this.format = format;
        defineRects();
    }

    /**
     * Keys 8 to 11 are 50 by 50 squares in one row at y 501, each 51 to the left of the one before
     * as the key rises.
     */
    public void defineRects()  {
        rects.put(3, new LevelAssets(247,603,245,200));
        rects.put(4, new LevelAssets(247,804,245,200));
        rects.put(1, new LevelAssets(493,603,245,200));
        rects.put(2, new LevelAssets(493,804,245,200));
        rects.put(5, new LevelAssets(1,603,245,200));
        rects.put(6, new LevelAssets(1,804,245,200));
        rects.put(7, new LevelAssets(1,502,510,100));
        rects.put(8, new LevelAssets(929,501,50,50));
        rects.put(9, new LevelAssets(878,501,50,50));
        rects.put(10, new LevelAssets(827,501,50,50));
        rects.put(11, new LevelAssets(776,501,50,50));
        rects.put(12, new LevelAssets(928,560,50,50));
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

    /**
     * Returns the scaled rect once buildRegions() has run and the reference values before any
     * load; an unknown id gives null.
     */
    public LevelAssets getRect(int id)  { return rects.get(id); }

    public TextureRegion getRegion(int id) { return regions.get(id); }


    public void load() {
        dispose();
        texture = new Texture(Gdx.e.b("themescreen.png"), format, true);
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
