/*
 * A one-field holder built by from(), which asks ActivityManager for the per-app heap limit.
 */
package com.seltetix.brick.breaker.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's memory class: level is the heap size in MB an app should keep to (0 when
 * unknown); the game picks a smaller texture format below 20.
 */
public class MemoryInfo {

    public int level;

    public static MemoryInfo from(Context context) {
        MemoryInfo info = new MemoryInfo();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service, the field keeps its default of 0, which the class comment treats as
        // unknown.
        if (activityManager != null) {
            info.level = activityManager.getMemoryClass();
        }
        return info;
    }
}
