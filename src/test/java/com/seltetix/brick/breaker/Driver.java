/*
 * Drives the real launcher under Robolectric's main looper. Each frame moves the fake clock 16 ms
 * and runs whatever is due, so the game moves only when a test calls frame, frames, until, tap or
 * back. Screens are found through the game's screenStack and actors through its stage. Private
 * fields are read by reflection through field. Touches are built as MotionEvents and dispatched to
 * the game view, the first child of rootLayout.
 */
package com.seltetix.brick.breaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.math.Vector2;
import com.seltetix.brick.breaker.levels.GamePrefs;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.SpriteActor;
import com.seltetix.ui.actors.TextActor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts AndroidLauncher under Robolectric and drives it as a user would: frames, touches, back. */
public class Driver {
    /** Records every message the game posts to the launcher, then serves it as usual. */
    public static class RecordingLauncher extends AndroidLauncher {
        /**
         * Ids in the order the game posted them; LaunchTest checks the first entries.
         */
        public final List<Integer> messages = new ArrayList<Integer>();

        @Override
        public Object handleMessage(int id, Object data) {
            messages.add(id);
            // Calling super keeps the launcher's own handling, so recording changes nothing the
            // game can observe.
            return super.handleMessage(id, data);
        }
    }

    public final ActivityController<RecordingLauncher> controller;
    public final RecordingLauncher activity;

    public Driver() {
        this(true);
    }

    /** With noServer, the promotion address points at a closed local port. */
    public Driver(boolean noServer) {
        if (noServer) {
            // No run reaches the promotion server's fixed address: nothing listens here.
            System.setProperty("promo.url", "http://127.0.0.1:9/AppPromotion/PromoServlet");
        }
        // Only when Gdx.app is already set, as after an earlier launch in the same JVM, is the
        // static GamePrefs instance reset before the new activity starts.
        if (Gdx.app != null) {
            // The preferences wrapper is a static: let this run open its own preferences.
            GamePrefs.getInstance().reset();
        }
        // setup() runs create, start, resume and visible, so the activity is fully up when the
        // constructor returns.
        controller = Robolectric.buildActivity(RecordingLauncher.class).setup();
        activity = controller.get();
    }

    public BrickGame game() {
        return (BrickGame) field(activity, "gameView");
    }

    /** Runs one frame of about 16 ms on the main looper. */
    public void frame() {
        // idleFor advances the fake clock and runs every task due by then, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Runs frames until the condition holds; fails after about 30 s of game time. */
    public void until(String what, BooleanSupplier condition) {
        // 2000 frames of 16 ms is 32 s of fake time, the "about 30 s" above. The condition is
        // checked before each frame, so a condition that already holds costs no frame.
        for (int i = 0; i < 2000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            frame();
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public Object top() {
        BrickGame game = game();
        // The entry at index 1 counts as the top; with fewer than two screens the result is null.
        return game.screenStack.size() < 2 ? null : game.screenStack.get(1);
    }

    public void untilTop(Class<?> screen) {
        until(screen.getSimpleName() + " on top", () -> screen.isInstance(top()));
        // After the condition first holds, five more frames run, about 80 ms of fake time.
        frames(5);
    }

    /** The first actor with this layout id, depth first over the whole stage. */
    public b_2 actor(int id) {
        // Returns null while the stage is not built yet, so callers that poll early get null
        // instead of an exception.
        return game().stage == null ? null : find(game().stage.getRoot(), id);
    }

    private static b_2 find(b_2 actor, int id) {
        // Each of the three actor kinds has its own id field, so each is tested separately. An
        // actor of any other kind never matches, but its children are still searched.
        if (actor instanceof SpriteActor && ((SpriteActor) actor).id == id
                || actor instanceof GroupActor && ((GroupActor) actor).id == id
                || actor instanceof TextActor && ((TextActor) actor).id == id) {
            return actor;
        }
        if (actor instanceof e) {
            e group = (e) actor;
            for (int i = 0; i < group.C().b; i++) {
                b_2 found = find(group.C().a(i), id);
                // The first match in depth-first order wins, so a duplicated id returns the
                // earliest one.
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean shown(b_2 actor) {
        // True only when the actor and every ancestor are visible and the actor is still attached
        // to a stage; a detached actor counts as hidden.
        for (b_2 a = actor; a != null; a = a.getParent()) {
            if (!a.isVisible()) {
                return false;
            }
        }
        return actor.getStage() != null;
    }

    /** Presses and releases the middle of the actor through the game view. */
    public void tap(b_2 actor) {
        Vector2 point = actor.b(new Vector2(actor.l() / 2, actor.m() / 2));
        tap(point.x, point.y);
    }

    /** Presses and releases at a stage point (y up) through the game view. */
    public void tap(float stageX, float stageY) {
        touch(MotionEvent.ACTION_DOWN, stageX, stageY);
        // A frame after each half lets the game handle the down before the up arrives, as two
        // separate events.
        frame();
        touch(MotionEvent.ACTION_UP, stageX, stageY);
        frame();
    }

    public void touch(int action, float stageX, float stageY) {
        View view = gameView();
        // Down time and event time are the same instant; the final 0 is the meta state.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, stageX,
                Gdx.graphics.b() - stageY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public View gameView() {
        // Relies on the game view being child 0 of rootLayout; if the order changes, another view
        // is returned.
        return ((android.view.ViewGroup) field(activity, "rootLayout")).getChildAt(0);
    }

    public void back() {
        // One frame runs after the press so that posted reactions take effect.
        activity.onBackPressed();
        frame();
    }

    public static Object field(Object owner, String name) {
        // Walks up the class chain, so fields declared in AndroidLauncher are found from a
        // RecordingLauncher; the nearest declaration wins if names repeat.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException ex) {
                // Turned into a test failure rather than returned as a value.
                throw new AssertionError(ex);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
