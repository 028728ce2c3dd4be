// Stand-in for libGDX's Game under its short name (an ApplicationListener; no screen is ever set).
package com.badlogic.gdx;

public abstract class b_2 implements ApplicationListener {
    /**
     * Empty; libGDX's Game hands render to its screen.
     */
    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }
}
