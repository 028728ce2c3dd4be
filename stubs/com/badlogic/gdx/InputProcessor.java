// Stand-in for libGDX's InputProcessor (what the Android view hands touches and keys to).
package com.badlogic.gdx;

/**
 * No mouseMoved or scrolled, unlike libGDX's.
 */
public interface InputProcessor {
    boolean keyDown(int keycode);

    boolean keyUp(int keycode);

    /** Screen coordinates, origin top left, y down. */
    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchUp(int screenX, int screenY, int pointer, int button);

    boolean touchDragged(int screenX, int screenY, int pointer);
}
