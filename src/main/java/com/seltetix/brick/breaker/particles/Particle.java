/*
 * Moves one sprite particle under velocity, gravity and drag while its life decays. spawn revives
 * it with a start color, a life of 3 and a speed between the bounds along an angle picked between
 * -π and π. update advances one step scaled by timeMultiplier and then writes color and angle back
 * to the sprite. Once life is 0.1 or below, alive is cleared and stays false until the next spawn.
 */
package com.seltetix.brick.breaker.particles;

import com.badlogic.gdx.math.d;
import com.badlogic.gdx.math.i;
import com.seltetix.ui.actors.SpriteActor;

public class Particle extends SpriteActor {
    public i gravity;

    /**
     * Starts at 0.75; each update scales life by 1 - drag * timeMultiplier and velocity by half
     * that rate.
     */
    public float drag;
    public com.badlogic.gdx.graphics.b color;
    public boolean alive;
    public float velocityX;
    public float velocityY;

    public float angle;
    public float angularVelocity;

    float colorR;

    float colorG;

    float colorB;

    public float life;

    public Particle(float x, float y, float width, float height) {
        super(x, y, width, height);

        gravity = new i();
        drag = 0.75f;
        color = new com.badlogic.gdx.graphics.b();
    }

    public void spawn(com.badlogic.gdx.graphics.b startColor, float orientation, float spread, float minVelocity, float maxVelocity) {
        alive = true;

        // setup color
        this.color.a(startColor);
        this.colorR = startColor.I;
        this.colorG = startColor.J;
        this.colorB = startColor.K;

        this.life = 3f;

        // pick an angle +- 180°
        final float angle = d.a(-3.1415927F, 3.1415927F);

        // pick a velocity in the given range
        final float velocity1 = d.a(minVelocity, maxVelocity);

        // The local angle is the direction of travel; the angle field, which update advances by
        // angularVelocity, is left as it was.
        this.velocityX = velocity1 * d.b(angle);
        this.velocityY = velocity1 * d.a(angle);
    }

    public void update(final float timeMultiplier) {

        // get position
        i position = getCenter();

        // update velocity with gravity
        this.velocityX += this.gravity.d * timeMultiplier;
        // Gravity is added before moving, so it already affects this step's displacement.
        this.velocityY += this.gravity.e * timeMultiplier;

        // update position
        position.d += this.velocityX * timeMultiplier;
        position.e += this.velocityY * timeMultiplier;
        d(position.d, position.e);

        // drag velocity
        double value = 1.0 - this.drag * timeMultiplier * 0.5f;

        // With drag 0.75 and timeMultiplier 0.016, velocity keeps 0.994 per step and life keeps
        // 0.988, so life falls from 3 below 1 after about 91 steps.
        this.velocityX = (float) (this.velocityX * value);
        this.velocityY = (float) (this.velocityY * value);

        // drag color
        value = 1.0 - this.drag * timeMultiplier;

        // If drag * timeMultiplier exceeds 1 the factor turns negative, so life drops below 0.1
        // and the particle dies in that one step.
        this.life = (float) (this.life * value);

        // The L field follows life only below 1 and is held at 1 above it.
        if (this.life < 1f) {
            this.color.L = this.life;
        }else {
            this.color.L = 1;
        }

        this.angle += this.angularVelocity * timeMultiplier;

        // check particle life
        this.alive = this.alive && this.life > 0.1f;


        a(this.color);
        i(angle);
        c(this.l() / 2, this.m() / 2);
    }


}
