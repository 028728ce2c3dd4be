/*
 * Checks the rules the menus depend on by running the whole game frame by frame under Robolectric
 * through a Driver. The rules covered are the loading progress and what each loading step builds,
 * level locks that persist across game instances, distinct regions per set, atlas rects that
 * repeat on reload, and panel layout on a tall screen. Most tests create a Menu, which holds a
 * game and its driver. They tap actors by numeric id and wait with untilTop until a given screen
 * class is on top. Tests that swap Gdx.files put the saved instance back at the end.
 */
package com.seltetix.brick.breaker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.math.Vector2;
import com.seltetix.brick.breaker.Driver;
import com.seltetix.brick.breaker.atlas.GameAssets;
import com.seltetix.brick.breaker.atlas.LevelAssets;
import com.seltetix.brick.breaker.board.LevelManager;
import com.seltetix.brick.breaker.levels.GamePrefs;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.LevelScreen;
import com.seltetix.brick.breaker.screens.PauseDialog;
import com.seltetix.brick.breaker.screens.ThemeMenu;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.TextActor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the menu jobs rest on: saved progress, each set's regions, the loading steps. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    @Test
    public void loadingCountsEachStepInAboutSevenTenthsOfASecondAndBuildsItsPartAtItsEnd() {
        Driver driver = new Driver();
        BrickGame game = driver.game();
        List<Integer> percent = new ArrayList<Integer>();
        List<String> built = new ArrayList<String>();
        // Each frame until the PauseDialog is on top, the callback records the percentage shown by
        // actor 6 and which game members exist at that moment. The two lists therefore stay
        // index-aligned: entry n of both comes from the same frame.
        driver.until("the main menu", () -> {
            TextActor label = (TextActor) driver.actor(6);
            if (label != null && !(driver.top() instanceof PauseDialog)) {
                String text = label.A().toString();
                // The label ends in a percent sign, which is cut off before parsing; for example
                // "25%" gives 25.
                percent.add(Integer.valueOf(text.substring(0, text.length() - 1)));
                // Tags are appended only for non-null members, so a frame after all three steps
                // reads "menu screens sound" and a frame before any reads "".
                built.add((game.menuScreen != null ? "menu " : "")
                        + (game.pauseScreen != null && game.playScreen != null ? "screens " : "")
                        + (game.soundManager != null && game.levelSet != null ? "sound" : ""));
            }
            // The PauseDialog being on top ends the wait, and frames where it is already on top
            // are never recorded.
            return driver.top() instanceof PauseDialog;
        });
        // Percentages may repeat across frames but must never go down.
        for (int f = 1; f < percent.size(); f++) {
            assertTrue("never back", percent.get(f) >= percent.get(f - 1));
        }
        // At each boundary the matching part must be built on the very frame its percentage first
        // shows, and not on the frame before.
        int[] steps = {10, 25, 50, 99};
        String[] parts = {"menu ", "menu screens ", "menu screens sound"};
        for (int s = 0; s < 3; s++) {
            int reached = percent.indexOf(steps[s]);
            assertEquals(steps[s] + "%", parts[s], built.get(reached));
            // reached - 1 needs the step's percentage not to be the first value recorded.
            assertFalse(built.get(reached - 1).equals(parts[s]));
            // Frames from one step's percentage to the next, for example 10% to 25%, should be 0.7
            // / 0.016, about 43.75, within 4 frames.
            int frames = percent.indexOf(steps[s + 1]) - reached;
            assertEquals("frames from " + steps[s] + "%", 0.7 / 0.016, frames, 4);
        }
    }

    @Test
    public void onlyLevelOneOfEachSetIsOpenAtFirstAndAnOpenedLevelStaysOpenInItsSetOnly() {
        Menu menu = new Menu();
        GamePrefs prefs = menu.game.levelSet;
        // A level stays locked until unlockLevel opens it.
        for (int set = 1; set <= 3; set++) {
            for (int level = 1; level <= 35; level++) {
                assertEquals(set + "/" + level, level != 1, prefs.isLevelLocked(set, level));
            }
        }
        // Opens every level of set 2 and no other set.
        for (int level = 1; level <= 35; level++) {
            prefs.unlockLevel(2, level);
        }
        // Ending this game and reading prefs from a fresh Menu means the checks below see what was
        // stored, not what this instance holds in memory.
        menu.driver.controller.pause().stop().destroy();

        prefs = new Menu().game.levelSet;
        for (int level = 1; level <= 35; level++) {
            // Set 2 stays fully open while sets 1 and 3 keep only level 1 open.
            assertFalse(prefs.isLevelLocked(2, level));
            assertEquals(level != 1, prefs.isLevelLocked(1, level));
            assertEquals(level != 1, prefs.isLevelLocked(3, level));
        }
    }

    @Test
    public void eachSetHasItsOwnLevelButtonAndBrickRegions() {
        Menu menu = new Menu();
        // 102 opens the theme menu and 202 a set's door, the same route Play's constructor takes.
        menu.tap(102);
        menu.driver.untilTop(ThemeMenu.class);
        menu.tap(202);
        menu.driver.untilTop(LevelScreen.class); // theme icons and game atlas both loaded
        LevelManager sets = menu.game.levelBuilder;
        // HashSet.add returns false on a repeat, so a region reused by two sets, or twice within
        // one set, fails the check below.
        Set<i> seen = new HashSet<i>();
        for (int set = 1; set <= 3; set++) {
            // setCurrentLevel picks the set whose regions the two getters return.
            sets.setCurrentLevel(set);
            // Copied into a local list so the addAll below extends the copy.
            List<i> buttons = new ArrayList<i>(sets.getLevelButtonTextures());
            // locked button, pressed button, open button, lock frame (themescreen.png is 1024 square)
            int[] heights = {101, 98, 98, 100};
            for (int b = 0; b < 4; b++) {
                assertEquals("set " + set + " button " + b, heights[b], buttons.get(b).getRegionHeight());
            }
            List<i> bricks = sets.getBrickTextures();
            // Every brick region of a set shares the first one's height.
            for (i brick : bricks) {
                assertEquals(bricks.get(0).getRegionHeight(), brick.getRegionHeight());
            }
            buttons.addAll(bricks);
            for (i region : buttons) {
                assertTrue("set " + set + " shares a region", region != null && seen.add(region));
            }
        }
        // There is no set 4, so both getters give null.
        sets.setCurrentLevel(4);
        assertNull(sets.getLevelButtonTextures());
        assertNull(sets.getBrickTextures());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachAtlasCutsTheSameRectsEveryTimeItsScreenLoadsIt() throws Exception {
        Menu menu = new Menu();
        GameAssets assets = menu.game.assets;
        // Kept for the delegating lambda and for the restore at the end.
        Files files = Gdx.files;
        // A 96 x 48 image for every atlas: none is drawn to that size, so its rects are scaled.
        Gdx.files = Gdx.e = path -> files.b(path.matches(".*\\.(png|jpg)") ? "back.png" : path);
        // Atlases are grouped by the screen that loads them, and each group is loaded together.
        Object[][] screens = {{assets.loadingAtlas}, {assets.homeBgAtlas},
                {assets.homeAtlas, assets.homeIcons}, {assets.themeAtlas, assets.themeIcons},
                {assets.gameAtlas, assets.popupAtlas, assets.popupIcons, assets.popupButtons},
                {assets.helpAtlas}};
        for (Object[] screen : screens) {
            List<String> first = null;
            // Each group is loaded twice, and the second list of rects, in map iteration order,
            // must equal the first; each entry names the atlas class, its x,y and its size.
            for (int load = 0; load < 2; load++) {
                List<String> rects = new ArrayList<String>();
                for (Object atlas : screen) {
                    atlas.getClass().getMethod("load").invoke(atlas);
                    // rects is read by reflection as a map from an integer key to LevelAssets.
                    for (LevelAssets r : ((Map<Integer, LevelAssets>) Driver.field(atlas, "rects")).values()) {
                        rects.add(atlas.getClass().getSimpleName() + " " + r.x + "," + r.y + " " + r.width + "x" + r.height);
                    }
                }
                if (first != null) {
                    assertEquals(first, rects);
                }
                first = rects;
            }
        }
        // Restores both fields to the saved instance.
        Gdx.files = Gdx.e = files;
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void onATallScreenTheMenuPanelsSpanTheWorldAndTheDoorsCentreBelowTheFooter() {
        Menu menu = new Menu();
        BrickGame game = menu.game;
        menu.tap(102);
        menu.driver.untilTop(ThemeMenu.class);
        // World height scaled to pixels, the same scale the panels' m() is compared at.
        float height = game.worldHeight * BrickGame.pixelsPerUnit;
        assertTrue(game.worldWidth / 0.625f < game.worldHeight);
        for (GroupActor panel : new GroupActor[] {game.menuScreen.panel, game.levelScreen.panel,
                game.pauseScreen.levelGroup}) {
            // Each panel's m() equals the full pixel height, and l() / m() must be 0.625.
            assertEquals(height, panel.m(), 0.01);
            assertEquals(0.625, panel.l() / panel.m(), 1e-4);
        }
        // The band left for the doors: world height minus the HUD, in pixels, minus the footer's
        // m().
        float band = (game.worldHeight - game.hudHeight) * BrickGame.pixelsPerUnit - game.levelScreen.footer.m();
        for (String name : new String[] {"leftGroup", "rightGroup"}) {
            b_2 doors = (b_2) Driver.field(game.levelScreen, name);
            // The point at half of l() and half of m() is passed through doors.b, and its y must
            // land at half the band.
            assertEquals(name, band / 2, doors.b(new Vector2(doors.l() / 2, doors.m() / 2)).y, 0.01);
        }
    }
}
