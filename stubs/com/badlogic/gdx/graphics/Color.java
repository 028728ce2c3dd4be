// Stand-in for libGDX's Color (plain RGBA floats held in the short fields I J K L).
package com.badlogic.gdx.graphics;

public class Color extends b {
    public static final Color c = new Color(1, 1, 1, 1);
    public static final Color n = new Color(0, 1, 0, 1);
    public static final Color s = new Color(1, 1, 0, 1);
    public static final Color z = new Color(1, 0, 0, 1);

    public Color(float r, float g, float bl, float a) {
        super(r, g, bl, a);
    }

    public Color(b color) {
        a(color);
    }
}
