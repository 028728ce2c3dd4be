// Stand-in for libGDX Box2D's Manifold (only a parameter type of ContactListener.preSolve here).
package com.badlogic.gdx.physics.box2d;

public class k {
}
