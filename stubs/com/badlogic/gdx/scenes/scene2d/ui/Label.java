// Stand-in for libGDX scene2d's Label (readable name of f.a.a.b; the code names only its LabelStyle).
package com.badlogic.gdx.scenes.scene2d.ui;

public class Label extends com.badlogic.gdx.f.a.a.b {
    /** Stand-in for libGDX's Label.LabelStyle: its font and fontColor are the short fields a and b. */
    public static class LabelStyle extends com.badlogic.gdx.f.a.a.b.a_2 {
        public LabelStyle() {
        }
    }

    public Label(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}
