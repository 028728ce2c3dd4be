// Stand-in for Google Mobile Ads' AdRequest and its Builder under their short names (an empty request).
package com.google.android.gms.ads;

public class c {

    private c() {
    }

    /** AdRequest.Builder. */
    public static class a_2 {

        /** build. */
        public c a() {
            return new c();
        }
    }
}
