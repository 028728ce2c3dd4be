// Stand-in for libGDX's Texture under its short name (plain: no GPU; knows its image size).
package com.badlogic.gdx.graphics;

public class n {
    private final int width;
    private final int height;

    protected n(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** setFilter(min, mag). */
    public void a(Texture.TextureFilter min, Texture.TextureFilter mag) {
    }

    /**
     * The filter is not stored here; libGDX's Texture applies it to the GPU texture.
     */
    public void setFilter(Texture.TextureFilter min, Texture.TextureFilter mag) {
        a(min, mag);
    }

    /** dispose(): nothing is held. */
    public void c() {
    }

    /** getWidth(). */
    public int e() {
        return width;
    }

    /** getHeight(). */
    public int f() {
        return height;
    }
}
