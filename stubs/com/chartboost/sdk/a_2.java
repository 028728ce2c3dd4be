// Stand-in for Chartboost under its short name (plain: nothing is cached unless a test says an
// interstitial is available; a shown one counts as on screen until back closes it).
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class a_2 {

    private static boolean available = false;
    private static final Set<String> cached = new HashSet<>();
    private static boolean showing = false;

    private a_2() {
    }

    /** Test hook: whether cache requests made from now on get an interstitial (false by default). */
    public static synchronized void setInterstitialAvailable(boolean available) {
        a_2.available = available;
    }

    /** Test hook: whether a shown interstitial is still on screen. */
    public static synchronized boolean isShowing() {
        return showing;
    }

    /** Test hook: nothing available, cached or on screen. */
    public static synchronized void reset() {
        available = false;
        cached.clear();
        showing = false;
    }

    /** onStart. */
    public static void b(Activity activity) {
    }

    /** cacheInterstitial. */
    public static synchronized void c(String location) {
        // Caching happens at once and only after a test marks interstitials available; the real
        // SDK fetches over the network.
        if (available) {
            cached.add(location);
        }
    }

    /** onResume. */
    public static void d(Activity activity) {
    }

    /** onPause. */
    public static void e(Activity activity) {
    }

    public static synchronized boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static synchronized void showInterstitial(String location) {
        if (cached.remove(location)) {
            showing = true;
        }
    }

    /** True when a Chartboost view took the back press (closing it). */
    public static synchronized boolean onBackPressed() {
        boolean took = showing;
        showing = false;
        return took;
    }
}
