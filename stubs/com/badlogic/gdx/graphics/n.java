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

    /** TextureFilter under its short name: holds the constants of Texture.TextureFilter. */
    public static final class a_2 {
        public static final Texture.TextureFilter Linear = Texture.TextureFilter.Linear;

        private a_2() {
        }
    }
}
