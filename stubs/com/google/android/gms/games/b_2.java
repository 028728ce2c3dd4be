// Stand-in for Google Play games' Games under its short name (holds the Leaderboards API).
package com.google.android.gms.games;

import com.google.android.gms.games.c.m;

public final class b_2 {

    /** Games.Leaderboards. */
    public static final m j = new m();

    private b_2() {
    }
}
