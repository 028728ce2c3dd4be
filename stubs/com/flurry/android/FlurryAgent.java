// Stand-in for Flurry's FlurryAgent (plain: sends nothing; counts session starts and ends).
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private static String apiKey;
    private static int sessionStarts = 0;
    private static int sessionEnds = 0;

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String key) {
        apiKey = key;
    }

    public static synchronized void onStartSession(Context context) {
        // Only counted; the real FlurryAgent starts an analytics session and reports it.
        sessionStarts++;
    }

    public static synchronized void onEndSession(Context context) {
        sessionEnds++;
    }

    /** Test hook: sessions started so far. */
    public static synchronized int getSessionStarts() {
        return sessionStarts;
    }

    /** Test hook: sessions ended so far. */
    public static synchronized int getSessionEnds() {
        return sessionEnds;
    }

    /** Test hook: zeroes both counts. */
    public static synchronized void reset() {
        sessionStarts = 0;
        sessionEnds = 0;
    }
}
