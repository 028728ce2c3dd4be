// Stand-in for libGDX's MathUtils under its short name (sin, cos, random).
package com.badlogic.gdx.math;

import java.util.Random;

public final class d {
    public static final Random random = new Random();

    private d() {
    }

    /** sin(radians). */
    public static float a(float radians) {
        // Exact here; libGDX's MathUtils.sin reads a lookup table, so its values differ slightly.
        return (float) Math.sin(radians);
    }

    /** cos(radians). */
    public static float b(float radians) {
        return (float) Math.cos(radians);
    }

    /** random(start, end). */
    public static float a(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }
}
