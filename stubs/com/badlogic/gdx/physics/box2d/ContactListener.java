// Stand-in for libGDX Box2D's ContactListener (begin/end contact and the pre/post solve hooks).
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
    /** beginContact. */
    void a(Contact contact);

    /** endContact. */
    void b(Contact contact);

    /** postSolve. */
    void a(Contact contact, d impulse);

    /** preSolve. */
    void a(Contact contact, k oldManifold);
}
