// Stand-in for libGDX Box2D's CircleShape (a circle centred on the body; keeps its radius).
package com.badlogic.gdx.physics.box2d;

public class CircleShape extends Shape {
    private float radius;

    /** setRadius(r). */
    public void a(float radius) {
        this.radius = radius;
    }

    @Override
    float area() {
        return (float) Math.PI * radius * radius;
    }

    @Override
    float centerX() {
        return 0;
    }

    @Override
    float centerY() {
        return 0;
    }
}
