// Stand-in for Google Play games' LeaderboardScore under its short name (one player's score).
package com.google.android.gms.games.c;

public class e {

    private final long rawScore;

    e(long rawScore) {
        this.rawScore = rawScore;
    }

    /** getRawScore. */
    public long b() {
        return rawScore;
    }
}
