// Stand-in for libGDX's TextureRegion under its short name (a texture and a rectangle in it).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.n;

public class i {
    private n texture;
    private int regionHeight;

    public i(n texture) {
        this(texture, 0, 0, texture.e(), texture.f());
    }

    /**
     * x, y and width are dropped here; libGDX keeps all four bounds.
     */
    public i(n texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.regionHeight = height;
    }

    /** getTexture(). */
    public n e() {
        return texture;
    }

    public int getRegionHeight() {
        return regionHeight;
    }
}
