// Stand-in for libGDX Box2D's BodyDef under its short name (a = type, b = position; read by World.a(a_2)).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.i;

public class a_2 {
    /** type. */
    public a_3 a = BodyDef.BodyType.StaticBody;
    /** position. */
    public final i b = new i();

    /** BodyType under its short name: the readable BodyDef.BodyType constants are its values. */
    public interface a_3 {
    }
}
