// Stand-in for libGDX's Vector2 under its short name (a plain 2D vector; d e = x y).
package com.badlogic.gdx.math;

public class i {
    public float d;
    public float e;

    public i() {
    }

    public i(float x, float y) {
        this.d = x;
        this.e = y;
    }

    /** set(x, y). Vector2 overrides it so both of its field pairs follow. */
    public i a(float x, float y) {
        this.d = x;
        this.e = y;
        return this;
    }

    /** set(v). */
    public i a(i v) {
        return a(xOf(v), yOf(v));
    }

    /** The x of a vector typed i: a readable Vector2 is read through x, others through d. */
    public static float xOf(i v) {
        return v instanceof Vector2 ? ((Vector2) v).x : v.d;
    }

    /** The y of a vector typed i: a readable Vector2 is read through y, others through e. */
    public static float yOf(i v) {
        return v instanceof Vector2 ? ((Vector2) v).y : v.e;
    }
}
