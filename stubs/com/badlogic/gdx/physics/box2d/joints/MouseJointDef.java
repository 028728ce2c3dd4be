// Stand-in for libGDX Box2D's MouseJointDef (target point and force limit of a mouse joint).
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;

public class MouseJointDef extends JointDef {
    public final Vector2 target = new Vector2();
    public float maxForce;

    @Override
    protected Joint create() {
        return new MouseJoint(this);
    }
}
