// Stand-in for libGDX Box2D's Shape (base of the fixture shapes; gives area and centre for the mass).
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
    abstract float area();

    abstract float centerX();

    abstract float centerY();

    /** dispose(): there is no native shape to free here. */
    public void dispose() {
    }
}
