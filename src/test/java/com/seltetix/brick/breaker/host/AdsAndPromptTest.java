/*
 * Tests the launcher's Android side through Driver and the Host helper: after-game ads, the banner
 * and overlay views driven by game messages, and the launch-count rate prompt across restarts.
 * end() tears down the launch after each test, so state carries from one launch to the next only
 * through what the app itself stores. Game messages are sent straight to handleMessage with the
 * ids the game uses, and Host.idle moves the fake clock.
 */
package com.seltetix.brick.breaker.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f;
import com.seltetix.brick.breaker.Driver;
import com.seltetix.promo.PromoManager;
import com.seltetix.promotion.dialog.PromoDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * After a game: interstitial, Chartboost or the promotion dialog; the banner and overlays; the rate
 * prompt. AndroidLauncher is instrumented so that its System.currentTimeMillis follows the fake
 * clock (the 60 s gap between interstitials).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.seltetix.brick.breaker.AndroidLauncher")
public class AdsAndPromptTest {
    private final Host host = new Host();

    @After
    public void end() {
        host.end();
    }

    /**
     * Depth-first search for the first view of the given class, starting with the view itself;
     * null when there is none.
     */
    private static View find(View view, Class<?> kind) {
        if (kind.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void afterAGame(Driver driver) {
        driver.activity.handleMessage(8, null); // WinPopup posts it after a won level
        // One frame lets whatever the message posted to the main looper run.
        driver.frame();
    }

    @Test
    public void afterAGameInterstitialOnlyEverySixtySecondsElsePromotionDialog() throws Exception {
        f.setAdAvailable(true);
        host.serve("com.example.one");
        Driver driver = host.launch();
        PromoManager promo = (PromoManager) Driver.field(driver.activity, "storeManager");
        // Waits until the manager reports ready, so the promotion dialog has an image to show.
        Host.waitFor(null, "the promotion image", promo::isReady);
        afterAGame(driver); // less than 60 s after the start
        // The shown count stays 0: less than 60 s have passed since the start, so the promotion
        // dialog comes up instead.
        assertEquals(0, f.getShownCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PromoDialog && dialog.isShowing());
        ImageView image = (ImageView) find(dialog.getWindow().getDecorView(), ImageView.class);
        // The served image reached the view at its own width of 300 px.
        assertEquals(300, image.getDrawable().getIntrinsicWidth());
        image.performClick();
        Intent opened = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.one",
                opened.getDataString());
        // The tap also dismissed the dialog.
        assertFalse(dialog.isShowing());
        // Moving the fake clock 60 s ends the gap, so the next game shows an interstitial instead
        // of a new dialog.
        Host.idle(60000);
        afterAGame(driver);
        assertEquals(1, f.getShownCount());
        // assertSame: this time no new promotion dialog was made.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        afterAGame(driver); // a new ad is loaded, but the gap has started again
        assertEquals(1, f.getShownCount());
        // Inside the gap again, a fresh PromoDialog is shown instead.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerAndOverlaysFollowTheGamesMessages() {
        Driver driver = host.launch();
        RelativeLayout banner = (RelativeLayout) Driver.field(driver.activity, "bannerLayout");
        DisplayMetrics metrics = new DisplayMetrics();
        driver.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a 1920 px screen with worldHeight 24 gives 1920 - (int) (2.35 * 1920 / 24) =
        // 1920 - 188 = 1732.
        int height = metrics.heightPixels - (int) (2.35 * metrics.heightPixels / driver.game().worldHeight);
        assertEquals(height, banner.getLayoutParams().height);
        assertTrue(find(banner, AdView.class) != null);
        // Hidden at launch; it shows only after message 5 with true.
        assertFalse(Host.visible(banner));
        driver.back(); // the exit popup: message 5 true
        // 30 frames, about half a second of fake time, pass before each visibility check.
        driver.frames(30);
        assertTrue(Host.visible(banner));
        driver.back(); // closed: message 5 false
        driver.frames(30);
        assertFalse(Host.visible(banner));
        View plus = (View) Driver.field(driver.activity, "plusButton");
        assertTrue(Host.visible(plus)); // message 15 true when loading ended
        driver.tap(driver.actor(102)); // Play: message 15 false
        assertFalse(Host.visible(plus));
        View ads = (View) Driver.field(driver.activity, "adContainer");
        assertFalse(Host.visible(ads));
        driver.activity.handleMessage(14, true); // LevelScreen posts it as a level starts
        driver.frame();
        assertTrue(Host.visible(ads));
    }

    /** Starts the app once and answers the rate prompt if it shows; null when it does not. */
    private Boolean launch(boolean focusFirst, int button) {
        // Reset so that a dialog from an earlier launch is not mistaken for this launch's prompt.
        ShadowAlertDialog.reset();
        Driver driver = host.start();
        if (focusFirst) {
            driver.controller.windowFocusChanged(true);
        }
        driver.untilTop(com.seltetix.brick.breaker.screens.PauseDialog.class); // message 1 posted
        // At 2.8 s after the menu there is no prompt yet. By 3 s it may show, but only once the
        // window has focus.
        Host.idle(2800);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Host.idle(200);
        if (!focusFirst) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            driver.controller.windowFocusChanged(true);
        }
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        Boolean shown = null;
        if (prompt != null && prompt.isShowing()) {
            // Clicks the given button; Host.idle(0) runs what the click posted before the started
            // activity is checked.
            prompt.getButton(button).performClick();
            Host.idle(0);
            // true when the answer started an activity, false when it did not.
            shown = shadowOf(driver.activity).getNextStartedActivity() != null;
        }
        // Ends this launch, so the next call restarts the app with only what it stored.
        host.end();
        return shown;
    }

