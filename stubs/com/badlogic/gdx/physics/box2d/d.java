// Stand-in for libGDX Box2D's ContactImpulse (only a parameter type of ContactListener.postSolve here).
package com.badlogic.gdx.physics.box2d;

public class d {
}
