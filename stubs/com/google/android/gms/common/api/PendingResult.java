// Stand-in for Google Play services' PendingResult (holds a ready result and hands it to the
// callback on the main looper, as the real one reports).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** setResultCallback. */
    public void a(final h<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }
}
