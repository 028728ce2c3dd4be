// Stand-in for libGDX Box2D's PolygonShape (boxes only: keeps half sizes, centre and angle in body coordinates).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.i;

/**
 * Boxes only, and the angle never affects area; libGDX's PolygonShape also takes arbitrary vertex
 * lists.
 */
public class PolygonShape extends Shape {
    private float halfWidth, halfHeight, cx, cy, angle;

    /** setAsBox(hx, hy): a box centred on the body. */
    public void a(float hx, float hy) {
        halfWidth = hx;
        halfHeight = hy;
        cx = 0;
        cy = 0;
        angle = 0;
    }

    public void setAsBox(float hx, float hy, i center, float angle) {
        halfWidth = hx;
        halfHeight = hy;
        cx = i.xOf(center);
        cy = i.yOf(center);
        this.angle = angle;
    }

    @Override
    float area() {
        return 4 * halfWidth * halfHeight;
    }

    @Override
    float centerX() {
        return cx;
    }

    @Override
    float centerY() {
        return cy;
    }
}
