/*
 * Extends ParticleEmitter with an emit that reuses count particles from the inherited list as a
 * ring buffer. It starts at the inherited cursor and wraps back to 0 at capacity. Each reused
 * particle gets the given acceleration, color, speed range, region, size and center, then
 * lifetime, a spin and a drag chosen by the coins and collect flags.
 */
package com.seltetix.brick.breaker.audio;

import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.math.Vector2;
import com.seltetix.brick.breaker.particles.Particle;
import com.seltetix.brick.breaker.particles.ParticleEmitter;

import java.util.Random;

public class Sparks extends ParticleEmitter
{
    private Random random = new Random();
    /**
     * Life given to each particle emit spawns; 3 is the life Particle.spawn starts it with.
     */
    public float lifetime = 3f;

    public Sparks(int capacity, float minSpeed, float maxSpeed) {
        super(capacity, minSpeed, maxSpeed);
    }

    public void emit(float x, float y, int count, float width, float height, boolean coins, boolean collect, i region, Vector2 acceleration, com.badlogic.gdx.graphics.b color)
    {
        // With coins true the spin is 360 plus up to 180, so it falls between 360 and 540; for
        // example, nextFloat 0.5 gives 450. Without coins it is 0.
        float multiplyFactor = coins ? 360 : 0;
        Particle p;

        for (int i = 0; i < count; i++)
        {
            // If count is larger than capacity, later passes overwrite particles already set
            // earlier in the same call.
            p = particles.get(cursor);
            p.gravity.a(acceleration);
            p.spawn(color, x, y, minSpeed, maxSpeed);
            // Assigned after spawn, so this value replaces any life that spawn gives.
            p.life = lifetime;
            p.setRegion(region);
            p.setSize(width, height);
            p.setCenterPosition(x, y);

            if (coins) {
                p.angularVelocity = multiplyFactor + 180 * random.nextFloat();
                p.angle = 0;
            } else {
                p.angularVelocity = 0;
            }

            if (collect) {
                // Collect uses a drag of 10; otherwise the drag is 2, which is 5 times 0.4.
                p.drag = 5 * 2;
            }else {
                p.drag = 5 * 0.4f;
            }

            cursor++;

            if (cursor == capacity)
            {
                cursor = 0;
            }
        }
    }
}
