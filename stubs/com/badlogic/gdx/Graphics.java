// Stand-in for libGDX's Graphics (screen size and frame time).
package com.badlogic.gdx;

public interface Graphics {
    /** getWidth() in pixels. */
    int a();

    /** getHeight() in pixels. */
    int b();

    /** getDeltaTime() in seconds. */
    float e();
}
