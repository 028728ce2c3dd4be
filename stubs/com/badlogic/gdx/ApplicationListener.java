// Stand-in for libGDX's ApplicationListener (the game's life-cycle calls).
package com.badlogic.gdx;

/**
 * No resize(width, height), unlike libGDX's.
 */
public interface ApplicationListener {
    /** create(). */
    void a();

    /** render(). */
    void b();

    /** pause(). */
    void c();

    /** resume(). */
    void d();

    /** dispose(). */
    void e();
}
