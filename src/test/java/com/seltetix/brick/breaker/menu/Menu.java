/*
 * Builds a Driver, runs it to the PauseDialog main menu, and then wraps the game's message
 * handler. The wrapper records every message in posts as "id=data" before passing it to the
 * handler that was there before. Tests read posts.size() before an action and call since with it
 * afterwards, so they see only the messages that action posted.
 */
package com.seltetix.brick.breaker.menu;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.math.Vector2;
import com.seltetix.brick.breaker.Driver;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.PauseDialog;
import com.seltetix.engine.bridge.messaging.MessageHandler;
import com.seltetix.ui.actors.SpriteActor;

import java.util.ArrayList;
import java.util.List;

/** The game started as a user starts it, up to its main menu, and what the menu tests look at. */
final class Menu {
    final Driver driver;
    final BrickGame game;
    /** The messages posted since the menu came up, as "id=data". */
    final List<String> posts = new ArrayList<String>();

    Menu() {
        driver = new Driver();
        game = driver.game();
        driver.untilTop(PauseDialog.class);
        // The previous handler is kept; the wrapper returns its result, so the launcher still sees
        // every message as before.
        MessageHandler host = game.getListener();
        game.setMessageHandler((id, data) -> {
            posts.add(id + "=" + data);
            return host.handleMessage(id, data);
        });
    }

    SpriteActor button(int id) {
        return (SpriteActor) driver.actor(id);
    }

    void tap(int id) {
        driver.tap(driver.actor(id));
    }

    /** Presses (ACTION_DOWN) or lets go (ACTION_UP) of the actor's middle, then one frame. */
    void touch(int action, int id) {
        b_2 actor = driver.actor(id);
        Vector2 point = actor.b(new Vector2(actor.l() / 2, actor.m() / 2));
        driver.touch(action, point.x, point.y);
        driver.frame();
    }

    i home(int region) {
        return game.assets.homeAtlas.getRegion(region);
    }

    /** The posts since the given count. */
    List<String> since(int count) {
        // A copy is returned because a subList view would fail once more posts are added.
        return new ArrayList<String>(posts.subList(count, posts.size()));
    }
}
