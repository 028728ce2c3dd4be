// Stand-in for libGDX's Color under its short name (plain RGBA floats: I J K L = r g b a).
package com.badlogic.gdx.graphics;

public class b {
    public static final b c = new b(1, 1, 1, 1);

    public float I;
    public float J;
    public float K;
    public float L;

    public b() {
    }

    public b(float r, float g, float bl, float a) {
        // Not clamped here, while libGDX's Color constructor clamps each channel to the range 0 to
        // 1.
        this.I = r;
        this.J = g;
        this.K = bl;
        this.L = a;
    }

    /** set(color). */
    public b a(b color) {
        this.I = color.I;
        this.J = color.J;
        this.K = color.K;
        this.L = color.L;
        return this;
    }
}
