/*
 * Checks game rules through Play: each test sets positions, headings or level numbers, makes two
 * objects touch or advances the level, and compares angles, speeds, score, popups and level state
 * with tables of expected values. A test that swaps a Gdx service puts it back before asserting,
 * so later tests see the real one.
 */
package com.seltetix.brick.breaker.play;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.seltetix.brick.breaker.screens.GameScreen;
import com.seltetix.brick.breaker.screens.objects.Ball;
import com.seltetix.brick.breaker.screens.objects.Brick;
import com.seltetix.brick.breaker.screens.objects.Paddle;
import com.seltetix.brick.breaker.screens.objects.Powerup;
import com.seltetix.scene.Border;
import com.seltetix.scene.Wall;
import com.seltetix.ui.actors.TextActor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the play jobs rest on, at the values and branches the job tests leave out. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

    @Test
    public void paddleAimSpansThirtyTo150AndWallsKeepBallsOutOfTheFlatBand() {
        Play play = new Play(202, 1);
        play.launch();
        Ball ball = play.ball();
        Powerup paddle = play.paddle();
        float x = paddle.body.a().x;
        float y = paddle.body.a().y;
        // Rows pair a hit point with the expected angle in degrees: 2 right of the paddle's x
        // gives 30, 2 left gives 150, x itself gives 92 and a quarter width left gives 120.
        float[][] aims = {{x + 2, 30}, {x - 2, 150}, {x, 92}, {x - paddle.width / 4, 120}};
        for (float[] aim : aims) {
            // Just above the paddle's y, unlike the side hit at y - 0.05 below it.
            ball.body.a(new Vector2(aim[0], y + 0.2f), 0);
            play.touch(ball, paddle);
            assertEquals(aim[1], Play.angle(ball), 0.01);
            assertEquals(10, Play.speed(ball), 1e-3);
        }
        // A side hit below the paddle's centre keeps the bounce.
        ball.body.a(new Vector2(x + 1, y - 0.05f), 0);
        ball.body.a(new Vector2(-1, -3));
        play.touch(ball, paddle);
        assertEquals(new Vector2(-1, -3).b(), Play.angle(ball), 0.01);
        Border border = play.get("border");
        Wall top = border.walls.get(0);
        // The top wall sits half the border's height plus half its border size up, and overhangs
        // each side by one thickness.
        assertEquals(border.height / 2 + border.borderSize / 2, top.y, 1e-4);
        assertEquals(border.width + 2 * border.thickness, top.width, 1e-4);
        // Rows pair an incoming heading with the outgoing one: 179 becomes 170, 180 and 189.9
        // become 190, while 200 and 10 are kept, so headings between 170 and 190 are pushed to an
        // edge of that band.
        float[][] walls = {{179, 170}, {180, 190}, {189.9f, 190}, {200, 200}, {10, 10}};
        for (float[] wall : walls) {
            double radians = Math.toRadians(wall[0]);
            ball.body.a(new Vector2((float) Math.cos(radians), (float) Math.sin(radians)));
            play.touch(play.get("border"), ball);
            assertEquals(wall[1], Play.angle(ball), 0.01);
            // Each bounce sets speed 5.15, though the heading given had length 1.
            assertEquals(5.15, Play.speed(ball), 1e-3);
        }
    }

    @Test
    public void bulletsStepBricksLikeBallsAndASmallWinStillCountsUp() {
        Play play = new Play(202, 1);
        Paddle bullet = play.<List<Paddle>>get("bullets").get(0);
        Brick hard = play.brick(3);
        play.touch(bullet, hard);
        assertEquals(2, hard.getType());
        assertEquals(5, play.screen.score);
        assertTrue(bullet.inactive);
        // All bricks but one gone, the last one broken: a 20-point win.
        Brick last = play.brick(1);
        for (Brick brick : play.bricks()) {
            brick.destroyed = brick != last;
        }
        play.step();
        play.touch(play.ball(), last);
        play.driver.until("the win popup", () -> play.shown(606));
        TextActor counted = (TextActor) play.driver.actor(604);
        play.driver.until("a count to 20", () -> counted.A().toString().equals("20"));
        play.driver.frames(2);
        List<Integer> messages = play.driver.activity.messages;
        assertEquals(Integer.valueOf(8), messages.get(messages.size() - 1));
    }

    @Test
    public void after35TheSetCycles1To2To3To1WithItsBackground() {
        Play play = new Play(203, 1);
        GameScreen screen = play.screen;
        // Rows are {set, level, set after, level after}: 1/34 goes to 1/35, and level 35 of sets
        // 1, 2 and 3 goes to level 1 of sets 2, 3 and 1.
        int[][] steps = {{1, 34, 1, 35}, {1, 35, 2, 1}, {2, 35, 3, 1}, {3, 35, 1, 1}};
        for (int[] step : steps) {
            play.game.levelBuilder.setCurrentLevel(step[0]);
            screen.setLevelNumber(step[1]);
            // Cleared per row, so the check below sees only this call, which must be true just
            // when the set changed.
            screen.levelChanged = false;
            screen.nextLevel();
            assertEquals(step[2], play.game.levelBuilder.getCurrentLevel());
            assertEquals(step[3], screen.getLevelNumber());
            assertEquals(step[0] != step[2], screen.levelChanged);
            assertFalse(play.game.levelSet.isLevelLocked(step[2], step[3]));
        }
        List<String> opened = new ArrayList<String>();
        Files files = Gdx.files;
        // Records each path opened and still opens it; both names are swapped because Gdx holds
        // the service under files and e.
        Gdx.files = Gdx.e = path -> {
            opened.add(path);
            return files.b(path);
        };
        screen.resumePlay();
        Gdx.files = Gdx.e = files;
        assertEquals(List.of("1.jpg"), opened);
    }

    @Test
    public void levelLoaderKeepsEachPackLineAsItsLevel() throws Exception {
        Play play = new Play(202, 0);
        // Each of the first 35 lines of each pack file is a level: its comma-separated cells, read
        // as bytes, must equal that level's layout; a file that is too short fails on readLine's
        // null.
        for (int pack = 1; pack <= 3; pack++) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    play.driver.activity.getAssets().open("pack" + pack + ".txt")));
            for (int level = 1; level <= 35; level++) {
                String[] cells = reader.readLine().split(",");
                Byte[] expected = new Byte[cells.length];
                for (int i = 0; i < cells.length; i++) {
                    expected[i] = Byte.valueOf(cells[i]);
                }
                assertArrayEquals(expected, play.game.levelBuilder.getLevelPack()
                        .getLevelData(pack, level).getLayout());
            }
        }
    }
}
