/*
 * Sets up and tears down the launchers the host tests drive. The constructor clears the static
 * test switches of the SDK classes and any singletons left over from an earlier test. serve can
 * start a local promotion server, and start or launch then create Drivers that are kept in a list
 * so that end can destroy every one still alive and stop the server. The static helpers either run
 * frames or let the main looper run while polling a condition, and they find the promotion strip
 * and its icons in the activity's views.
 */
package com.seltetix.brick.breaker.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.badlogic.gdx.Gdx;
import com.flurry.android.FlurryAgent;
import com.seltetix.brick.breaker.Driver;
import com.seltetix.brick.breaker.levels.GamePrefs;
import com.seltetix.brick.breaker.screens.PauseDialog;
import com.seltetix.promo.PromoManager;
import com.seltetix.stubs.PromoServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts and ends launchers for the host tests and resets the stand-ins' test settings. */
class Host {
    /**
     * Every Driver this Host created, including ones a test has already destroyed itself; end
     * skips those.
     */
    private final List<Driver> drivers = new ArrayList<Driver>();
    PromoServer server;

    Host() {
        com.google.a.a.a_2.setPlayerSignedIn(false);
        com.google.a.a.a_2.setSignInSucceeds(false);
        com.google.android.gms.ads.f.reset();
        com.google.android.gms.games.b_2.j.clear();
        com.chartboost.sdk.a_2.reset();
        FlurryAgent.reset();
        // Singletons a launcher left alive by an earlier test would still hold.
        PromoManager.getInstance().destroy();
        // Game preferences are cleared only once Gdx.app is set, that is, after some launcher in
        // this process has run.
        if (Gdx.app != null) {
            GamePrefs.getInstance().reset();
        }
    }

    /** A promotion server on 127.0.0.1 with these promotions (app id i+1, package pkgs[i]). */
    Host serve(String... pkgs) throws Exception {
        server = new PromoServer();
        for (int i = 0; i < pkgs.length; i++) {
            // App ids start at 1, so serve("a", "b") gives "a" id 1 and "b" id 2; the tests' id
            // and image-path checks rely on this numbering.
            server.addPromotion(i + 1, pkgs[i]);
        }
        server.start();
        return this;
    }

    /** Starts the launcher (against the server when there is one) and runs it to the main menu. */
    Driver launch() {
        Driver driver = start();
        driver.untilTop(PauseDialog.class);
        return driver;
    }

    /** Starts the launcher without running any frames. */
    Driver start() {
        if (server != null) {
            // This is set before the Driver is constructed and is never cleared, so later launches
            // in the same JVM see the same URL until another server replaces it.
            System.setProperty("promo.url", server.url());
        }
        // The flag is true exactly when no server was started.
        Driver driver = new Driver(server == null);
        drivers.add(driver);
        return driver;
    }

    /** Destroys every launcher still alive (PromoManager is reset only so) and stops the server. */
    void end() {
        for (Driver driver : drivers) {
            // Drivers the test already destroyed are skipped, so a test may destroy a launcher
            // itself and still call end.
            if (!driver.activity.isDestroyed()) {
                driver.controller.pause().stop().destroy();
            }
        }
        // The list is emptied so a second end, such as a test's own call followed by the @After
        // one, finds no drivers to destroy.
        drivers.clear();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Runs frames (or with no driver, only what is due, the fake clock standing) while real time
     * passes, as downloads run on real threads; fails after 10 s.
     */
    static void waitFor(Driver driver, String what, BooleanSupplier condition) {
        // The deadline is 10 000 ms of wall-clock time, not fake looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            if (driver != null) {
                driver.frame();
            } else {
                // With no driver, only looper tasks already due are run and the fake clock stays
                // put, so delayed work such as an icon retry stays pending until idle is called
                // with a real delay.
                idle(0);
            }
            try {
                // A 5 ms real sleep gives the download threads time to progress between polls.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets fake time pass on the main looper (frames included). */
    static void idle(long millis) {
        // The main looper's fake clock moves forward by millis and every task due within that span
        // runs; idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the first HorizontalScrollView child of rootLayout, or null while no strip has been
     * added, which is why callers test for null before calling icons.
     */
    static HorizontalScrollView strip(Driver driver) {
        ViewGroup root = (ViewGroup) Driver.field(driver.activity, "rootLayout");
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof HorizontalScrollView) {
                return (HorizontalScrollView) root.getChildAt(i);
            }
        }
        return null;
    }

    static List<ImageView> icons(Driver driver) {
        List<ImageView> icons = new ArrayList<ImageView>();
        // This assumes the strip exists and that its first child is the group holding the icons;
        // every child is cast to ImageView.
        ViewGroup list = (ViewGroup) strip(driver).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            icons.add((ImageView) list.getChildAt(i));
        }
        return icons;
    }

    static boolean visible(View view) {
        // Both INVISIBLE and GONE count as not visible.
        return view.getVisibility() == View.VISIBLE;
    }
}
