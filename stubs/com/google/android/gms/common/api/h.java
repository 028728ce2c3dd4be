// Stand-in for Google Play services' ResultCallback under its short name (receives a result).
package com.google.android.gms.common.api;

public interface h<R> {

    /** onResult. */
    void a(R result);
}
