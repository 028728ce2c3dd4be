// Stand-in for libGDX scene2d's Label (the code names only its LabelStyle; the label itself is f.a.a.b).
package com.badlogic.gdx.scenes.scene2d.ui;

/**
 * Empty here, unlike libGDX's Label widget.
 */
public class Label {
    /** Stand-in for libGDX's Label.LabelStyle: its font and fontColor are the short fields a and b. */
    public static class LabelStyle extends com.badlogic.gdx.f.a.a.b.a_2 {
        public LabelStyle() {
        }
    }
}
