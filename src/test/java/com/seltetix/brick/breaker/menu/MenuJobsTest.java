/*
 * Each test builds its own Menu, so the game starts afresh and records messages from the main menu
 * onward. Actions are whole taps or separate press and release touches. The checks compare button
 * regions with atlas regions using assertSame, look at the recorded posts, and ask which screen
 * the Driver reports on top. Fixed frame counts give slide animations time to finish before the
 * next check.
 */
package com.seltetix.brick.breaker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.Vector2;
import com.seltetix.brick.breaker.Driver;
import com.seltetix.brick.breaker.screens.GameScreen;
import com.seltetix.brick.breaker.screens.LevelScreen;
import com.seltetix.brick.breaker.screens.PauseDialog;
import com.seltetix.brick.breaker.screens.PopupScreen;
import com.seltetix.brick.breaker.screens.ThemeMenu;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.SpriteActor;
import com.seltetix.ui.actors.TextActor;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menus, one test each, started from the main menu as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    @Test
    public void leaderboardMoreGamesAndShareSwapTheirRegionsAndPostTheirMessages() {
        Menu menu = new Menu();
        // id, pressed region, released region, message
        int[][] buttons = {{103, 11, 12, 16}, {104, 1, 2, 10}, {108, 3, 4, 9}};
        for (int[] b : buttons) {
            // The count is taken before each press, so since returns only this button's messages.
            int n = menu.posts.size();
            menu.touch(MotionEvent.ACTION_DOWN, b[0]);
            assertSame("pressed " + b[0], menu.home(b[1]), menu.button(b[0]).getRegion());
            menu.touch(MotionEvent.ACTION_UP, b[0]);
            assertSame("released " + b[0], menu.home(b[2]), menu.button(b[0]).getRegion());
            // Exactly one message per button, and only after the release.
            assertEquals(Arrays.asList(b[3] + "=null"), menu.since(n));
        }
        // None of these buttons changes the screen on top.
        assertTrue(menu.driver.top() instanceof PauseDialog);
    }

    @Test
    public void soundSwitchesOffAndOnAndHoldsAfterARestart() {
        Menu menu = new Menu();
        // Home region 9 shows sound on, and region 8 shows it off.
        assertSame(menu.home(9), menu.button(106).getRegion());
        assertTrue(menu.game.soundManager.enabled);
        menu.tap(106);
        assertSame(menu.home(8), menu.button(106).getRegion());
        assertFalse(menu.game.soundManager.enabled);
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("brick_breaker", 0);
        assertFalse(prefs.getBoolean("sound", true));
        // The first launcher is destroyed before the second Menu, so the saved "sound" value must
        // be read back at startup.
        menu.driver.controller.pause().stop().destroy();

        Menu again = new Menu();
        assertSame(again.home(8), again.button(106).getRegion());
        assertFalse(again.game.soundManager.enabled);
        again.tap(106);
        assertSame(again.home(9), again.button(106).getRegion());
        assertTrue(again.game.soundManager.enabled && prefs.getBoolean("sound", false));
    }

    @Test
    public void helpShowsTheHelpScreenAndBackReturnsToTheMenu() {
        Menu menu = new Menu();
        menu.touch(MotionEvent.ACTION_DOWN, 107);
        assertSame(menu.home(5), menu.button(107).getRegion());
        menu.touch(MotionEvent.ACTION_UP, 107);
        menu.driver.untilTop(PopupScreen.class);
        assertSame(menu.home(6), menu.button(107).getRegion());
        // Opening help posts "13=false".
        assertTrue(menu.posts.contains("13=false"));
        SpriteActor image = (SpriteActor) Driver.field(menu.game.popupScreen, "popupImage");
        assertTrue(menu.driver.shown(image));
        assertSame(menu.game.assets.helpAtlas.getRegion(201), image.getRegion());

        int n = menu.posts.size();
        menu.driver.back();
        menu.driver.untilTop(PauseDialog.class);
        assertFalse(menu.driver.shown(image));
        // Back posts "13=true" and then "15=true", in that order.
        assertEquals(Arrays.asList("13=true", "15=true"), menu.since(n));
        assertTrue(menu.driver.shown(menu.button(102)));
    }

    @Test
    public void backOpensTheExitPopupWhichBackOr303ClosesAnd304Quits() {
        Menu menu = new Menu();
        menu.driver.back();
        // Forty frames give the exit popup time to come in.
        menu.driver.frames(40);
        assertTrue(menu.posts.contains("5=true"));
        assertTrue(menu.driver.shown(menu.button(303)));
        int n = menu.posts.size();
        menu.tap(103); // the menu buttons are off under the popup
        assertEquals(Collections.emptyList(), menu.since(n));

        menu.driver.back();
        menu.driver.frames(40);
        assertFalse(menu.driver.shown(menu.button(303)));
        // Closing with back posts "5=false", and afterwards 103 works again.
        assertTrue(menu.since(n).contains("5=false"));
        n = menu.posts.size();
        menu.tap(103);
        assertEquals(Arrays.asList("16=null"), menu.since(n));

        menu.driver.back();
        menu.driver.frames(40);
        // 303 closes the popup the same way back does.
        menu.tap(303);
        menu.driver.frames(40);
        assertFalse(menu.driver.shown(menu.button(303)));
        assertEquals("5=false", menu.posts.get(menu.posts.size() - 1));
        n = menu.posts.size();
        menu.tap(103);
        assertEquals(Arrays.asList("16=null"), menu.since(n));

        menu.driver.back();
        menu.driver.frames(40);
        assertFalse(menu.driver.activity.isFinishing());
        // 304 finishes the activity, which back and 303 never do.
        menu.tap(304);
        assertTrue(menu.driver.activity.isFinishing());
    }

    @Test
    public void playSlidesTheMenuAwayUntilTheThemeMenuIsOnTop() {
        Menu menu = new Menu();
        menu.touch(MotionEvent.ACTION_DOWN, 102);
        assertSame(menu.home(10), menu.button(102).getRegion());
        menu.touch(MotionEvent.ACTION_UP, 102);
        assertSame(menu.home(7), menu.button(102).getRegion());
        assertTrue(menu.driver.top() instanceof PauseDialog); // still sliding
        assertTrue(menu.posts.contains("15=false"));
        menu.driver.untilTop(ThemeMenu.class);
        for (int door : new int[] {202, 203, 206}) {
            assertTrue("door " + door, menu.driver.shown(menu.button(door)));
        }
    }

    @Test
    public void doorsChooseTheirLevelSetAndBackGoesBackOneScreenAtATime() {
        Menu menu = new Menu();
        menu.tap(102);
        menu.driver.untilTop(ThemeMenu.class);
        // door, level set, pressed region, released region
        int[][] doors = {{202, 1, 1, 2}, {206, 2, 3, 4}, {203, 3, 5, 6}};
        for (int[] d : doors) {
            menu.touch(MotionEvent.ACTION_DOWN, d[0]);
            assertSame(menu.game.assets.themeAtlas.getRegion(d[2]), menu.button(d[0]).getRegion());
            menu.touch(MotionEvent.ACTION_UP, d[0]);
            assertSame(menu.game.assets.themeAtlas.getRegion(d[3]), menu.button(d[0]).getRegion());
            menu.driver.untilTop(LevelScreen.class);
            assertEquals(d[1], menu.game.levelBuilder.getCurrentLevel());
            // Sixty frames let the level screen settle before back is pressed.
            menu.driver.frames(60);
            menu.driver.back();
            menu.driver.untilTop(ThemeMenu.class);
            menu.driver.frames(60); // the panels slide back in
        }
        menu.driver.back();
        menu.driver.untilTop(PauseDialog.class);
        assertTrue(menu.posts.contains("15=true"));
        menu.driver.frames(60);
        assertTrue(menu.driver.shown(menu.button(102)));
    }

    @Test
    public void levelListShowsTheSavedProgressAndStartsAnOpenLevel() {
        // Levels 1 to 5 of set 2 reached (the game stores a reached level as false).
        SharedPreferences.Editor saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("brick_breaker", 0).edit();
        for (int level = 2; level <= 5; level++) {
            // Each key is the set number followed by the level number, so "2" + 3 gives "23".
            // Level 1 counts as reached without any key.
            saved.putBoolean("2" + level, false);
        }
        saved.commit();
        Menu menu = new Menu();
        menu.tap(102);
        menu.driver.untilTop(ThemeMenu.class);
        menu.tap(206);
        menu.driver.untilTop(LevelScreen.class);
        // 150 frames let the level panel slide in and scroll.
        menu.driver.frames(150);
        GroupActor rows = (GroupActor) Driver.field(menu.game.pauseScreen, "levelPanel");
        assertEquals(35, rows.C().b);
        for (int level = 1; level <= 35; level++) {
            GroupActor row = row(rows, level);
            boolean open = level <= 5;
            assertEquals("Level " + level, ((TextActor) row.b(4)).A().toString());
            for (int child = 0; child < 4; child++) { // background, bar, button, lock frame
                // The background uses region 14, the bar 1, the lock frame 13, and the button 11
                // when open or 12 when locked; for example, level 6's button shows 12.
                int region = child == 0 ? 14 : child == 1 ? 1 : child == 3 ? 13 : open ? 11 : 12;
                assertSame(menu.game.assets.themeIcons.getRegion(region),
                        ((SpriteActor) row.b(child)).getRegion());
            }
            // The lock frame is visible only on levels 6 to 35.
            assertEquals("lock " + level, !open, row.b(3).isVisible());
        }
        // Scrolled so that the first locked level, 6, is the third row from the pane's top.
        b_2 pane = rows.getParent().getParent();
        float paneTop = pane.b(new Vector2(0, pane.m())).y;
        // Row 4 at the pane's top puts 5 second and 6 third; the tolerance is half a unit.
        assertEquals(paneTop, top(row(rows, 4)), 0.5f);

        menu.driver.tap(row(rows, 6).b(2)); // locked: takes no touch
        menu.driver.frames(90);
        // After 90 frames the level screen is still on top.
        assertTrue(menu.driver.top() instanceof LevelScreen);
        menu.driver.tap(row(rows, 5).b(2));
        menu.driver.untilTop(GameScreen.class);
        // Set 2 and level 5 were chosen, and the game is running.
        assertEquals(2, menu.game.levelBuilder.getCurrentLevel());
        assertEquals(5, menu.game.playScreen.getLevelNumber());
        assertTrue(menu.game.playScreen.running);
        assertTrue(menu.posts.containsAll(Arrays.asList("13=false", "14=true")));
    }

    @Test
    public void pressesAndBackDuringASlideAreRefusedUntilItsCallback() {
        Menu menu = new Menu();
        menu.tap(102);
        int n = menu.posts.size();
        // The tap on 103 and the back press during the slide post nothing, and 103 keeps its
        // released region 12 instead of pressed 11.
        menu.tap(103);
        menu.driver.back();
        assertEquals(Collections.emptyList(), menu.since(n));
        assertSame(menu.home(12), menu.button(103).getRegion());
        menu.driver.untilTop(ThemeMenu.class);

        menu.tap(203);
        menu.tap(206); // the panels are sliding out for 203
        menu.driver.back();
        assertTrue(menu.driver.top() instanceof ThemeMenu);
        menu.driver.untilTop(LevelScreen.class);
        // The first door tapped, 203, wins, so set 3 is chosen and the 206 tap is ignored.
        assertEquals(3, menu.game.levelBuilder.getCurrentLevel());
        menu.driver.frames(150);

        GroupActor rows = (GroupActor) Driver.field(menu.game.pauseScreen, "levelPanel");
        menu.driver.tap(row(rows, 1).b(2));
        menu.driver.back(); // the doors are opening
        assertTrue(menu.driver.top() instanceof LevelScreen);
        menu.driver.untilTop(GameScreen.class);
        // The level tapped before the ignored back, level 1, is the one that starts.
        assertEquals(1, menu.game.playScreen.getLevelNumber());
    }

    private static GroupActor row(GroupActor rows, int level) {
        // The index is C().b − level; with the 35 asserted earlier, level 1 is index 34 and level
        // 35 is index 0.
        return (GroupActor) rows.C().a(rows.C().b - level);
    }

    private static float top(b_2 actor) {
        // Measured the same way as paneTop in the level-list test, so the two values compare
        // directly.
        return actor.b(new Vector2(0, actor.m())).y;
    }
}
