// Stand-in for Google Play games' Leaderboards under its short name (keeps the player's submitted
// scores in memory, the best per leaderboard, and hands them back).
package com.google.android.gms.games.c;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public class m {

    /** The action of the intent that opens a leaderboard. */
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    /** The intent extra holding the leaderboard id. */
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    /** Leaderboards.LoadPlayerScoreResult. */
    public interface b {

        /** getScore: null when the player has no score on the leaderboard. */
        e c();
    }

    private final Map<String, Long> bestScores = new HashMap<>();

    /** getLeaderboardIntent. */
    public Intent a(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /** submitScore: a score lower than the player's best is kept out, as on a real leaderboard. */
    public synchronized void a(GoogleApiClient client, String leaderboardId, long score) {
        // Scores stay in this object's memory and the client is ignored; the real call sends the
        // score to Play games servers.
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    /** loadCurrentPlayerLeaderboardScore (every time span and collection hold the same score here). */
    public synchronized PendingResult<b> b(GoogleApiClient client, String leaderboardId, int span,
            int collection) {
        Long best = bestScores.get(leaderboardId);
        final e score = best == null ? null : new e(best);
        return new PendingResult<b>(() -> score);
    }

    /** Test hook: the player's best score on the leaderboard, or null when none was submitted. */
    public synchronized Long getScore(String leaderboardId) {
        return bestScores.get(leaderboardId);
    }

    /** Test hook: forgets every submitted score. */
    public synchronized void clear() {
        bestScores.clear();
    }
}
