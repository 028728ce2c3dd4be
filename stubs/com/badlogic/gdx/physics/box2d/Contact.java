// Stand-in for libGDX Box2D's Contact (the two fixtures that touch; World finds none, tests build them).
package com.badlogic.gdx.physics.box2d;

public class Contact {
    private final Fixture fixtureA;
    private final Fixture fixtureB;

    public Contact(Fixture fixtureA, Fixture fixtureB) {
        this.fixtureA = fixtureA;
        this.fixtureB = fixtureB;
    }

    /** getFixtureA(). */
    public Fixture a() {
        return fixtureA;
    }

    /** getFixtureB(). */
    public Fixture b() {
        return fixtureB;
    }
}
