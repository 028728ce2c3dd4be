// Stand-in for libGDX's BitmapFont under its short name (reads its .fnt; draws nothing).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class c {
    private final BitmapFontData data;
    private final TextureRegion region;

    public c(FileHandle fontFile) {
        data = new BitmapFontData(fontFile);
        region = new TextureRegion(new Texture(data.imageFile, Pixmap.Format.RGBA8888, false));
    }

    /** dispose(). */
    public void c() {
        region.e().c();
    }

    /** getRegion(). */
    public TextureRegion e() {
        return region;
    }

    /** getData(). */
    public BitmapFontData i() {
        return data;
    }
}
