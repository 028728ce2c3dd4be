/*
 * Drives a game from the main menu to a chosen level and opens the game screen's fields to the
 * play tests. The constructor walks the screens in order, waiting on each with untilTop, and runs
 * 150 frames before keeping game.playScreen. After that, start taps a row in the level panel.
 * Fields are read by name through Driver.field, so the names must match the screen's own. Screen
 * touches are scaled from game units by BrickGame.pixelsPerUnit. Contacts are delivered by calling
 * the world's contact listener directly rather than through a physics step.
 */
package com.seltetix.brick.breaker.play;

import android.view.MotionEvent;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.seltetix.brick.breaker.Driver;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.GameScreen;
import com.seltetix.brick.breaker.screens.LevelScreen;
import com.seltetix.brick.breaker.screens.PauseDialog;
import com.seltetix.brick.breaker.screens.ThemeMenu;
import com.seltetix.brick.breaker.screens.objects.Ball;
import com.seltetix.brick.breaker.screens.objects.Brick;
import com.seltetix.brick.breaker.screens.objects.Powerup;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.TextActor;

import java.util.List;

/** A level reached as a user reaches it, and the game screen's parts the play tests look at. */
final class Play {
    final Driver driver;
    final BrickGame game;
    final GameScreen screen;

    /** Main menu, 102 Play, the door of the set (202, 206, 203), then the level's row (0: none). */
    Play(int door, int level) {
        driver = new Driver();
        game = driver.game();
        // A PauseDialog on top marks the end of loading, as in the menu tests.
        driver.untilTop(PauseDialog.class);
        driver.tap(driver.actor(102));
        driver.untilTop(ThemeMenu.class);
        driver.tap(driver.actor(door));
        driver.untilTop(LevelScreen.class);
        driver.frames(150);
        // Every later get reads from this screen, so it must be set by the end of the wait.
        screen = game.playScreen;
        if (level > 0) {
            start(level);
        }
    }

    /** Taps the level's button in the level list. */
    void start(int level) {
        // The row index is C().b minus level, so higher levels sit at lower indexes. Child 2 of
        // that row is the one tapped.
        GroupActor rows = (GroupActor) Driver.field(game.pauseScreen, "levelPanel");
        driver.tap(((GroupActor) rows.C().a(rows.C().b - level)).b(2));
        driver.untilTop(GameScreen.class);
    }

    @SuppressWarnings("unchecked")
    <T> T get(String name) {
        // Unchecked cast to whatever the caller expects, so a wrong type surfaces only where the
        // value is used.
        return (T) Driver.field(screen, name);
    }

    List<Brick> bricks() {
        return get("bricks");
    }

    Ball ball() {
        // Returns the first ball not flagged inactive, or null when every ball is.
        for (Ball ball : this.<List<Ball>>get("balls")) {
            if (!ball.inactive) {
                return ball;
            }
        }
        return null;
    }

    Powerup paddle() {
        // Expects at least one entry in paddles and always uses the first.
        return this.<List<Powerup>>get("paddles").get(0);
    }

    String hud(int id) {
        return ((TextActor) driver.actor(id)).A().toString();
    }

    boolean shown(int id) {
        b_2 actor = driver.actor(id);
        // False when no actor has that id.
        return actor != null && driver.shown(actor);
    }

    static Body body(Object object) {
        return (Body) Driver.field(object, "body");
    }

    /** Box2D's begin and end of a contact between the first fixtures of the two objects' bodies. */
    void touch(Object a, Object b) {
        // Because the listener is taken from the world field, the game's own contact handling runs
        // at once, without waiting for a physics step.
        ContactListener listener = (ContactListener) Driver.field(get("world"), "contactListener");
        Contact contact = new Contact((Fixture) body(a).f().a(0), (Fixture) body(b).f().a(0));
        listener.a(contact);
        listener.b(contact);
    }

    /** A touch at a point of the world (in game units) through the game view. */
    void touch(int action, float x, float y) {
        // After scaling to pixels, one frame runs so the game has handled the touch before the
        // caller continues.
        driver.touch(action, x * BrickGame.pixelsPerUnit, y * BrickGame.pixelsPerUnit);
        driver.frame();
    }

    void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    /** A tap on the paddle: the touch's end lets the ball go. */
    void launch() {
        // Both touches use y = 1 at the paddle's current x.
        float x = paddle().body.a().x;
        press(x, 1);
        touch(MotionEvent.ACTION_UP, x, 1);
    }

    /** One frame, with every ball in play turned upward first so that none falls meanwhile. */
    void step() {
        for (Ball ball : this.<List<Ball>>get("balls")) {
            if (!ball.inactive) {
                // The vector (0.2, 1) is set on each active ball's body before the frame runs.
                ball.body.a(new com.badlogic.gdx.math.Vector2(0.2f, 1));
            }
        }
        driver.frame();
    }

    /** The ball's direction in degrees, 0 to 360. */
    static float angle(Ball ball) {
        return ball.body.d().b();
    }

    static float speed(Ball ball) {
        return ball.body.d().a();
    }

    Brick brick(int type) {
        for (Brick brick : bricks()) {
            // Destroyed bricks can still be in the list, so they are skipped; the result is null
            // when none of that type remain.
            if (brick.getType() == type && !brick.destroyed) {
                return brick;
            }
        }
        return null;
    }
}
