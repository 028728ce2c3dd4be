// Stand-in for libGDX scene2d's ScrollPane under its short name (shows one widget through a window
// of its own size; the code sets the scroll amount, touches do not scroll; hits outside are clipped).
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.b_2;

public class c extends com.badlogic.gdx.f.a.e {
    private final b_2 widget;
    private boolean scrollXDisabled, scrollYDisabled;
    /** How far the widget is scrolled up, in pixels: 0 shows its top, maxY its bottom. */
    private float scrollY;

    public c(b_2 widget) {
        this.widget = widget;
        b(widget);
    }

    /** setScrollingDisabled(x, y): a direction that cannot scroll fits the widget to the pane. */
    public void b(boolean x, boolean y) {
        scrollXDisabled = x;
        scrollYDisabled = y;
        layout();
    }

    /** setScrollY(pixels), kept between 0 (top) and the widget's overhang (bottom). */
    public void o(float pixels) {
        scrollY = pixels;
        layout();
    }

    /**
     * scrollTo(x, y, width, height): the least scrolling that shows the rectangle, given in the
     * widget's coordinates; its top wins when it is taller than the pane.
     */
    public void d(float x, float y, float width, float height) {
        // The x and width are ignored and only vertical scrolling happens, unlike libGDX's
        // ScrollPane, which also scrolls sideways to show the rectangle.
        layout();
        float widgetHeight = widget.m();
        float visibleBottom = widgetHeight - scrollY - m();
        if (y < visibleBottom)
            scrollY = widgetHeight - y - m();
        float visibleTop = widgetHeight - scrollY;
        if (y + height > visibleTop)
            scrollY = widgetHeight - (y + height);
        layout();
    }

    /** Sizes the widget to at least the pane and places it by the scroll amount. */
    public void layout() {
        float prefWidth = widget instanceof e ? ((e) widget).getPrefWidth() : widget.l();
        float prefHeight = widget instanceof e ? ((e) widget).getPrefHeight() : widget.m();
        float width = scrollXDisabled ? l() : Math.max(prefWidth, l());
        float height = scrollYDisabled ? m() : Math.max(prefHeight, m());
        widget.b(width, height);
        if (widget instanceof e)
            ((e) widget).layout();
        float maxY = Math.max(0, height - m());
        scrollY = Math.max(0, Math.min(scrollY, maxY));
        // The widget moves at once to the new amount, while libGDX's ScrollPane, with smooth
        // scrolling on, eases its shown position toward the amount over later frames.
        widget.a(0, m() - height + scrollY);
    }

    @Override
    protected void sizeChanged() {
        layout();
    }

    /** Only what lies inside the pane can be hit. */
    @Override
    public b_2 hit(float x, float y, boolean touchable) {
        if (x < 0 || x >= l() || y < 0 || y >= m())
            return null;
        return super.hit(x, y, touchable);
    }
}
