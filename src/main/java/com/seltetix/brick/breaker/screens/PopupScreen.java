/*
 * Builds a full-width window, hidden at first, that holds one image sized from rect 201 of the
 * help atlas, and adds it to the game's stage. showPopup sets the image and shows the window.
 * hidePopup hides it, tells the listener, and switches back to the menu over the level screen.
 * Touch callbacks do nothing.
 */
package com.seltetix.brick.breaker.screens;

import com.badlogic.gdx.f.a.a.c;
import com.badlogic.gdx.f.a.a.e;
import com.seltetix.scene.TouchListener;
import com.seltetix.brick.breaker.atlas.LevelAssets;
import com.seltetix.ui.actors.SpriteActor;

public class PopupScreen implements TouchListener {
    private BrickGame game;
    private c popupWindow;
    private SpriteActor popupImage;

    /**
     * Reads game.assets.helpAtlas, so it must be built after assets exist, which is why BrickGame
     * creates it in changeState(25).
     */
    public PopupScreen(BrickGame game) {
        this.game = game;

        LevelAssets assets = game.assets.helpAtlas.getRect(201);
        float frameAspect = assets.width
                        / assets.height;

        e table = new e();
        float imageWidth = com.badlogic.gdx.Gdx.graphics.a();
        // Keeps rect 201's ratio at full width: a 400×200 rect gives ratio 2, so a width of 480
        // gives a height of 240.
        float imageHeight = imageWidth
                / frameAspect;
        popupImage = new SpriteActor(imageWidth / 2, imageHeight / 2,
                imageWidth, imageHeight);
        table.d(popupImage);
        popupWindow = new c(table);
        float width = com.badlogic.gdx.Gdx.graphics.a() * 2;
        float height = com.badlogic.gdx.Gdx.graphics.b() / 2;
        popupWindow.b(true, false);
        // Covers the full width and graphics.b() minus topBarHeight, leaving the top bar's strip
        // free.
        popupWindow.a(0, 0, com.badlogic.gdx.Gdx.graphics.a(),
                com.badlogic.gdx.Gdx.graphics.b() - game.topBarHeight);
        game.stage.b(popupWindow);
        // Starts hidden. Only showPopup reveals it.
        popupWindow.a(false);
    }

    @Override
    public void onTouchDown(float x, float y) {

    }

    @Override
    public void onTouchDrag(float x, float y) {

    }

    @Override
    public void onTouchUp(float x, float y) {

    }

    public void showPopup() {
        // The region is set at show time because processTransition reloads helpAtlas just before
        // calling showPopup.
        popupImage.setRegion(game.assets.helpAtlas
                .getRegion(201));
        popupWindow.a(true);
    }

    /** Hide the popup and switch to the menu screen. */
    public void hidePopup() {
        popupWindow.a(false);
        if (game.getListener() != null) {
            game.getListener().handleMessage(
                    13, true);
        }
        // Leaves the menu on top with the level screen beneath it. Their assets are reloaded on
        // the next frame.
        game.switchScreen(game.menuScreen, game.levelScreen);
        game.menuScreen.notifyToggle(true);
        game.soundManager.play("sound/popup2.WAV");
    }

    public void update(float deltaTime) {
    }

    public void render(float deltaTime) {
        game.stage.a();
    }
}
