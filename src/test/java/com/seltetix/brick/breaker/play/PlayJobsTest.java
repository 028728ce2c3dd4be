/*
 * Plays levels through Play and checks the game screen's rules end to end. The rules covered are
 * level build, paddle dragging, brick hits and scores, bonuses, lives and the lose popup, winning,
 * pausing, and moving brick rows. Each test starts a fresh Play at a set's door and level. It then
 * mixes driver touches, contacts raised directly by Play.touch, and frame steps. Scores, lives and
 * popups are read from HUD text actors by id and from screen fields by name. The activity's
 * messages list records the codes the game sends, and tests check their order and the latest
 * entry.
 */
package com.seltetix.brick.breaker.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.seltetix.brick.breaker.screens.objects.Ball;
import com.seltetix.brick.breaker.screens.objects.Bonus;
import com.seltetix.brick.breaker.screens.objects.Brick;
import com.seltetix.brick.breaker.screens.objects.Paddle;
import com.seltetix.brick.breaker.screens.objects.Powerup;
import com.seltetix.engine.physics.BoxBody;
import com.seltetix.ui.actors.TextActor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing a level, one test each, from the level list to a win or a loss. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

    @Test
    public void startingALevelBuildsItsBricksPaddleBallAndHud() throws Exception {
        // Level 0 stops at the level list, so the file opens made by start(1) can be recorded.
        Play play = new Play(206, 0);
        List<String> opened = new ArrayList<String>();
        Files files = Gdx.files;
        // Records every path opened while the level starts, still delegating to the saved files.
        Gdx.files = Gdx.e = path -> {
            opened.add(path);
            return files.b(path);
        };
        play.start(1);
        Gdx.files = Gdx.e = files;
        // Door 206 gives set 2, and the test takes the first line of pack2.txt as level 1's
        // comma-separated cells.
        InputStream in = play.driver.activity.getAssets().open("pack2.txt");
        String[] cells = new Scanner(in).nextLine().split(",");
        List<Integer> types = new ArrayList<Integer>();
        for (String cell : cells) {
            if (!cell.equals("0")) {
                types.add(Integer.valueOf(cell));
            }
        }
        List<Brick> bricks = play.bricks();
        assertEquals(types.size(), bricks.size());
        List<?> regions = play.get("brickRegions");
        for (int i = 0; i < bricks.size(); i++) {
            assertEquals(types.get(i).intValue(), bricks.get(i).getType());
            // Type t uses brickRegions entry t - 1, so types count from 1.
            assertSame(regions.get(types.get(i) - 1), bricks.get(i).region);
        }
        // Starting a level of this set opens 2.jpg and neither 1.jpg nor 3.jpg.
        assertTrue(opened.contains("2.jpg"));
        assertFalse(opened.contains("1.jpg") || opened.contains("3.jpg"));
        Powerup paddle = play.paddle();
        Ball ball = play.ball();
        assertEquals(paddle.body.a().x, ball.body.a().x, 1e-4);
        // The ball rests on the paddle: their centres differ by half the paddle height plus half
        // the ball size.
        assertEquals(paddle.body.a().y + paddle.height / 2 + ball.size / 2, ball.body.a().y, 1e-4);
        // 703 shows lives and 705 the score, as every test here reads them.
        assertEquals("2", play.hud(703));
        assertEquals("0", play.hud(705));
        assertTrue(play.shown(703) && play.screen.running);
    }

    @Test
    public void aTouchMovesThePaddleWithTheBallUntilReleasedWithinTheWalls() {
        Play play = new Play(202, 1);
        Powerup paddle = play.paddle();
        float start = paddle.body.a().x;
        play.press(start, 1);
        // onTouchDrag is called directly at the press point. mj is non-null while the drag is held
        // and null after release.
        play.screen.onTouchDrag(start, 1);
        assertNotNull(play.get("mj"));
        // After a move of 1 unit right and 30 frames, the paddle is within 0.05 of the target and
        // the ball shares its x.
        play.touch(MotionEvent.ACTION_MOVE, start + 1, 1);
        play.driver.frames(30);
        Ball ball = play.ball();
        assertEquals(start + 1, paddle.body.a().x, 0.05);
        assertEquals(paddle.body.a().x, ball.body.a().x, 1e-4);
        // x = 20 lies past the right wall, so the paddle stops with its right edge at worldWidth.
        play.touch(MotionEvent.ACTION_MOVE, 20, 1);
        play.driver.frames(60);
        assertEquals(play.game.worldWidth - paddle.width / 2, paddle.body.a().x, 0.01);
        play.touch(MotionEvent.ACTION_UP, 20, 1);
        assertNull(play.get("mj"));
        // One frame after release, the ball leaves at speed 5.15 and 45 degrees, clear of its
        // resting height.
        play.driver.frame();
        assertEquals(5.15, Play.speed(ball), 1e-3);
        assertEquals(45, Play.angle(ball), 0.01);
        assertTrue(ball.body.a().y > paddle.body.a().y + paddle.height / 2 + ball.size / 2 + 0.05);
    }

    @Test
    public void ballsStepBricksDownBreakThemDropBonusesAndAreAimed() {
        Play play = new Play(202, 1);
        play.launch();
        Ball ball = play.ball();
        // A type-3 brick takes three hits: its type goes 3 to 2 to 1, then it is destroyed while
        // still reading 1. The score grows by 5, 10 and 15 to reach 5, 15 and 30.
        Brick hard = play.brick(3);
        int[] types = {2, 1, -1};
        int[] scores = {5, 15, 30};
        for (int i = 0; i < 3; i++) {
            play.touch(ball, hard);
            assertEquals(types[i] != -1, !hard.destroyed);
            assertEquals(Math.max(types[i], 1), hard.getType());
            assertEquals(scores[i], play.screen.score);
        }
        // The destroyed brick leaves the list only after a frame, and the HUD updates on that
        // frame too.
        play.step();
        assertFalse(play.bricks().contains(hard));
        assertEquals("30", play.hud(705));
        List<Bonus> bonuses = play.get("effectSprites");
        // The first effect sprite stays inactive through two soft-brick breaks and drops on the
        // third, at that brick's x.
        Bonus next = bonuses.get(0);
        Brick brick = null;
        for (int i = 0; i < 3; i++) {
            assertTrue(next.inactive);
            brick = play.brick(1);
            play.touch(ball, brick);
            play.step();
        }
        assertFalse(next.inactive);
        assertEquals(brick.body.a().x, next.body.a().x, 1e-4);
        Powerup paddle = play.paddle();
        // The ball is placed at the paddle's right edge, 0.2 above it; a hit there aims it at 30
        // degrees.
        ball.body.a(new Vector2(paddle.body.a().x + paddle.width / 2, paddle.body.a().y + 0.2f), 0);
        play.touch(ball, paddle);
        assertEquals(30, Play.angle(ball), 0.01);
        // With the vector (-5, 0.3) set, touching the border turns the ball to 170 degrees.
        ball.body.a(new Vector2(-5, 0.3f));
        play.touch(ball, play.get("border"));
        assertEquals(170, Play.angle(ball), 0.01);
    }

    @Test
    public void caughtBonusesApplyTheirEffectsAndMissedOnesAreGone() {
        Play play = new Play(202, 1);
        play.launch();
        Powerup paddle = play.paddle();
        List<Bonus> bonuses = play.get("effectSprites");
        // Indexed by Bonus.type: 13 slots hold types up to 12, and a type with no bonus leaves its
        // slot null.
        Bonus[] byType = new Bonus[13];
        for (Bonus bonus : bonuses) {
            byType[bonus.type] = bonus;
        }
        float width = paddle.width;
        // Type 2 narrows the paddle by 0.33 and type 3 gives the width back. Types 4 and 5 set the
        // ball size to 0.25 and 0.35. Types 1 and 8 set the speed to 7 and 4.
        catchBonus(play, byType[2]);
        assertEquals(width - 0.33f, paddle.width, 1e-4);
        catchBonus(play, byType[3]);
        assertEquals(width, paddle.width, 1e-4);
        catchBonus(play, byType[4]);
        assertEquals(0.25f, play.ball().size, 1e-4);
        catchBonus(play, byType[5]);
        assertEquals(0.35f, play.ball().size, 1e-4);
        catchBonus(play, byType[1]);
        assertEquals(7, Play.speed(play.ball()), 1e-3);
        catchBonus(play, byType[8]);
        assertEquals(4, Play.speed(play.ball()), 1e-3);
        // After type 9 the speed is 7, the size 0.25 and the paddle 0.33 narrower again.
        catchBonus(play, byType[9]);
        assertEquals(7, Play.speed(play.ball()), 1e-3);
        assertEquals(0.25f, play.ball().size, 1e-4);
        assertEquals(width - 0.33f, paddle.width, 1e-4);
        // Type 7 raises lives from 2 to 3, and type 6 then leaves three balls active.
        catchBonus(play, byType[7]);
        assertEquals("3", play.hud(703));
        catchBonus(play, byType[6]);
        int active = 0;
        for (Ball ball : play.<List<Ball>>get("balls")) {
            active += ball.inactive ? 0 : 1;
        }
        assertEquals(3, active);
        // 10: the ball passes through bricks (sensors) and breaks any at +12.
        catchBonus(play, byType[10]);
        Brick hard = play.brick(3);
        assertTrue(((Fixture) hard.body.f().a(0)).isSensor());
        int score = play.screen.score;
        play.touch(play.ball(), hard);
        assertTrue(hard.destroyed);
        assertEquals(score + 12, play.screen.score);
        // 11: bullets leave the paddle and break bricks.
        catchBonus(play, byType[11]);
        // 25 frames let shots travel; the last shot found above the paddle is used.
        for (int i = 0; i < 25; i++) {
            play.step();
        }
        Paddle bullet = null;
        for (Paddle shot : play.<List<Paddle>>get("bullets")) {
            if (shot.body.a().y > paddle.body.a().y) {
                bullet = shot;
            }
        }
        assertNotNull(bullet);
        Brick soft = play.brick(1);
        play.touch(bullet, soft);
        assertTrue(soft.destroyed);
        // 12: the floor comes up.
        BoxBody ground = play.get("ground");
        catchBonus(play, byType[12]);
        // After type 12 the ground's centre sits at half its height, so its bottom is at y = 0.
        assertEquals(ground.height / 2, ground.body.a().y, 1e-4);
        // A bonus below the paddle is gone.
        Bonus missed = byType[1];
        missed.inactive = false;
        missed.body.a(new Vector2(1, paddle.body.a().y - 1), 0);
        play.step();
        assertTrue(missed.inactive);
        assertEquals(-3, missed.body.a().y, 1e-4);
    }

    @Test
    public void theLastBallLostSpendsALifeThenTheLosePopupRestartsOrCloses() {
        Play play = new Play(202, 1);
        // Breaking one type-1 brick gives the 15 that later becomes the best score.
        play.touch(play.ball(), play.brick(1));
        // Two misses take lives from 2 to 1 to 0; each time a new ball is served and isTouched is
        // cleared.
        for (int life = 1; life >= 0; life--) {
            miss(play);
            assertEquals("" + life, play.hud(703));
            assertNotNull(play.ball());
            assertFalse(play.<Boolean>get("isTouched"));
        }
        // The third miss ends the game: state 3, popup 503 shown, and lives text 000.
        miss(play);
        assertEquals(3, play.screen.state);
        assertTrue(play.shown(503));
        assertEquals("000", play.hud(703));
        assertEquals(15, play.game.levelSet.getBestScore());
        List<Integer> messages = play.driver.activity.messages;
        // 17 and 18 appear back to back, and the latest message is 5.
        int saved = messages.indexOf(17);
        assertEquals(Arrays.asList(17, 18), messages.subList(saved, saved + 2));
        assertEquals(Integer.valueOf(5), messages.get(messages.size() - 1));
        // Tapping 503 restarts: state 1, two lives and a score of 0.
        play.driver.tap(play.driver.actor(503));
        assertFalse(play.shown(503));
        assertEquals(1, play.screen.state);
        assertEquals("2", play.hud(703));
        assertEquals("0", play.hud(705));
        // Three more misses show popup 504 without sending a second 17.
        for (int loss = 0; loss < 3; loss++) {
            miss(play);
        }
        assertTrue(play.shown(504));
        assertEquals(saved, messages.lastIndexOf(17));
        // Tapping 504 and waiting 40 frames also returns to state 1 with two lives and a ball.
        play.driver.tap(play.driver.actor(504));
        play.driver.frames(40);
        assertFalse(play.shown(504));
        assertEquals(1, play.screen.state);
        assertEquals("2", play.hud(703));
        assertNotNull(play.ball());
    }

    @Test
    public void clearingTheBricksWinsCountsUpAndTheWinPopupMovesOn() {
        Play play = new Play(202, 1);
        // Each round touches every remaining brick and then steps a frame, so harder bricks take
        // several rounds until the list is empty.
        while (!play.bricks().isEmpty()) {
            for (Brick brick : new ArrayList<Brick>(play.bricks())) {
                play.touch(play.ball(), brick);
            }
            play.step();
        }
        int score = play.screen.score;
        // Waits for state 2 with 606 shown, then for label 604 to count up to the final score.
        play.driver.until("the win popup", () -> play.screen.state == 2 && play.shown(606));
        TextActor counted = (TextActor) play.driver.actor(604);
        play.driver.until("the count", () -> counted.A().toString().equals("" + score));
        play.driver.frames(3);
        List<Integer> messages = play.driver.activity.messages;
        assertEquals(score, play.game.levelSet.getBestScore());
        int saved = messages.indexOf(17);
        assertEquals(Arrays.asList(17, 18), messages.subList(saved, saved + 2));
        // An 8 is sent somewhere after the 17, 18 pair.
        assertTrue(messages.subList(saved, messages.size()).contains(8));
        assertEquals("Unknown", play.hud(612));
        // 607 sends 11, and 613 sends 16.
        play.driver.tap(play.driver.actor(607));
        assertEquals(Integer.valueOf(11), messages.get(messages.size() - 1));
        play.driver.tap(play.driver.actor(613));
        assertEquals(Integer.valueOf(16), messages.get(messages.size() - 1));
        // 606 moves on to level 2, now unlocked in set 1, with a score of 0 and fresh bricks.
        play.driver.tap(play.driver.actor(606));
        play.driver.frames(20);
        assertFalse(play.shown(606));
        assertEquals(1, play.screen.state);
        assertEquals(2, play.screen.getLevelNumber());
        assertFalse(play.game.levelSet.isLevelLocked(1, 2));
        assertEquals("0", play.hud(705));
        assertFalse(play.bricks().isEmpty());
    }

    @Test
    public void backPausesAndBackOr403ResumesWhile402Restarts() {
        Play play = new Play(202, 1);
        int count = play.bricks().size();
        play.touch(play.ball(), play.brick(1));
        List<Integer> messages = play.driver.activity.messages;
        // In the first round back resumes, and in the second actor 403 does. Each pause sets state
        // 4 and sends 5, and resuming leaves 5 as the latest message.
        for (int resume : new int[] {0, 403}) {
            play.driver.back();
            assertEquals(4, play.screen.state);
            assertTrue(play.shown(403));
            assertEquals(Integer.valueOf(5), messages.get(messages.size() - 1));
            if (resume == 0) {
                play.driver.back();
            } else {
                play.driver.tap(play.driver.actor(resume));
            }
            play.driver.frames(40);
            assertEquals(1, play.screen.state);
            assertFalse(play.shown(403));
            assertEquals(Integer.valueOf(5), messages.get(messages.size() - 1));
        }
        // The score from the one brick hit survives both pauses.
        assertEquals("15", play.hud(705));
        play.driver.back();
        // 402 restarts: the score returns to 0 and the brick count to the level's start.
        play.driver.tap(play.driver.actor(402));
        assertEquals(1, play.screen.state);
        assertFalse(play.shown(402));
        assertEquals("0", play.hud(705));
        assertEquals(count, play.bricks().size());
    }

    @Test
    public void set2BricksStepDownEvery15sAndSet3BricksSlideLeftAndWrap() {
        Play play = new Play(206, 1);
        List<Brick> bricks = play.bricks();
        float[] y = new float[bricks.size()];
        for (int i = 0; i < y.length; i++) {
            y[i] = bricks.get(i).body.a().y;
        }
        // At 60 frames a second, the first brick has not moved after 14 s. By 19 s every brick is
        // one brick height lower, matching a step at 15 s.
        play.driver.frames(14 * 60);
        assertEquals(y[0], bricks.get(0).body.a().y, 1e-4);
        play.driver.frames(5 * 60);
        for (int i = 0; i < y.length; i++) {
            assertEquals(y[i] - bricks.get(i).height, bricks.get(i).body.a().y, 0.01);
        }
        // In set 3 the last brick moves about 1 unit left per 60 frames. The wait ends when its x
        // passes its start, which only its wrap causes, leaving it at worldWidth plus half its
        // width.
        Play set3 = new Play(203, 1);
        Brick slider = set3.bricks().get(set3.bricks().size() - 1);
        float x = slider.body.a().x;
        set3.driver.frames(60);
        assertEquals(x - 1, slider.body.a().x, 0.05);
        set3.driver.until("a wrap", () -> slider.body.a().x > x);
        assertEquals(set3.game.worldWidth + slider.width / 2, slider.body.a().x, 0.05);
    }

    /** The ball let go and missed: it falls past the paddle. */
    private static void miss(Play play) {
        play.launch();
        // The vector (0, -5) is set right after launch, and 100 frames give the ball time to fall
        // past the paddle.
        play.ball().body.a(new Vector2(0, -5));
        play.driver.frames(100);
    }

    /** A bonus falls onto the paddle and Box2D reports the contact; the effect shows next frame. */
    private static void catchBonus(Play play, Bonus bonus) {
        Powerup paddle = play.paddle();
        bonus.inactive = false;
        // Placed 0.3 above the paddle centre.
        bonus.body.a(new Vector2(paddle.body.a().x, paddle.body.a().y + 0.3f), 0);
        play.touch(bonus, paddle);
        // The contact alone deactivates the bonus, and the two steps let its effect show before
        // the caller checks.
        assertTrue(bonus.inactive);
        play.step();
        play.step();
    }
}
