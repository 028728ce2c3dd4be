// Stand-in for libGDX's TextureRegion under its short name (a texture and a rectangle in it).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.n;

public class i {
    private n texture;
    private int regionX;
    private int regionY;
    private int regionWidth;
    private int regionHeight;

    public i(n texture) {
        this(texture, 0, 0, texture.e(), texture.f());
    }

    public i(n texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.regionX = x;
        this.regionY = y;
        this.regionWidth = width;
        this.regionHeight = height;
    }

    /** getTexture(). */
    public n e() {
        return texture;
    }

    public int getRegionX() {
        return regionX;
    }

    public int getRegionY() {
        return regionY;
    }

    public int getRegionWidth() {
        return regionWidth;
    }

    public int getRegionHeight() {
        return regionHeight;
    }
}
