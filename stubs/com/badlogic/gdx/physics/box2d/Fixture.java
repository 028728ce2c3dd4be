// Stand-in for libGDX Box2D's Fixture (keeps its body, shape, material, sensor flag and filter bits).
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    private final Body body;
    private final Shape shape;
    private float density;
    private float friction;
    private float restitution;
    private boolean sensor;
    private final Filter filter = new Filter();

    Fixture(Body body, Shape shape, float density, float friction, float restitution) {
        this.body = body;
        this.shape = shape;
        this.density = density;
        this.friction = friction;
        this.restitution = restitution;
    }

    /** getFilterData(): a copy; changes take effect through a(Filter). */
    public Filter a() {
        // A new copy each call, where libGDX returns one shared Filter; in both, edits take effect
        // only through a(Filter).
        Filter copy = new Filter();
        copy.set(filter);
        return copy;
    }

    /** setFilterData(filter): the values are copied. */
    public void a(Filter filter) {
        this.filter.set(filter);
    }

    /** setSensor(flag). */
    public void a(boolean sensor) {
        this.sensor = sensor;
    }

    /** setFriction(friction). */
    public void a(float friction) {
        this.friction = friction;
    }

    /** setRestitution(restitution). */
    public void b(float restitution) {
        this.restitution = restitution;
    }

    /** getBody(). */
    public Body b() {
        return body;
    }

    public boolean isSensor() {
        return sensor;
    }

    Shape shape() {
        return shape;
    }

    float density() {
        return density;
    }
}
