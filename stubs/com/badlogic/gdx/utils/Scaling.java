// Stand-in for libGDX's Scaling (how a viewport fits the screen; the game uses fill).
package com.badlogic.gdx.utils;

public enum Scaling {
    /**
     * Only fill exists here; libGDX's Scaling also has modes such as fit and stretch.
     */
    fill
}
