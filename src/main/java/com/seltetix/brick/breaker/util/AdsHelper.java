/*
 * Builds a banner view in code, pins it to the bottom centre of the given RelativeLayout at its
 * own wrapped size, and starts loading an ad into it at once.
 */
package com.seltetix.brick.breaker.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

/**
 * Puts the AdMob banner into the banner layout.
 */
public class AdsHelper {

    /** AdMob's published test banner unit. */
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

    public static void attachBanner(Activity activity, RelativeLayout layout) {
        // A new view is made on every call, so calling this twice adds two banners to the layout.
        AdView banner = new AdView(activity);
        banner.setAdUnitId(BANNER_AD_UNIT_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(banner, params);
        banner.loadAd(new com.google.android.gms.ads.c.a_2().a());
    }
}