    @Test
    public void ratePromptOnTheFourthLaunchThenEveryThirdUntilNever() {
        // Launches 1 to 3 show no prompt, whether focus comes before or after the delay.
        for (int i = 1; i <= 3; i++) {
            assertNull(launch(i == 2, DialogInterface.BUTTON_NEGATIVE));
        }
        assertEquals(false, launch(false, DialogInterface.BUTTON_NEGATIVE)); // Later: no store
        // After Later, launches 5 and 6 skip the prompt, whether focus came first or not.
        assertNull(launch(true, DialogInterface.BUTTON_NEGATIVE));
        assertNull(launch(false, DialogInterface.BUTTON_NEGATIVE));
        // The seventh launch prompts again, three launches after the fourth.
        assertEquals(false, launch(true, DialogInterface.BUTTON_NEUTRAL)); // Never
        // After Never, launches 8 to 10 show nothing, even though 10 would be the next third.
        for (int i = 8; i <= 10; i++) {
            assertNull(launch(false, DialogInterface.BUTTON_NEGATIVE));
        }
    }

    @Test
    public void rateOpensTheStorePageAndEndsThePrompts() {
        for (int i = 1; i <= 3; i++) {
            // Three launches with no prompt, so the button passed is never clicked.
            launch(false, DialogInterface.BUTTON_POSITIVE);
        }
        ShadowAlertDialog.reset();
        Driver driver = host.launch();
        // Focus first, then 3 s of fake time, so the fourth launch's prompt is up.
        driver.controller.windowFocusChanged(true);
        Host.idle(3000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        Intent store = shadowOf(driver.activity).getNextStartedActivity();
        // Rate opened the app's own store page through the market: link, as StoreOpener builds it.
        assertEquals("market://details?id=com.seltetix.brick.breaker", store.getDataString());
        host.end();
        // Launch 7 would otherwise have prompted; after Rate, none does.
        for (int i = 5; i <= 7; i++) {
            assertNull(launch(false, DialogInterface.BUTTON_POSITIVE));
        }
    }
}
