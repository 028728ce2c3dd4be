/*
 * Controls the popup loaded from pause_popup.xml with the popupAtlas rects. The constructor loads,
 * hides and places it, adds it to the stage and hooks one click listener to buttons 402 and 403.
 * show makes it visible and tweens it from 0,0 toward minus half its m() value. close tweens it
 * with callback value 4 and hideListener, which hides the popup and sets the play screen's state
 * to ST_PLAY. Button 402 restarts play and hides the popup at once, while 403 plays the click
 * sound, closes and sends message 5.
 */
package com.seltetix.brick.breaker.popup;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.Gdx;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.GameScreen;
import com.seltetix.scene.TouchListener;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.LayoutLoader;
import com.seltetix.ui.actors.SpriteActor;

import java.util.ArrayList;
import java.util.List;

public class PausePopup implements TouchListener {


    /// UI
    private LayoutLoader dialogLoader;
    private b_2 popup;

    /// Reference
    private BrickGame game;

    public PausePopup(BrickGame context) {
        game = context;

        dialogLoader = new LayoutLoader(Gdx.b.a(), Gdx.b.b(), null, game.assets.popupAtlas.rects);
        popup = dialogLoader.load("pause_popup.xml");
        setPopupVisible(false);
        GroupActor centerGroup = (GroupActor)popup;
        centerGroup.a((game.worldWidth / 2f) *  BrickGame.pixelsPerUnit, (centerGroup.m() ) / 2);

        game.stage.b(popup);

        List<Integer> buttonList = new ArrayList<Integer>();
        buttonList.add(402);
        buttonList.add(403);

        for (Integer index : buttonList) {
            final SpriteActor button = (SpriteActor) dialogLoader.actorsById.get(index);
            button.a(clickListener);
        }

    }

    public void update(final float delta) {
        tick(delta);

    }

    private void tick(final float delta) {

    }

    public void applySkin() {
        dialogLoader.applyRegions(game.assets.popupAtlas.regions);
    }

    public void show() {

        // Visibility is set before the tween starts, so the popup is shown while it moves from
        // 0,0.
        setPopupVisible(true);

        popup.a(0.0f, 0.0f);

        a.a.c.b(popup, 2, 0.5f)
                .b(-popup.m() / 2)
                .a(a.a.a.a_2.b)
                .a(game.tweenManager);
    }

    public void close() {
        // Only close attaches hideListener, so the play state changes only through this tween's
        // callback, not at the moment 403 is clicked.
        a.a.c tween = (a.a.c) a.a.c.a(popup, 2, 0.5f)
                .b(-popup.m() / 2)

                .a(a.a.a.a_2.a)
                .a(4);


        tween.a(hideListener);
        tween.a(game.tweenManager);
    }

    a.a.e hideListener = new a.a.e() {
        @Override
        public void a(int i, a.a.a_2<?> tween) {
            // Runs for any event code, since i is not checked.
            setPopupVisible(false);
            // 402 never reaches this listener, so its path does not set ST_PLAY from this class.
            game.playScreen.state = GameScreen.ST_PLAY;
        }
    };

    /**
     * Takes a boxed Boolean, so a null argument throws at booleanValue; callers here pass
     * literals.
     */
    private void setPopupVisible(Boolean visible) {
        popup.a(visible.booleanValue());
    }

    /**
     * Scene touch callbacks are empty; input reaches this popup only through clickListener.
     */
    @Override
    public void onTouchDown(float x, float y) {

    }

    @Override
    public void onTouchDrag(float x, float y) {

    }

    @Override
    public void onTouchUp(float x, float y) {

    }

    private com.badlogic.gdx.f.a.b.b clickListener = new com.badlogic.gdx.f.a.b.b() {
        @Override
        public void b(f event, float x, float y) {
            final SpriteActor clickedButton = (SpriteActor)event.e();
            handleClick(clickedButton);
        }

        private void handleClick(final SpriteActor clickedButton) {
            switch (clickedButton.id) {
                case 402:
                    // Restart and hide happen without a tween or click sound, so hideListener does
                    // not run here.
                    game.playScreen.restart();
                    setPopupVisible(false );
                    break;
                case 403:
                    game.soundManager.play("sound/click.wav");
                    close();
                    // The banner is hidden (message 5) right after close starts rather than
                    // when its tween completes.
                    if (game.getListener() != null)
                        game.getListener().handleMessage(5, false);

                    break;
            }
        }

        @Override
        public boolean a(f event, float x, float y, int pointer, int button) {
            super.a(event, x, y, pointer, button);


            // The guard uses region 1, the same region 402 shows when pressed; if it is missing,
            // false is returned after the base handler ran.
            if (game.assets.popupAtlas.getRegion(1) == null)
                return false;

            final SpriteActor clickedButton = (SpriteActor)event.e();
            pressButton(clickedButton);
            return true;
        }

        // Pressed regions are 1 for 402 and 4 for 403; releaseButton sets 2 and 3.
        private void pressButton(final SpriteActor clickedButton) {
            switch (clickedButton.id) {
                case 402:
                    clickedButton.setRegion(game.assets.popupAtlas.getRegion(1));
                    break;
                case 403:

                    clickedButton.setRegion(game.assets.popupAtlas.getRegion(4));
                    break;
            }
        }

        @Override
        public void b(f event, float x, float y, int pointer, int button) {
            super.b(event, x, y, pointer, button);
            final SpriteActor clickedButton = (SpriteActor)event.e();
            releaseButton(clickedButton);
        }

        private void releaseButton(final SpriteActor clickedButton) {
            switch (clickedButton.id) {
                case 402:
                    clickedButton.setRegion(game.assets.popupAtlas.getRegion(2));
                    break;
                case 403:
                    clickedButton.setRegion(game.assets.popupAtlas.getRegion(3));
                    break;
            }
        }
    };
}
