// Stand-in for libGDX's GL20 (plain: the two calls the game makes, doing nothing).
package com.badlogic.gdx;

public interface GL20 {
    int GL_COLOR_BUFFER_BIT = 0x00004000;

    void glClearColor(float red, float green, float blue, float alpha);

    void glClear(int mask);
}
