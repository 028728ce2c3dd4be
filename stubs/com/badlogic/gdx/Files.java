// Stand-in for libGDX's Files (internal files = the app's assets).
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
    /** internal(path). */
    FileHandle b(String path);
}
