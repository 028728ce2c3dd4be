// Stand-in for libGDX Box2D's JointDef (the two bodies of a joint to be made by World.createJoint).
package com.badlogic.gdx.physics.box2d;

public abstract class JointDef {
    public Body bodyA;
    public Body bodyB;
    public boolean collideConnected;

    /** Makes the joint this definition describes. */
    protected abstract Joint create();
}
