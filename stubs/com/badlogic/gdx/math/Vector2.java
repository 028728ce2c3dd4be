// Stand-in for libGDX's Vector2 (plain 2D vector); keeps x y and the inherited d e in step.
package com.badlogic.gdx.math;

public class Vector2 extends i {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        super(x, y);
        this.x = x;
        this.y = y;
    }

    /** set(x, y): both field pairs. */
    @Override
    public Vector2 a(float x, float y) {
        super.a(x, y);
        this.x = x;
        this.y = y;
        return this;
    }

    /** len(). */
    public float a() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /** angle() in degrees, 0..360. */
    public float b() {
        float angle = (float) Math.toDegrees(Math.atan2(y, x));
        if (angle < 0) angle += 360;
        return angle;
    }
}
