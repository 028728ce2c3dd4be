// Stand-in for libGDX's Pixmap (plain: keeps its size and colour, holds no pixels).
package com.badlogic.gdx.graphics;

public class Pixmap {
    public enum Format {
        Alpha, Intensity, LuminanceAlpha, RGB565, RGBA4444, RGB888, RGBA8888
    }

    private final int width;
    private final int height;
    private final Format format;
    private final b color = new b(0, 0, 0, 0);

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setColor(b color) {
        this.color.a(color);
    }

    /** fill(): nothing to fill. */
    public void a() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Format getFormat() {
        return format;
    }
}
