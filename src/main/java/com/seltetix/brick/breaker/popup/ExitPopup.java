/*
 * Shows and hides the popup loaded from exit_popup.xml with the homeIcons rects. The constructor
 * loads, hides and places the layout, adds it to the stage and attaches one click listener to
 * buttons 304 and 303. show makes it visible and starts a tween from 0,0 toward minus half its m()
 * value. close builds a tween with hideListener attached, which hides the popup and hands control
 * back to the menu screen. The listener swaps button regions on press and release and acts on the
 * click.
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

public class ExitPopup implements TouchListener{
    /// UI
    private LayoutLoader dialogLoader;
    private b_2 popup;

    /// Reference
    private BrickGame game;

    public ExitPopup(BrickGame context) {

        game = context;
        dialogLoader = new LayoutLoader(Gdx.b.a(), Gdx.b.b(), null, game.assets.homeIcons.rects);
        popup = dialogLoader.load("exit_popup.xml");
        setPopupVisible(false);
        GroupActor centerGroup = (GroupActor)popup;
        // x is the world centre in pixels: a worldWidth of 10 with pixelsPerUnit 100 gives 500; y
        // is half the group's m() value.
        centerGroup.a((game.worldWidth / 2f) *  BrickGame.pixelsPerUnit, (centerGroup.m() ) / 2);
        game.stage.b(popup);


        // One listener serves both buttons and tells them apart by id.
        List<Integer> buttonList = new ArrayList<Integer>();
        buttonList.add(304);
        buttonList.add(303);

        for (Integer index : buttonList) {
            final SpriteActor button = (SpriteActor) dialogLoader.actorsById.get(index);
            button.a(clickListener);
        }
    }

    public void applySkin() {
        // The constructor gave the loader only rects; this passes the matching regions from the
        // same homeIcons set.
        dialogLoader.applyRegions(game.assets.homeIcons.regions);
    }

    public void show() {

        setPopupVisible(true);

        // Position is reset to 0,0 before each tween, so every show starts from the same place.
        popup.a(0.0f, 0.0f);

        a.a.c.b(popup, 2, 0.5f)
            .b(-popup.m() / 2)
            .a(a.a.a.a_2.b)
            .a(game.tweenManager);
    }

    public void close() {
        // Only close attaches hideListener, so the menu is restored only when this tween calls
        // back with the events selected by 4.
        a.a.c tween = (a.a.c) a.a.c.a(popup, 2, 0.5f)
              .b(-popup.m() / 2)

              .a(a.a.a.a_2.a)
                .a(4);


        tween.a(hideListener);
        tween.a(game.tweenManager);
    }

    /**
     * Runs for any event code, since i is never checked, so menu buttons and state are restored
     * here rather than in the click handler.
     */
    a.a.e hideListener = new a.a.e() {
        @Override
        public void a(int i, a.a.a_2<?> tween) {
            setPopupVisible(false);
            game.menuScreen.setButtonsEnabled(true);
            game.menuScreen.state = 1;

            if (game.getListener() != null)
                game.getListener().handleMessage(5, false);
        }
    };

    private void setPopupVisible(boolean visible) {
        popup.a(visible);
    }


    private com.badlogic.gdx.f.a.b.b clickListener = new com.badlogic.gdx.f.a.b.b() {
        @Override
        public void b(f event, float x, float y) {
            // The click sound plays before the id is checked, so ids without a case still make a
            // sound.
            game.soundManager.play("sound/click.wav");
            final SpriteActor clickedButton = (SpriteActor)event.e();
            handleClick(clickedButton);
        }

        private void handleClick(final SpriteActor clickedButton) {
            switch (clickedButton.id) {
                case 303:
                    close();

                    break;
                case 304:
                   // This button neither hides nor tweens the popup first; it goes straight to
                   // Gdx.a.d().
                   Gdx.a.d();

                    break;
            }
        }


        @Override
        public boolean a(f event, float x, float y, int pointer, int button) {
            super.a(event, x, y, pointer, button);

            // Region 6 is checked after the base handler has seen the press; if it is missing, no
            // pressed region is set and false is returned.
            if (game.assets.homeIcons.getRegion(6) == null)
                return false;

            final SpriteActor clickedButton = (SpriteActor)event.e();
            pressButton(clickedButton);

            return true;
        }

        // Pressed regions are 3 for 303 and 1 for 304; releaseButton sets 4 and 2.
        private void pressButton(final SpriteActor clickedButton) {
            switch (clickedButton.id) {
                case 303:
                    clickedButton.setRegion(game.assets.homeIcons.getRegion(3));
                    break;
                case 304:
                    clickedButton.setRegion(game.assets.homeIcons.getRegion(1));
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
                case 303:
                    clickedButton.setRegion(game.assets.homeIcons.getRegion(4));
                    break;
                case 304:
                    clickedButton.setRegion(game.assets.homeIcons.getRegion(2));
                    break;
            }
        }
    };

    /**
     * This popup reacts to input only through clickListener on its buttons; the scene touch
     * callbacks do nothing.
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
}
