// Stand-in for Google Play games' BaseGameActivity under its short name (plain: no Play services;
// the player is signed out until a test's own call says otherwise).
package com.google.a.a;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class a_2 extends AndroidApplication {

    private static boolean signedIn = false;
    private static boolean signInSucceeds = false;

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Test hook: signs the player in or out at once, without a callback. */
    public static synchronized void setPlayerSignedIn(boolean signedIn) {
        a_2.signedIn = signedIn;
    }

    /** Test hook: whether the player is signed in. */
    public static synchronized boolean isPlayerSignedIn() {
        return signedIn;
    }

    /** Test hook: whether a user-started sign-in succeeds (false by default: it fails). */
    public static synchronized void setSignInSucceeds(boolean succeeds) {
        signInSucceeds = succeeds;
    }

    /** isSignedIn. */
    protected boolean r() {
        return isPlayerSignedIn();
    }

    /** getApiClient. */
    protected GoogleApiClient q() {
        return apiClient;
    }

    /** beginUserInitiatedSignIn: the outcome is reported on the main looper. */
    protected void s() {
        // No Play services connection or sign-in screen is used; the preset outcome is posted,
        // whereas the real sign-in connects the GoogleApiClient and may ask the user.
        handler.post(() -> {
            boolean succeeds;
            synchronized (a_2.class) {
                succeeds = signInSucceeds;
                if (succeeds) {
                    signedIn = true;
                }
            }
            if (succeeds) {
                x_();
            } else {
                w_();
            }
        });
    }

    /** reconnectClient: a connected client reports success again; a signed-out one does nothing. */
    protected void p() {
        if (r()) {
            handler.post(this::x_);
        }
    }

    /** onSignInFailed. */
    public abstract void w_();

    /** onSignInSucceeded. */
    public abstract void x_();
}
