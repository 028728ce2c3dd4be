// Stand-in for libGDX Box2D's MouseJoint (plain: each step gives body B a velocity toward the target, limited by maxForce).
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;

public class MouseJoint extends Joint {
    /** How fast the body closes the gap: a 5 Hz spring, as Box2D's default frequency. */
    private static final float STIFFNESS = (float) (2 * Math.PI * 5);

    private final float maxForce;
    private float targetX, targetY;

    MouseJoint(MouseJointDef def) {
        super(def);
        maxForce = def.maxForce;
        targetX = def.target.x;
        targetY = def.target.y;
    }

    /** setTarget(target). */
    public void a(i target) {
        targetX = i.xOf(target);
        targetY = i.yOf(target);
    }

    @Override
    protected void solveVelocities(float dt) {
        if (bodyB == null || bodyB.getType() == BodyDef.BodyType.StaticBody)
            return;
        Vector2 position = bodyB.a();
        // Never overshoot in one step.
        float rate = Math.min(STIFFNESS, 1 / dt);
        // Sets a velocity in proportion to the gap, with no damping and no anchor offset, unlike
        // Box2D's spring-damper, which pulls at an anchor point and so can turn the body.
        float wantX = (targetX - position.x) * rate;
        float wantY = (targetY - position.y) * rate;
        Vector2 velocity = bodyB.d();
        float changeX = wantX - velocity.x, changeY = wantY - velocity.y;
        float change = (float) Math.sqrt(changeX * changeX + changeY * changeY);
        float mass = bodyB.e();
        float limit = mass > 0 ? maxForce * dt / mass : Float.MAX_VALUE;
        if (change > limit) {
            changeX *= limit / change;
            changeY *= limit / change;
        }
        bodyB.a(new Vector2(velocity.x + changeX, velocity.y + changeY));
    }
}
