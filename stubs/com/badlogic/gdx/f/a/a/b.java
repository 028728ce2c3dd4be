// Stand-in for libGDX scene2d's Label under its short name (keeps text, style, alignment and font
// scale; measures its text with GlyphLayout; draws nothing).
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.c;

public class b extends b_2 {
    /** Stand-in for libGDX's Label.LabelStyle under its short name: a = font, b = fontColor. */
    public static class a_2 {
        public c a;
        public com.badlogic.gdx.graphics.b b;

        public a_2() {
        }

        /** A copy with the same font and its own copy of the colour. */
        public a_2(a_2 style) {
            a = style.a;
            if (style.b != null)
                b = new com.badlogic.gdx.graphics.b().a(style.b);
        }
    }

    private final StringBuilder text = new StringBuilder();
    private a_2 style;
    private int alignment = 8;
    private float fontScaleX = 1, fontScaleY = 1;

    public b(CharSequence text, a_2 style) {
        this.style = style;
        a(text);
    }

    /** setText(text). */
    public void a(CharSequence newText) {
        text.setLength(0);
        if (newText != null)
            text.append(newText);
    }

    public void setText(CharSequence newText) {
        a(newText);
    }

    /** getText(). */
    public CharSequence A() {
        return text;
    }

    /** getStyle(): the style object itself, so colour changes through it stick. */
    public a_2 z() {
        return style;
    }

    /** setAlignment(align bits: 1 centre, 2 top, 4 bottom, 8 left, 16 right). */
    public void b(int alignment) {
        // Only stored; this stub neither draws nor places text by it, unlike libGDX's Label, which
        // positions its text within its bounds by this alignment.
        this.alignment = alignment;
    }

    /** setFontScale(scale). */
    public void j(float scale) {
        setFontScale(scale, scale);
    }

    public void setFontScale(float scaleX, float scaleY) {
        fontScaleX = scaleX;
        fontScaleY = scaleY;
    }

    /** getFontScaleX(). */
    public float F() {
        return fontScaleX;
    }

    /** getFontScaleY(). */
    public float G() {
        return fontScaleY;
    }

    /** The text's width at the label's font scale (0 without a font). */
    public float getPrefWidth() {
        return style == null || style.a == null ? 0
                : new com.badlogic.gdx.graphics.g2d.e(style.a, text).b_3 * fontScaleX;
    }

    /** The text's height at the label's font scale (0 without a font). */
    public float getPrefHeight() {
        return style == null || style.a == null ? 0
                : new com.badlogic.gdx.graphics.g2d.e(style.a, text).c_3 * fontScaleY;
    }
}
