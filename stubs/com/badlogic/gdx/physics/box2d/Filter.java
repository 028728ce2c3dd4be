// Stand-in for libGDX Box2D's Filter (collision bits of a fixture: a categoryBits, b maskBits, c groupIndex).
package com.badlogic.gdx.physics.box2d;

public class Filter {
    /** categoryBits. */
    public short a = 1;
    /** maskBits. */
    public short b = -1;
    /** groupIndex. */
    public short c = 0;

    void set(Filter filter) {
        a = filter.a;
        b = filter.b;
        c = filter.c;
    }
}
