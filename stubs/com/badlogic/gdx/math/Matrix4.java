// Stand-in for libGDX's Matrix4 (plain: holds the camera's 2D scale and offset, nothing drawn).
package com.badlogic.gdx.math;

public class Matrix4 {
    /** Column-major 4x4 values, as libGDX keeps them. */
    public final float[] val = new float[16];

    public Matrix4() {
        idt();
    }

    public Matrix4 idt() {
        java.util.Arrays.fill(val, 0);
        val[0] = val[5] = val[10] = val[15] = 1;
        return this;
    }
}
