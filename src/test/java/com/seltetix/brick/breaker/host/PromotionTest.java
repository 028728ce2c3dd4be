/*
 * Exercises the promotion strip against a local PromoServer: which promotions are requested and
 * shown, how icons load and retry, and what a tap opens and records. Icon downloads run on the
 * image loader's real threads, so Host.waitFor mixes frames with real sleeps. loaderDone waits on
 * the executor's task counts and then runs the main looper so the results are delivered. Each
 * icon's tag holds a ClickRequest whose id matches the app id given to the server.
 */
package com.seltetix.brick.breaker.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;


import com.seltetix.brick.breaker.Driver;
import com.seltetix.brick.breaker.screens.PauseDialog;
import com.seltetix.brick.breaker.screens.PopupScreen;
import com.seltetix.c.b.ClickRequest;
import com.seltetix.stubs.PromoServer;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The promotion strip: the request, the choice, the icons, taps on them, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    private final Host host = new Host();

    @After
    public void end() {
        host.end();
    }

    private static int id(ImageView icon) {
        // The tag's id is the server app id, i + 1 in Host.serve order.
        return ((ClickRequest) icon.getTag()).id;
    }

    private static void allShown(Driver driver, int count) {
        // Only VISIBLE icons are counted. The null check comes first because icons dereferences
        // the strip.
        Host.waitFor(driver, count + " icons", () -> Host.strip(driver) != null
                && Host.icons(driver).stream().filter(Host::visible).count() == count);
    }

    /** Waits until the image loader has run every download it was given, then reports them. */
    private static void loaderDone(Driver driver) {
        // Reached by reflection through two private fields; the cast assumes the executor is a
        // ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Driver.field(
                Driver.field(driver.activity, "imageLoader"), "executor");
        // The counts are equal when no download is queued or running. No driver is passed, so no
        // frames run and the fake clock stays put meanwhile.
        Host.waitFor(null, "the image loader", () -> pool.getCompletedTaskCount() == pool.getTaskCount());
        // This runs the callbacks the finished downloads posted to the main looper.
        Host.idle(0);
    }

    @Test
    public void stripLeavesOutHadAndInstalledAppsAndHidesOffTheMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Marks app id 3 as already had before launch.
        context.getSharedPreferences("promopref", 0).edit().putString("idList", "3").commit();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.two";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // An installed com.example.two is left out as well, so of the three promotions only id 1
        // remains.
        shadowOf(context.getPackageManager()).installPackage(installed);
        host.serve("com.example.one", "com.example.two", "com.example.three");
        Driver driver = host.launch();
        allShown(driver, 1);
        assertEquals(1, id(Host.icons(driver).get(0)));
        // The request body carries an empty country and a dimension of 320.
        assertEquals("client_id=2&store_id=1&app_pkg=com.seltetix.brick.breaker&country=&app_dimension=320",
                host.server.getRequests().get(0));
        assertEquals(1, host.server.getHits(PromoServer.imagePath(1)));
        // Images of the left-out promotions are never fetched.
        assertEquals(0, host.server.getHits(PromoServer.imagePath(2)) + host.server.getHits(PromoServer.imagePath(3)));
        driver.tap(driver.actor(107)); // Help: message 13 false
        driver.untilTop(PopupScreen.class);
        // The strip is hidden while the help screen is on top and shown again once the menu
        // returns.
        assertFalse(Host.visible(Host.strip(driver)));
        driver.back(); // back to the menu: message 13 true
        driver.untilTop(PauseDialog.class);
        assertTrue(Host.visible(Host.strip(driver)));
    }

    @Test
    public void failedIconIsFetchedAgainOnceFiveSecondsLater() throws Exception {
        // The last argument, the icon, is null, so the first icon request fails; putFile later
        // supplies a 96×96 icon for the retry.
        host.server = new PromoServer().addPromotion(1, "com.example.one", "https://example.com/one",
                PromoServer.png(300, 200, 0xFF3366CC), null).start();
        Driver driver = host.start(); // the fake clock stands until the icon has failed
        String icon = PromoServer.iconPath(1);
        Host.waitFor(null, "the icon request", () -> host.server.getHits(icon) == 1);
        loaderDone(driver); // the failure is reported
        host.server.putFile(icon, PromoServer.png(96, 96, 0xFF3366CC));
        // 4900 ms of fake time is short of the retry delay, so there is still one hit and the icon
        // stays hidden.
        Host.idle(4900);
        loaderDone(driver);
        assertEquals(1, host.server.getHits(icon));
        assertFalse(Host.visible(Host.icons(driver).get(0)));
        // The extra 100 ms brings the total to 5000 ms, and the retry fires.
        Host.idle(100);
        allShown(driver, 1);
        loaderDone(driver);
        // Exactly one retry: two hits in all.
        assertEquals(1 + 1, host.server.getHits(icon));
    }

    @Test
    public void iconAboveTheMemoryCacheBoundIsShownUnrecycled() throws Exception {
        host.server = new PromoServer().addPromotion(1, "com.example.one", "https://example.com/one",
                PromoServer.png(300, 200, 0xFF3366CC), PromoServer.png(1200, 1200, 0xFF3366CC)).start();
        Driver driver = host.launch();
        allShown(driver, 1);
        Bitmap icon = ((BitmapDrawable) Host.icons(driver).get(0).getDrawable()).getBitmap();
        assertEquals(1200, icon.getWidth());
        // The bitmap on screen must still be usable, not recycled.
        assertFalse(icon.isRecycled());
    }

    @Test
    public void replyWithNoUsableListLeavesNoStrip() throws Exception {
        // serve returns the Host, so its server can have its reply replaced with HTML instead of a
        // promotion list.
        host.serve("com.example.one").server.setReply("<html>Service Unavailable</html>");
        Driver driver = host.launch();
        Host.waitFor(driver, "the request", () -> host.server.getRequests().size() == 1);
        // A real half second gives any download thread time to run before the frames and the
        // checks.
        Thread.sleep(500);
        driver.frames(10);
        assertNull(Host.strip(driver));
        assertEquals(0, host.server.getHits(PromoServer.imagePath(1)));
    }

    @Test
    public void tappedPromotionOpensStoreAndIsLeftOutUntilAllWereHad() throws Exception {
        host.serve("com.example.one", "com.example.two");
        Driver driver = host.launch();
        allShown(driver, 2);
        Host.icons(driver).get(0).performClick();
        Intent opened = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.one",
                opened.getDataString());
        // Tapping also shows this toast; the trailing space is part of the expected text.
        assertEquals("Please wait... opening store ", ShadowToast.getTextOfLatestToast());
        // Ending destroys the launcher and stops the server, so the next serve starts a fresh one.
        host.end();
        // Cleared app data: the click is still known through ClickTracker's file.
        RuntimeEnvironment.getApplication().getSharedPreferences("promopref", 0).edit()
                .clear().commit();
        host.serve("com.example.one", "com.example.two");
        driver = host.launch();
        allShown(driver, 1);
        // Only id 2 is shown, because id 1 was tapped in the previous launch.
        assertEquals(2, id(Host.icons(driver).get(0)));
        Host.icons(driver).get(0).performClick();
        host.end();
        host.serve("com.example.one", "com.example.two");
        driver = host.launch();
        allShown(driver, 2); // every promotion was had: the list starts over
        List<ImageView> icons = Host.icons(driver);
        // After the reset the order begins again at id 1.
        assertEquals(1, id(icons.get(0)));
    }
}
