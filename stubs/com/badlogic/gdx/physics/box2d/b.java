// Stand-in for an unidentified libGDX Box2D definition class (the game builds one and never uses it).
package com.badlogic.gdx.physics.box2d;

public class b {
}
