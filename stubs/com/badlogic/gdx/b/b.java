// Stand-in for libGDX's Sound under its short name (checks its file exists; plays nothing).
package com.badlogic.gdx.b;

import com.badlogic.gdx.files.FileHandle;

public class b {
    public b(FileHandle file) {
        if (!file.exists())
            throw new RuntimeException("Error loading audio file: " + file.path());
    }

    /** play(): nothing is played; returns the sound id libGDX would. */
    public long a() {
        return 0;
    }

    /** dispose(). */
    public void c() {
    }
}
