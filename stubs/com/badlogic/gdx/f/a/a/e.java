// Stand-in for libGDX scene2d's Table under its short name (minimal layout: each added actor is a
// row, rows stacked top to bottom, each centred across the table; the block is centred too).
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.b_2;

public class e extends com.badlogic.gdx.f.a.e {
    public e() {
        a(com.badlogic.gdx.f.a.i.childrenOnly);
    }

    /** add(actor): a new row under the others. */
    public void d(b_2 actor) {
        // Every add starts a row of its own, while in libGDX's Table actors go into the current
        // row until row() is called, and add returns a Cell.
        b(actor);
    }

    /** The width the rows need: the widest row. */
    public float getPrefWidth() {
        float width = 0;
        for (int index = 0; index < C().b; index++)
            width = Math.max(width, C().a(index).l());
        return width;
    }

    /** The height the rows need: their heights added up. */
    public float getPrefHeight() {
        float height = 0;
        for (int index = 0; index < C().b; index++)
            height += C().a(index).m();
        return height;
    }

    /** Places the rows; a Label row first takes the size of its text. */
    public void layout() {
        for (int index = 0; index < C().b; index++) {
            b_2 row = C().a(index);
            if (row instanceof b)
                row.b(((b) row).getPrefWidth(), ((b) row).getPrefHeight());
        }
        float top = m() - (m() - getPrefHeight()) / 2;
        for (int index = 0; index < C().b; index++) {
            b_2 row = C().a(index);
            top -= row.m();
            row.a((l() - row.l()) / 2, top);
        }
    }

    @Override
    protected void sizeChanged() {
        layout();
    }

    @Override
    protected void childrenChanged() {
        layout();
    }
}
