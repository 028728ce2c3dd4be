/*
 * Keeps a fixed pool of particles created once up front and advances only the live ones. Every
 * pooled particle starts with alive false, so update moves nothing until particles from the list
 * that getParticles hands out are spawned.
 */
package com.seltetix.brick.breaker.particles;

import java.util.ArrayList;

public class ParticleEmitter {
    public float minSpeed;
    public float maxSpeed;
    protected final ArrayList<Particle> particles;
    protected final int capacity;
    protected int cursor;

    public ParticleEmitter(int capacity, float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.particles = new ArrayList<Particle>(capacity);
        this.capacity = capacity;

        // preallocate particles
        for (int i = 0; i < capacity;i++) {
            particles.add(new Particle(0,0,0,0));
        }
        cursor = 0;
    }

    public ArrayList<Particle> getParticles() {
        // Returns the pool itself, so callers work on the same instances update advances.
        return this.particles;
    }

    public void update(float delta) {
        // update the live particles
        for (Particle particle : this.particles) {
            if (particle.alive) {
                particle.update(delta);
            }
        }
    }
}
