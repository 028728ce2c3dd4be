/*
 * Builds the link from the running app's own package name, so it points at whichever package this
 * code runs in. The market: link goes first, and the web link is used only on
 * ActivityNotFoundException.
 */
package com.seltetix.brick.breaker.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this game's page of the store: in the store app when there is one, else in the browser.
 */
public class StoreOpener {

    public static void open(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Not wrapped in a try: on a device with neither handler, the second exception passes
            // to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
