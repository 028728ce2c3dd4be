// Stand-in for libGDX's Audio (makes sounds).
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Audio {
    /** newSound(file). */
    com.badlogic.gdx.b.b a(FileHandle file);
}
