// Stand-in for Chartboost under its short name (plain: caches and shows nothing).
package com.chartboost.sdk;

import android.app.Activity;

public final class a_2 {

    private a_2() {
    }

    /** onStart. */
    public static void b(Activity activity) {
    }

    /** cacheInterstitial: nothing is ever cached. */
    public static void c(String location) {
    }

    /** onResume. */
    public static void d(Activity activity) {
    }

    /** onPause. */
    public static void e(Activity activity) {
    }

    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static void showInterstitial(String location) {
    }

    /** True when a Chartboost view took the back press; none is ever on screen. */
    public static boolean onBackPressed() {
        return false;
    }
}
