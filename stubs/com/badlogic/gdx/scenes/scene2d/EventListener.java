// Stand-in for libGDX scene2d's EventListener (what actors and the Stage keep; both ClickListeners are one).
package com.badlogic.gdx.scenes.scene2d;

public interface EventListener {
    /** Returns true when the event was handled; a handled touch-down gets the matching touch-up. */
    boolean handle(InputEvent event);
}
