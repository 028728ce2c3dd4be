// Stand-in for libGDX's Preferences (kept in the Android SharedPreferences of the same name).
package com.badlogic.gdx;

import android.content.SharedPreferences;

/**
 * Only boolean and integer entries; libGDX's Preferences also stores strings, floats and longs.
 */
public class Preferences {
    private final SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;

    public Preferences(SharedPreferences sharedPrefs) {
        this.sharedPrefs = sharedPrefs;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null)
            editor = sharedPrefs.edit();
        return editor;
    }

    public Preferences putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public Preferences putInteger(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPrefs.getBoolean(key, defValue);
    }

    public int getInteger(String key, int defValue) {
        return sharedPrefs.getInt(key, defValue);
    }

    /** Writes the pending changes. */
    public void flush() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
