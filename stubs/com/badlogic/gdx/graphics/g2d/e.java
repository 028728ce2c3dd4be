// Stand-in for libGDX's GlyphLayout under its short name (measures text with a fixed advance).
package com.badlogic.gdx.graphics.g2d;

public class e {
    /** width. */
    public float b_3;
    /** height. */
    public float c_3;

    public e(c font, CharSequence text) {
        BitmapFontData data = font.i();
        String[] lines = text.toString().split("\n", -1);
        int longest = 0;
        for (String line : lines)
            longest = Math.max(longest, line.length());
        // Every character counts as one fixed advance here, unlike libGDX, which adds each glyph's
        // own advance and kerning.
        b_3 = longest * data.advance * data.scaleX;
        c_3 = (data.base + (lines.length - 1) * data.lineHeight) * data.scaleY;
    }
}
