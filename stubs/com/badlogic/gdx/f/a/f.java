// Stand-in for libGDX scene2d's InputEvent under its short name (the Stage fires these).
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class f extends InputEvent {
    /** getTarget(). */
    public b_2 e() {
        return getTarget();
    }
}
