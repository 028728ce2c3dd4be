// Stand-in for libGDX's Sprite under its short name (plain: keeps region, bounds, colour; draws nothing).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.n;

public class f {
    private i region;
    private float x;
    private float y;
    private float width;
    private float height;
    private float originX;
    private float originY;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation;
    private final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);

    public f() {
    }

    /** setRegion(region). */
    public void a(i region) {
        this.region = region;
    }

    public void setRegion(i region) {
        a(region);
    }

    /** setBounds(x, y, width, height). */
    public void a(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** setPosition(x, y). */
    public void b(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setPosition(float x, float y) {
        b(x, y);
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** getWidth(). */
    public float b() {
        return width;
    }

    /** getHeight(). */
    public float c() {
        return height;
    }

    public float getHeight() {
        return c();
    }

    /** setOrigin(originX, originY). */
    public void e(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    /** setScale(scaleX, scaleY). */
    public void f(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** setRotation(degrees). */
    public void h(float degrees) {
        this.rotation = degrees;
    }

    /** setColor(color): copies it. */
    public void a(com.badlogic.gdx.graphics.b color) {
        this.color.a(color);
    }

    public void setColor(com.badlogic.gdx.graphics.b color) {
        a(color);
    }

    public void setAlpha(float alpha) {
        // Only the colour field changes here; libGDX's Sprite also rewrites the packed colour of
        // its vertices.
        color.L = alpha;
    }

    /** getColor(). */
    public com.badlogic.gdx.graphics.b d() {
        return color;
    }

    /** getTexture(): null while no region is set. */
    public n e() {
        return region == null ? null : region.e();
    }

    /** draw(batch): hands the sprite to the batch, which draws nothing. */
    public void a(b batch) {
        // With no region nothing is passed on; libGDX's Sprite hands the batch its texture and
        // computed vertex array, not these separate values.
        if (region != null)
            batch.a(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    public void draw(b batch) {
        a(batch);
    }
}
