// Stand-in for libGDX Box2D's BodyDef (position and type of a body to be made by World.createBody).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
    public final Vector2 position = new Vector2();
    public BodyType type = BodyType.StaticBody;

    public enum BodyType implements a_2.a_3 {
        StaticBody, KinematicBody, DynamicBody
    }
}
