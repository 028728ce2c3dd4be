// Stand-in for libGDX scene2d's Touchable (readable name; b_2.setTouchable maps it to f.a.i).
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
    /**
     * libGDX's Touchable also has childrenOnly; this stub has only these two.
     */
    enabled, disabled
}
