// Stand-in for libGDX's Input (where touches and keys go).
package com.badlogic.gdx;

public interface Input {
    /** setCatchBackKey(catchBack). */
    void a(boolean catchBack);

    void setInputProcessor(InputProcessor processor);
}
