// Stand-in for libGDX's AndroidApplicationConfiguration under its short name (h = useAccelerometer).
package com.badlogic.gdx.backends.android;

public class c {
    /** useAccelerometer: nothing reads the accelerometer here. */
    public boolean h = true;
}
