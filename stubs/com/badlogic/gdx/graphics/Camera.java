// Stand-in for libGDX's Camera (plain: a position and a viewport size; a = position, f = combined).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
    /** position. */
    public final Vector3 a = new Vector3();
    /** combined projection-view matrix. */
    public final Matrix4 f = new Matrix4();
    public float viewportWidth;
    public float viewportHeight;
}
