// Stand-in for libGDX Box2D's PrismaticJointDef under its short name (body A slides along an axis fixed to body B).
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.i;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;

public class k extends JointDef {
    /** Anchor relative to body A and to body B, the unit axis, and B's angle minus A's angle. */
    float anchorAX, anchorAY, anchorBX, anchorBY, axisX = 1, axisY, referenceAngle;

    /** initialize(bodyA, bodyB, anchor, axis): anchor and axis in world coordinates. */
    public void a(Body bodyA, Body bodyB, i anchor, i axis) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        float x = i.xOf(anchor), y = i.yOf(anchor);
        // World offsets, not turned into body frames as Box2D's initialize does, so they hold only
        // while the bodies stay unrotated.
        anchorAX = x - bodyA.a().x;
        anchorAY = y - bodyA.a().y;
        anchorBX = x - bodyB.a().x;
        anchorBY = y - bodyB.a().y;
        float length = (float) Math.hypot(i.xOf(axis), i.yOf(axis));
        if (length > 0) {
            axisX = i.xOf(axis) / length;
            axisY = i.yOf(axis) / length;
        }
        referenceAngle = bodyB.getAngle() - bodyA.getAngle();
    }

    @Override
    protected Joint create() {
        return new PrismaticJoint(this);
    }
}
