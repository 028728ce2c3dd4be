// Stand-in for libGDX Box2D's World (plain: keeps bodies and joints; step moves non-static bodies by their velocity, detects no contacts).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.i;

import java.util.ArrayList;

public class World {
    private final float gravityX, gravityY;
    private final ArrayList<Body> bodies = new ArrayList<Body>();
    private final ArrayList<Joint> joints = new ArrayList<Joint>();
    private ContactListener contactListener;

    /**
     * doSleep is ignored: bodies never sleep, unlike Box2D with sleeping on.
     */
    public World(i gravity, boolean doSleep) {
        gravityX = i.xOf(gravity);
        gravityY = i.yOf(gravity);
    }

    /** createBody(def) under the short names. */
    public Body a(a_2 def) {
        Body body = new Body(this, (BodyDef.BodyType) def.a, i.xOf(def.b), i.yOf(def.b));
        bodies.add(body);
        return body;
    }

    public Body createBody(BodyDef def) {
        Body body = new Body(this, def.type, def.position.x, def.position.y);
        bodies.add(body);
        return body;
    }

    /** destroyBody(body): the joints on it go too. */
    public void a(Body body) {
        if (!bodies.remove(body))
            return;
        for (int n = joints.size() - 1; n >= 0; n--) {
            Joint joint = joints.get(n);
            if (joint.bodyA == body || joint.bodyB == body)
                joints.remove(n);
        }
    }

    /** createJoint(def). */
    public Joint a(JointDef def) {
        Joint joint = def.create();
        joints.add(joint);
        return joint;
    }

    /** destroyJoint(joint). */
    public void a(Joint joint) {
        joints.remove(joint);
    }

    /** setContactListener(listener): kept; this world finds no contacts to report. */
    public void a(ContactListener listener) {
        // Stored but never called, as this world finds no contacts; Box2D calls it during step.
        contactListener = listener;
    }

    /**
     * step(dt, velocityIterations, positionIterations): dynamic bodies take gravity, joints adjust
     * velocities, every non-static body moves by its velocity, then joints correct positions.
     */
    public void a(float dt, int velocityIterations, int positionIterations) {
        if (dt <= 0)
            return;
        for (Body body : bodies) {
            if (body.type == BodyDef.BodyType.DynamicBody) {
                body.vx += gravityX * dt;
                body.vy += gravityY * dt;
            }
        }
        // Each joint solves once per step whatever the iteration counts, where Box2D repeats the
        // solving that many times.
        for (Joint joint : joints)
            joint.solveVelocities(dt);
        for (Body body : bodies) {
            if (body.type == BodyDef.BodyType.StaticBody)
                continue;
            body.x += body.vx * dt;
            body.y += body.vy * dt;
            body.angle += body.angularVelocity * dt;
        }
        for (Joint joint : joints)
            joint.solvePositions();
    }

    /** dispose(): forgets every body and joint. */
    public void c() {
        bodies.clear();
        joints.clear();
    }
}
