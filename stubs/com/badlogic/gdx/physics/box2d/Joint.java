// Stand-in for libGDX Box2D's Joint (base of the joints World keeps; each one acts on its bodies during step).
package com.badlogic.gdx.physics.box2d;

public abstract class Joint {
    protected final Body bodyA;
    protected final Body bodyB;

    protected Joint(JointDef def) {
        this.bodyA = def.bodyA;
        this.bodyB = def.bodyB;
    }

    /** Before bodies move: may change their velocities. */
    protected void solveVelocities(float dt) {
    }

    /** After bodies moved: may correct their positions. */
    protected void solvePositions() {
    }
}
