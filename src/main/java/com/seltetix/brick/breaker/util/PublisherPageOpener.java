/*
 * Tries the market: scheme first. Only when no activity handles it does it run the same search on
 * the web store. Both use ACTION_VIEW.
 */
package com.seltetix.brick.breaker.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the publisher's page of the store: in the store app when there is one, else in the
 * browser.
 */
public class PublisherPageOpener {

    private static final String PUBLISHER = "Seltetix";

    public static void open(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:" + PUBLISHER)));
        } catch (ActivityNotFoundException e) {
            // The fallback is not wrapped in a try, so if nothing handles the web link either, the
            // second ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=" + PUBLISHER)));
        }
    }
}
