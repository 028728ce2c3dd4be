/*
 * Reads and writes two values in one private preferences file: an int counter and a boolean flag.
 * Each getter falls back to its default (0, false) when the key was never written. Each setter
 * saves with apply(), so the new value is readable at once but reaches disk later.
 */
package com.seltetix.brick.breaker.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rate prompt's state, kept in SharedPreferences so it holds across restarts: the launch
 * counter and whether the review is done.
 */
public class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_REVIEW_DONE = "review_done";

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        return prefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        prefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
    }

    public boolean isReviewDone() {
        return prefs.getBoolean(KEY_REVIEW_DONE, false);
    }

    /**
     * Nothing here sets the flag back to false; once set, it stays set.
     */
    public void setReviewDone() {
        prefs.edit().putBoolean(KEY_REVIEW_DONE, true).apply();
    }
}
