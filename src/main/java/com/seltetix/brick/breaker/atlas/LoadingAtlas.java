/*
 * Creates a texture from loadingscreen.png and cuts four regions from it, keyed 1 to 4. The
 * rectangles are written in a 256 by 256 reference space and rescaled through Scale, which
 * buildRegions() primes from the new texture before cutting. load() calls dispose() first, so
 * repeated loads replace the old texture instead of keeping several.
 */
package com.seltetix.brick.breaker.atlas;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;

public class LoadingAtlas {
    public Texture texture;
    /**
     * Reference size the rectangles are measured in; Scale divides by it, so a texture of a
     * different size gets every rect stretched by the same ratio.
     */
    private final int width = 256;
    private final int height = 256;
    public LinkedHashMap<Integer, TextureRegion> regions;
    public LinkedHashMap<Integer, LevelAssets> rects;
    private Pixmap.Format format;

    public LoadingAtlas(Pixmap.Format format){
        regions = new LinkedHashMap<Integer, TextureRegion>();
        rects = new LinkedHashMap<Integer, LevelAssets>();
        this.format = format;
        defineRects();
    }

    public void defineRects()  {
        rects.put(1, new LevelAssets(0,0,254,48));
        rects.put(2, new LevelAssets(1,50,254,43));
        rects.put(3, new LevelAssets(158,180,25,24));
        rects.put(4, new LevelAssets(1,137,80,116));
    }

    public void buildRegions() {
        defineRects(); // the reference rects again, so each load scales them once

        Scale.textureWidth = texture.e();
        Scale.textureHeight = texture.f();
        Scale.atlasWidth = width;
        Scale.atlasHeight = height;

        // Each rect is scaled in place and then cast to int, which truncates; when Scale holds
        // textureWidth 128, rect 3's width 25 becomes 12.5 and then 12.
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

    public void load() {
        dispose();
        texture = new Texture(Gdx.e.b("loadingscreen.png"), format, true);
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
