// Stand-in for Google Mobile Ads' InterstitialAd under its short name (plain: no ad loads unless a
// test says one is available; showing one only counts it and reports it closed).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f {

    /** The no-fill error code handed to onAdFailedToLoad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static boolean adAvailable = false;
    private static int shownCount = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private a_2 listener;
    private boolean loaded = false;

    /** Test hook: whether ad requests made from now on get an ad (false by default). */
    public static synchronized void setAdAvailable(boolean available) {
        adAvailable = available;
    }

    /** Test hook: how many interstitials were shown. */
    public static synchronized int getShownCount() {
        return shownCount;
    }

    /** Test hook: no ads available and nothing shown. */
    public static synchronized void reset() {
        adAvailable = false;
        shownCount = 0;
    }

    public f(Context context) {
    }

    /** setAdUnitId. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** loadAd: the answer arrives on the main looper, as a network answer would. */
    public void a(c request) {
        handler.post(() -> {
            boolean available;
            synchronized (f.class) {
                available = adAvailable;
            }
            if (available) {
                // Success calls no listener method, where the real InterstitialAd reports
                // onAdLoaded.
                loaded = true;
            } else if (listener != null) {
                listener.a(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** setAdListener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** isLoaded. */
    public boolean a() {
        return loaded;
    }

    /** show: a loaded ad is counted as shown and, as nothing is on screen, reported closed. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        synchronized (f.class) {
            shownCount++;
        }
        // Nothing appears; the real ad opens full screen and reports onAdClosed only when the user
        // dismisses it.
        handler.post(() -> {
            if (listener != null) {
                listener.c();
            }
        });
    }
}
