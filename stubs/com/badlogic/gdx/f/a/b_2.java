// Stand-in for libGDX scene2d's Actor (plain: keeps its geometry, colour, flags and listeners; draws nothing).
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;

public class b_2 {
    private float x, y, width, height;
    private float originX, originY;
    private float scaleX = 1, scaleY = 1;
    private float rotation;
    private final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
    private boolean visible = true;
    private i touchable = i.enabled;
    private Object userObject;
    private e parent;
    private Stage stage;
    private final ArrayList<EventListener> listeners = new ArrayList<EventListener>();

    /** draw(batch, parentAlpha): nothing to draw for a plain actor. */
    public void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
    }

    /** The readable name of a(batch, parentAlpha); overrides of either name run. */
    public void draw(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
        a(batch, parentAlpha);
    }

    /** act(delta): the actor runs no actions. */
    public void act(float delta) {
    }

    /**
     * hit(x, y, touchable): this actor if the point, in its own coordinates, is inside it; null
     * when it is hidden, or not touchable while a touchable actor is asked for.
     */
    public b_2 hit(float x, float y, boolean touchable) {
        if (!visible || (touchable && this.touchable != i.enabled))
            return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    /** remove(): takes the actor out of its parent. */
    public boolean a() {
        return parent != null && parent.removeActor(this);
    }

    /** addListener(listener). */
    public boolean a(EventListener listener) {
        // A null listener is stored here, while libGDX's Actor throws IllegalArgumentException for
        // it.
        if (listeners.contains(listener))
            return false;
        listeners.add(listener);
        return true;
    }

    public ArrayList<EventListener> getListeners() {
        return listeners;
    }

    public e getParent() {
        return parent;
    }

    void setParent(e parent) {
        this.parent = parent;
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    /** setUserObject(object). */
    public void a(Object userObject) {
        this.userObject = userObject;
    }

    /** getUserObject(). */
    public Object i() {
        return userObject;
    }

    /** setVisible(visible). */
    public void a(boolean visible) {
        this.visible = visible;
    }

    public void setVisible(boolean visible) {
        a(visible);
    }

    public boolean isVisible() {
        return visible;
    }

    /** setTouchable(touchable). */
    public void a(i touchable) {
        this.touchable = touchable;
    }

    public void setTouchable(Touchable touchable) {
        a(i.valueOf(touchable.name()));
    }

    /** getTouchable(). */
    public i g() {
        return touchable;
    }

    /** setZIndex(index): moves the actor to that place among its parent's children. */
    public void a(int index) {
        // A negative index is clamped by moveChild to the first place in drawing order, while
        // libGDX's Actor throws IllegalArgumentException for it.
        if (parent != null)
            parent.moveChild(this, index);
    }

    /** toFront(): last drawn, first hit among its siblings. */
    public void w() {
        a(Integer.MAX_VALUE);
    }

    /** getX(). */
    public float j() {
        return x;
    }

    /** getY(). */
    public float k() {
        return y;
    }

    /** getWidth(). */
    public float l() {
        return width;
    }

    /** getHeight(). */
    public float m() {
        return height;
    }

    /** setX(x). */
    public void b(float x) {
        // No positionChanged hook is called here or in the other position setters, unlike libGDX's
        // Actor.
        this.x = x;
    }

    /** setY(y). */
    public void c(float y) {
        this.y = y;
    }

    /** setPosition(x, y) of the bottom-left corner. */
    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setPosition(float x, float y) {
        a(x, y);
    }

    /** Positions the actor so that its centre is at (x, y). */
    public void d(float x, float y) {
        a(x - width / 2, y - height / 2);
    }

    /** setSize(width, height). */
    public void b(float width, float height) {
        if (this.width == width && this.height == height)
            return;
        this.width = width;
        this.height = height;
        sizeChanged();
    }

    public void setSize(float width, float height) {
        b(width, height);
    }

    /** setBounds(x, y, width, height). */
    public void a(float x, float y, float width, float height) {
        a(x, y);
        b(width, height);
    }

    /** Called when the width or height changes; layouts lay out their children again. */
    protected void sizeChanged() {
    }

    /** setOrigin(originX, originY). */
    public void c(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    /** getOriginX(). */
    public float q() {
        return originX;
    }

    /** getOriginY(). */
    public float r() {
        return originY;
    }

    /** setScaleX(scaleX). */
    public void f(float scaleX) {
        this.scaleX = scaleX;
    }

    /** setScaleY(scaleY). */
    public void g(float scaleY) {
        this.scaleY = scaleY;
    }

    /** setScale(scale). */
    public void h(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setScale(float scale) {
        h(scale);
    }

    /** getScaleX(). */
    public float s() {
        return scaleX;
    }

    /** getScaleY(). */
    public float t() {
        return scaleY;
    }

    /** setRotation(degrees). */
    public void i(float degrees) {
        rotation = degrees;
    }

    /** getRotation(). */
    public float u() {
        return rotation;
    }

    /** setColor(color): copies the colour. */
    public void a(com.badlogic.gdx.graphics.b color) {
        this.color.a(color);
    }

    /** setColor(r, g, b, a). */
    public void b(float r, float g, float b, float a) {
        // The channels are stored unclamped, while libGDX's Color.set(r, g, b, a) clamps each to
        // the range 0 to 1.
        color.I = r;
        color.J = g;
        color.K = b;
        color.L = a;
    }

    /** getColor(): the actor's own colour object, changes to it stick. */
    public com.badlogic.gdx.graphics.b v() {
        return color;
    }

    /** localToStageCoordinates(point): turns the point, in place, into stage coordinates. */
    public <T extends com.badlogic.gdx.math.i> T b(T point) {
        float[] xy = { com.badlogic.gdx.math.i.xOf(point), com.badlogic.gdx.math.i.yOf(point) };
        for (b_2 actor = this; actor != null; actor = actor.parent)
            actor.localToParent(xy);
        point.a(xy[0], xy[1]);
        return point;
    }

    /** stageToLocalCoordinates(point): turns the point, in place, into this actor's coordinates. */
    public <T extends com.badlogic.gdx.math.i> T a(T point) {
        float[] xy = { com.badlogic.gdx.math.i.xOf(point), com.badlogic.gdx.math.i.yOf(point) };
        stageToLocal(xy);
        point.a(xy[0], xy[1]);
        return point;
    }

    /** Turns a stage point {x, y}, in place, into this actor's coordinates. */
    public void stageToLocal(float[] xy) {
        if (parent != null)
            parent.stageToLocal(xy);
        parentToLocal(xy);
    }

    /** Turns a point of the parent's coordinates, in place, into this actor's. */
    public void parentToLocal(float[] xy) {
        float px = xy[0] - x - originX;
        float py = xy[1] - y - originY;
        if (rotation != 0) {
            double radians = Math.toRadians(rotation);
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            float rx = px * cos + py * sin;
            float ry = -px * sin + py * cos;
            px = rx;
            py = ry;
        }
        xy[0] = px / scaleX + originX;
        xy[1] = py / scaleY + originY;
    }

    /** Turns a point of this actor's coordinates, in place, into its parent's. */
    public void localToParent(float[] xy) {
        float px = (xy[0] - originX) * scaleX;
        float py = (xy[1] - originY) * scaleY;
        if (rotation != 0) {
            double radians = Math.toRadians(rotation);
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            float rx = px * cos - py * sin;
            float ry = px * sin + py * cos;
            px = rx;
            py = ry;
        }
        xy[0] = px + originX + x;
        xy[1] = py + originY + y;
    }
}
