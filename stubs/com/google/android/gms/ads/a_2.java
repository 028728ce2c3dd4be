// Stand-in for Google Mobile Ads' AdListener under its short name (empty callbacks to override).
package com.google.android.gms.ads;

public abstract class a_2 {

    /** onAdFailedToLoad. */
    public void a(int errorCode) {
    }

    /** onAdClosed. */
    public void c() {
    }
}
