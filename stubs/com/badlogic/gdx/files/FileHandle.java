// Stand-in for libGDX's FileHandle (an internal file: read from the app's assets).
package com.badlogic.gdx.files;

import android.content.res.AssetManager;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileHandle {
    private final String path;
    private final AssetManager assets;

    public FileHandle(String path, AssetManager assets) {
        this.path = path.replace('\\', '/');
        this.assets = assets;
    }

    public String path() {
        return path;
    }

    /** A file next to this one. */
    public FileHandle sibling(String name) {
        int slash = path.lastIndexOf('/');
        return new FileHandle(slash < 0 ? name : path.substring(0, slash + 1) + name, assets);
    }

    public boolean exists() {
        try (InputStream in = assets.open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream read() {
        try {
            return assets.open(path);
        } catch (IOException e) {
            // A plain RuntimeException here, where libGDX's FileHandle throws its
            // GdxRuntimeException.
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    public BufferedReader reader() {
        // Always UTF-8 here, while libGDX's reader() without a charset uses the platform's default
        // charset.
        return new BufferedReader(new InputStreamReader(read(), StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return path;
    }
}
