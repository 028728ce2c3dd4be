/*
 * Every SDK call here passes the same LOCATION, so the constructor, showInterstitial and the check
 * for a cached ad all work on one slot. The constructor runs the same request as the miss branch
 * of showInterstitial.
 */
package com.seltetix.brick.breaker.util;

import android.app.Activity;

import com.chartboost.sdk.a_2;

/**
 * Chartboost's part after a game and on back: the launcher starts Chartboost's session in its
 * own lifecycle calls and caches the "Game Over" interstitial.
 */
public class ChartboostHandler {

    private static final String LOCATION = "Game Over";

    public ChartboostHandler(Activity activity) {
        a_2.c(LOCATION);
    }

    /**
     * Shows the cached interstitial and returns true; when none is cached, asks for one for the
     * next time and returns false.
     */
    public boolean showInterstitial() {
        if (a_2.hasInterstitial(LOCATION)) {
            a_2.showInterstitial(LOCATION);
            return true;
        }
        a_2.c(LOCATION);
        return false;
    }

    /** True when a Chartboost view on screen took the back press. */
    public boolean onBackPressed() {
        return a_2.onBackPressed();
    }
}
