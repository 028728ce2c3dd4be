// Stand-in for libGDX's Batch under its short name (plain: drawing does nothing).
package com.badlogic.gdx.graphics.g2d;

public interface b {
    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation). */
    void a(i region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation);
}
