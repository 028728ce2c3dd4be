// Stand-in for libGDX Box2D's FixtureDef (shape and density of a fixture to be made by Body.createFixture).
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
    public Shape shape;
    public float density;
}
