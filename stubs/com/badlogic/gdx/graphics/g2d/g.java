// Stand-in for libGDX's SpriteBatch under its short name (plain: drawing does nothing).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class g implements b {
    public g() {
    }

    /**
     * The size is ignored here; libGDX's SpriteBatch rejects sizes above 8191.
     */
    public g(int size) {
    }

    /** begin(). */
    public void a() {
    }

    /** end(). */
    public void b() {
    }

    @Override
    public void a(i region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
    }

    /** setBlendFunction(src, dst). */
    public void a(int srcFunc, int dstFunc) {
    }

    /** setProjectionMatrix(matrix). */
    public void a(Matrix4 matrix) {
    }

    /** dispose(). */
    public void c() {
    }
}
