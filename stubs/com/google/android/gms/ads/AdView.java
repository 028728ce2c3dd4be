// Stand-in for Google Mobile Ads' banner AdView (plain: an empty view; no ad is ever loaded).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Empty: no ad is requested or shown.
     */
    public void loadAd(c request) {
    }
}
