// Stand-in for libGDX's Pixmap (plain: keeps its size and colour, holds no pixels).
package com.badlogic.gdx.graphics;

public class Pixmap {
    public enum Format {
        RGB565, RGBA4444, RGBA8888
    }

    private final int width;
    private final int height;
    private final b color = new b(0, 0, 0, 0);

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
    }

    public void setColor(b color) {
        this.color.a(color);
    }

    /** fill(): nothing to fill. */
    public void a() {
    }

    /** dispose(): no pixels to free. */
    public void dispose() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
