// Stand-in for libGDX's TextureRegion (a texture and a rectangle in it).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.n;

public class TextureRegion extends i {
    public TextureRegion(n texture) {
        super(texture);
    }

    public TextureRegion(n texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }
}
