// Stand-in for libGDX Box2D's PrismaticJoint (plain, bodies kept unrotated: body A keeps to the axis line through the anchor on body B).
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;

public class PrismaticJoint extends Joint {
    private final float anchorAX, anchorAY, anchorBX, anchorBY, axisX, axisY, referenceAngle;

    PrismaticJoint(k def) {
        super(def);
        anchorAX = def.anchorAX;
        anchorAY = def.anchorAY;
        anchorBX = def.anchorBX;
        anchorBY = def.anchorBY;
        axisX = def.axisX;
        axisY = def.axisY;
        referenceAngle = def.referenceAngle;
    }

    /** Only motion along the axis is kept, and no turning relative to body B. */
    @Override
    protected void solveVelocities(float dt) {
        Body moving = movingBody();
        if (moving == null)
            return;
        Vector2 velocity = moving.d();
        // Projects the absolute velocity, ignoring body B's own motion, and zeroes spin outright;
        // Box2D constrains velocity relative to the other body.
        float along = velocity.x * axisX + velocity.y * axisY;
        moving.a(new Vector2(axisX * along, axisY * along));
        moving.a(0f);
    }

    @Override
    protected void solvePositions() {
        Body moving = movingBody();
        if (moving == null)
            return;
        Vector2 a = bodyA.a(), b = bodyB.a();
        float lineX = b.x + anchorBX, lineY = b.y + anchorBY;
        float pointX = a.x + anchorAX, pointY = a.y + anchorAY;
        float along = (pointX - lineX) * axisX + (pointY - lineY) * axisY;
        float offX = lineX + axisX * along - pointX, offY = lineY + axisY * along - pointY;
        // Snaps fully onto the line in one step; Box2D corrects position error gradually over its
        // iterations.
        if (moving == bodyA)
            bodyA.a(new Vector2(a.x + offX, a.y + offY), bodyB.getAngle() - referenceAngle);
        else
            bodyB.a(new Vector2(b.x - offX, b.y - offY), bodyA.getAngle() + referenceAngle);
    }

    /** The body the joint moves: A unless A is static. */
    private Body movingBody() {
        if (bodyA != null && bodyA.getType() != BodyDef.BodyType.StaticBody)
            return bodyA;
        if (bodyB != null && bodyB.getType() != BodyDef.BodyType.StaticBody)
            return bodyB;
        return null;
    }
}
