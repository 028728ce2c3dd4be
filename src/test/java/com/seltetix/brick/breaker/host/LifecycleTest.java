/*
 * Drives launchers through Robolectric's activity lifecycle. It checks the session counters kept
 * by FlurryAgent, the interstitial state in a_2, the activity's recorded messages list, and
 * private fields read with Driver.field. The last test takes references to the database, the
 * promotion manager and the loader's executor before destroy, so it can check them after the
 * activity has released them.
 */
package com.seltetix.brick.breaker.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.chartboost.sdk.a_2;
import com.flurry.android.FlurryAgent;
import com.seltetix.brick.breaker.Driver;
import com.seltetix.brick.breaker.data.ScoreDatabase;
import com.seltetix.promo.PromoManager;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Flurry sessions, the back key and Chartboost, and what destroy releases. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private final Host host = new Host();

    @After
    public void end() {
        host.end();
    }

    @Test
    public void flurrySessionsPairWithTheActivity() {
        Driver driver = host.launch();
        assertEquals(1, FlurryAgent.getSessionStarts());
        assertEquals(0, FlurryAgent.getSessionEnds());
        driver.controller.pause().stop();
        // Pause followed by stop ends exactly one session.
        assertEquals(1, FlurryAgent.getSessionEnds());
        driver.controller.restart().resume(); // onRestart, then onStart
        assertEquals(2, FlurryAgent.getSessionStarts());
        // This destroys the still-live driver; the @After end that follows then finds an empty
        // list.
        host.end();
        assertEquals(2, FlurryAgent.getSessionEnds());
    }

    @Test
    public void backGoesToAChartboostInterstitialFirst() {
        // Set before launch so the interstitial is available when message 8 arrives.
        a_2.setInterstitialAvailable(true);
        Driver driver = host.launch();
        driver.activity.handleMessage(8, null); // after a game, no AdMob ad loaded
        driver.frame();
        assertTrue(a_2.isShowing());
        List<Integer> messages = driver.activity.messages;
        // Only messages recorded after this index are checked, because startup has already posted
        // messages of its own.
        int before = messages.size();
        driver.back();
        driver.frames(5);
        assertFalse(a_2.isShowing());
        // The first back only closes the interstitial, so message 5 must not appear yet.
        assertFalse(messages.subList(before, messages.size()).contains(5));
        driver.back(); // now the game's exit popup
        driver.frames(5);
        assertTrue(messages.subList(before, messages.size()).contains(5));
    }

    @Test
    public void destroyClosesTheDatabaseAndStopsPromotionsAndImageLoader() throws Exception {
        host.serve("com.example.one");
        Driver driver = host.launch();
        // Waiting for the strip means the promotion manager and the image loader have been used
        // before destroy.
        Host.waitFor(driver, "the strip", () -> Host.strip(driver) != null);
        // The database, the promotion object and the executor are held in locals because the
        // assertions run after destroy.
        SQLiteDatabase db = ((ScoreDatabase) Driver.field(driver.activity, "database")).getReadableDatabase();
        Object promo = Driver.field(driver.activity, "storeManager");
        ExecutorService loader = (ExecutorService) Driver.field(Driver.field(driver.activity, "imageLoader"), "executor");
        driver.controller.pause().stop().destroy();
        assertFalse(db.isOpen());
        // Identity comparison: after destroy, getInstance must return a different object from the
        // one the activity held.
        assertTrue(PromoManager.getInstance() != promo);
        assertTrue(loader.isShutdown());
        // The last message recorded before destroy finishes must be 21.
        assertEquals(Integer.valueOf(21), driver.activity.messages.get(driver.activity.messages.size() - 1));
    }
}
