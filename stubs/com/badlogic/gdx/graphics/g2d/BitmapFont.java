// Stand-in for libGDX's BitmapFont (reads its .fnt; draws nothing).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class BitmapFont extends c {
    public BitmapFont(FileHandle fontFile) {
        super(fontFile);
    }
}
