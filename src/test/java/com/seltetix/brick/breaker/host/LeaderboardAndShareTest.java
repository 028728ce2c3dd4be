/*
 * Checks how the launcher handles the leaderboard, sign-in, share, more-games and store-page
 * actions. Each test taps the menu through Driver, or posts messages straight to handleMessage,
 * and then reads the activities started from Robolectric's shadow. Submitted scores are read back
 * from the board field, which the Host constructor clears before each test. The sign-in state is
 * set before the taps, so each test controls whether sign-in succeeds.
 */
package com.seltetix.brick.breaker.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.a.a.a_2;
import com.google.android.gms.games.c.m;
import com.seltetix.brick.breaker.Driver;
import com.seltetix.brick.breaker.R;
import com.seltetix.ui.actors.TextActor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The leaderboard and sign-in (messages 16-19), share (9), more games (10), store page (11). */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardAndShareTest {
    private final Host host = new Host();
    /**
     * This is the same object the Host constructor clears, so each test starts with no scores on
     * it.
     */
    private final m board = com.google.android.gms.games.b_2.j;

    @After
    public void end() {
        host.end();
    }

    private static String id(Driver driver) {
        // The id comes from the app's string resource, so the assertions follow whatever id the
        // resources hold.
        return driver.activity.getString(R.string.leaderboard_top_score);
    }

    /** The win popup's best-score label, which shows the top score the launcher hands back. */
    private static String topScore(Driver driver) {
        // Reads "Unknown" when no top score has been handed back, and the number as text once one
        // has, for example "250".
        return ((TextActor) driver.actor(612)).A().toString();
    }

    /** The win popup's sign-in group, shown only while the player is signed out (message 19). */
    private static boolean signInOffered(Driver driver) {
        return driver.actor(2).isVisible();
    }

    private static void assertLeaderboardOpened(Driver driver) {
        // Each call consumes one recorded startActivityForResult, so a second call returns the
        // next one, or null when there is none.
        ShadowActivity.IntentForResult opened = shadowOf(driver.activity).getNextStartedActivityForResult();
        assertEquals(m.ACTION_SHOW_LEADERBOARD, opened.intent.getAction());
        assertEquals(id(driver), opened.intent.getStringExtra(m.EXTRA_LEADERBOARD_ID));
        // The launcher must use request code 50001 for the leaderboard.
        assertEquals(50001, opened.requestCode);
    }

    private static void post(Driver driver, int message, Object data) {
        driver.activity.handleMessage(message, data); // GameScreen posts 17 and 18 after a game
        // One frame lets the game side apply the result, for example updating the top-score label
        // after message 18.
        driver.frame();
    }

    @Test
    public void signedInLeaderboardOpensAndScoresGoOnlyWhenSignedIn() {
        a_2.setPlayerSignedIn(true);
        Driver driver = host.launch();
        assertFalse(signInOffered(driver));
        assertEquals("Unknown", topScore(driver)); // 18 with no score on the board
        driver.tap(driver.actor(103));
        assertLeaderboardOpened(driver);
        post(driver, 17, 0);
        // A score of 0 is not submitted, so the board still has no entry.
        assertNull(board.getScore(id(driver)));
        post(driver, 17, 250);
        post(driver, 18, null);
        // 250 was submitted while signed in, and message 18 brought it back into the label.
        assertEquals("250", topScore(driver));
        a_2.setPlayerSignedIn(false);
        post(driver, 17, 300);
        post(driver, 18, null);
        // After sign-out, 300 is not submitted, so the board keeps 250 and message 18 shows
        // "Unknown" instead of the old 250.
        assertEquals(250L, (long) board.getScore(id(driver)));
        assertEquals("Unknown", topScore(driver));
    }

    @Test
    public void leaderboardButtonSignsInAndOnlyASuccessOpensIt() {
        // A best score of 700 is saved before launch; the later successful sign-in is expected to
        // submit it.
        RuntimeEnvironment.getApplication().getSharedPreferences("brick_breaker", 0).edit()
                .putInt("bestScore", 700).commit();
        Driver driver = host.launch();
        assertTrue(signInOffered(driver));
        driver.tap(driver.actor(103)); // sign-in fails
        // Two frames let the failed sign-in be handled before the check that nothing was opened.
        driver.frames(2);
        assertNull(shadowOf(driver.activity).getNextStartedActivityForResult());
        a_2.setPlayerSignedIn(true);
        driver.activity.x_(); // a later sign-in from elsewhere: the failed request was cleared
        assertNull(shadowOf(driver.activity).getNextStartedActivityForResult());
        assertNull(board.getScore(id(driver)));
        a_2.setPlayerSignedIn(false);
        a_2.setSignInSucceeds(true);
        driver.tap(driver.actor(103));
        driver.frames(2);
        assertLeaderboardOpened(driver);
        // The saved 700 reaches the board only after the successful sign-in, not after the earlier
        // sign-in from elsewhere.
        assertEquals(700L, (long) board.getScore(id(driver)));
        assertEquals("700", topScore(driver));
        assertFalse(signInOffered(driver));
    }

    @Test
    public void shareMoreGamesAndStorePageOpenTheirPages() {
        Driver driver = host.launch();
        driver.tap(driver.actor(108));
        // The share intent is read from the for-result list, so it must be started with
        // startActivityForResult.
        Intent share = shadowOf(driver.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        driver.tap(driver.actor(104));
        // More games opens the store's publisher search.
        assertEquals("market://search?q=pub:Seltetix",
                shadowOf(driver.activity).getNextStartedActivity().getDataString());
        post(driver, 11, null); // WinPopup's 607 posts it after a won level
        // Message 11 opens this app's own store details page.
        assertEquals("market://details?id=com.seltetix.brick.breaker",
                shadowOf(driver.activity).getNextStartedActivity().getDataString());
        // No store app: the publisher page opens in the browser.
        String web = "https://play.google.com/store/apps/developer?id=Seltetix";
        // With checkActivities(true), Robolectric refuses to start intents that nothing resolves.
        // Registering a browser only for the web URI leaves the store URI unresolvable, so the
        // only way to pass is the browser fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        driver.tap(driver.actor(104));
        assertEquals(web, shadowOf(driver.activity).getNextStartedActivity().getDataString());
    }
}
