/*
 * Drives the popup loaded from lose_popup.xml with the popupIcons rects, which is hidden, placed
 * and added to the stage at construction, with one click listener on buttons 503 and 504. show and
 * close both call game.tweenManager.a() and then start a tween on the popup. hideListener handles
 * both: it makes the popup visible on event 1 from show, and on event 8 from close it hides the
 * popup and resets the play screen's round. Button 503 restarts play and hides the popup at once
 * without a tween, while 504 plays the click sound and closes.
 */
package com.seltetix.brick.breaker.popup;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.Gdx;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.scene.TouchListener;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.LayoutLoader;
import com.seltetix.ui.actors.SpriteActor;

import java.util.ArrayList;
import java.util.List;

public class LosePopup implements TouchListener{
    /// UI
    private LayoutLoader dialogLoader;
    private b_2 popup;

    /// Reference
    private BrickGame game;


    public LosePopup(BrickGame context) {
        game = context;

        dialogLoader = new LayoutLoader(Gdx.b.a(), Gdx.b.b(), null, game.assets.popupIcons.rects);
        popup = dialogLoader.load("lose_popup.xml");
        setPopupVisible(false);
        GroupActor centerGroup = (GroupActor)popup;
        centerGroup.a((game.worldWidth / 2f) *  BrickGame.pixelsPerUnit, (centerGroup.m() ) / 2);
        game.stage.b(popup);

        List<Integer> buttonList = new ArrayList<Integer>();
        buttonList.add(503);
        buttonList.add(504);
        for (Integer index : buttonList) {
            final SpriteActor button = (SpriteActor) dialogLoader.actorsById.get(index);
            button.a(clickListener);

        }
    }

    public void update(final float delta) {
        tick(delta);

    }

    /**
     * tick has an empty body, so update has no effect.
     */
    private void tick(final float delta) {

    }

    public void applySkin() {

        dialogLoader.applyRegions(game.assets.popupIcons.regions);
    }

    public void show() {
        // Visibility is not set here as in the pause and exit popups; the popup becomes visible
        // only when the tween reports event 1 to hideListener.
        game.tweenManager.a();

        popup.a(0.0f, 0.0f);

        // The tween starts at 0,0 and aims at minus half the popup's m() value; with m() of 400
        // the target is -200.
        a.a.c tween = a.a.c.b(popup, 2, 0.5f)
                .b(-popup.m() / 2)
                .a(a.a.a.a_2.b);
        ((a.a.c) tween.a(game.tweenManager)).a(1);

        tween.a(hideListener);
    }

    public void close() {
        game.tweenManager.a();

        // Value 8 matches the hideListener branch that hides the popup and resets the round, as 1
        // in show matches the branch that shows it.
        a.a.c tween = (a.a.c) a.a.c.a(popup, 2, 0.5f)
                .b(-popup.m() / 2)

                .a(a.a.a.a_2.a)
                .a(8);


        tween.a(hideListener);
        tween.a(game.tweenManager);
    }

    a.a.e hideListener = new a.a.e() {
        @Override
        public void a(int i, a.a.a_2<?> tween) {
            // Event codes other than 1 and 8 are ignored.
            if (i == 1) {
                setPopupVisible(true);
            } else if (i == 8) {
                setPopupVisible(false);
                // resetScore runs both before startRound and after applyLevelTheme, so keep this
                // order.
                game.playScreen.resetScore();
                game.playScreen.startRound();
                game.playScreen.applyLevelTheme();
                game.playScreen.resetScore();
            }
        }
    };

    /**
     * Takes a boxed Boolean, so a null argument throws at booleanValue; callers here pass
     * literals.
     */
    public void setPopupVisible(Boolean visible) {
        popup.a(visible.booleanValue());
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

    private com.badlogic.gdx.f.a.b.b clickListener = new com.badlogic.gdx.f.a.b.b() {
        @Override
        public void b(f event, float x, float y) {
            final SpriteActor clickedButton = (SpriteActor)event.e();
            handleClick(clickedButton);
        }

        private void handleClick(final SpriteActor clickedButton) {
            switch (clickedButton.id) {
                case 503:
                    // Restart hides the popup directly and skips close, so the reset sequence in
                    // hideListener does not run on this path.
                    game.playScreen.restart();
                    setPopupVisible(false);
                    break;
                case 504:
                    // Only this button plays the click sound; 503 is silent.
                    game.soundManager.play("sound/click.wav");
                    close();
                    // The banner is hidden (message 5) right after close starts, not when its tween
                    // ends.
                    if (game.getListener() != null)
                        game.getListener().handleMessage(5, false);

                    break;
            }
        }

        @Override
        public boolean a(f event, float x, float y, int pointer, int button) {
            super.a(event, x, y, pointer, button);


            // Region 3 of popupIcons must be present for the pressed look; without it false is
            // returned after the base handler has run.
            if (game.assets.popupIcons.getRegion(3) == null)
                return false;

            final SpriteActor clickedButton = (SpriteActor)event.e();
            pressButton(clickedButton);

            return true;
        }

        // Pressed regions are 4 for 503 and 2 for 504; releaseButton sets 5 and 1.
        private void pressButton(final SpriteActor clickedButton) {
            switch (clickedButton.id) {
                case 503:
                    clickedButton.setRegion(game.assets.popupIcons.getRegion(4));
                    break;
                case 504:
                    clickedButton.setRegion(game.assets.popupIcons.getRegion(2));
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
                case 503:
                    clickedButton.setRegion(game.assets.popupIcons.getRegion(5));
                    break;
                case 504:
                    clickedButton.setRegion(game.assets.popupIcons.getRegion(1));
                    break;
            }
        }
    };
}
