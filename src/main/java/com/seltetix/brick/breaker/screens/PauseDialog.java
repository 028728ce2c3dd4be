/*
 * Builds a pause panel from two side panels, one holding an icon group and one a button group,
 * each loaded from a layout file, and sends taps on six buttons, picked by id, through one shared
 * listener. Touch-down swaps in a pressed region, touch-up restores the idle region, and the tap
 * handler plays sounds, switches screens and sends numbered messages to the game's listener when
 * one is set. The animating flag is shared state: openPanels and closePanels set it, and only the
 * two finish callbacks clear it. While it is set, both toggle and touch-down do nothing. The
 * constructor must run createPanels first, because the groups are attached to the side panels it
 * creates.
 */
package com.seltetix.brick.breaker.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.math.i;
import com.seltetix.scene.TouchListener;
import com.seltetix.engine.bridge.messaging.MessageHandler;
import com.seltetix.brick.breaker.board.GameFlags;
import com.seltetix.brick.breaker.board.GameUtils;
import com.seltetix.brick.breaker.popup.ExitPopup;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.LayoutLoader;
import com.seltetix.ui.actors.SpriteActor;

import java.util.ArrayList;

public class PauseDialog implements TouchListener {
	
	private BrickGame game;
	
	public GroupActor panel;
	private GroupActor leftPanel;
	private GroupActor rightPanel;

	private b_2 iconGroup;
	private b_2 buttonGroup;
	
	private LayoutLoader iconStage;
	private LayoutLoader buttonStage;

	private boolean animating;
	
	private ExitPopup exitPopup;
	/**
	 * Starts at -1; the constructor sets it to 1. Toggle then swaps it between 1 and 2 and ignores
	 * any other value.
	 */
	public int state = -1;
	
	/**
	 * Scratch list reused by the constructor: it first holds the icon ids, is cleared, then holds
	 * the button ids 102, 104 and 103, which stay in it afterwards.
	 */
	private ArrayList<Integer> buttonIds = new ArrayList<Integer>();
	
	private b buttonListener = new b() {
		
		@Override
		public void b(f e, float x, float y) {
			// The constructor attaches this listener only to actors it has cast to SpriteActor, so
			// this cast holds for every actor that reaches here.
			SpriteActor actor = (SpriteActor) e.e();
			handleTapUp(actor);
			
		}
		
		private void handleTapUp(SpriteActor actor) {
			switch (actor.id) {
				// No click sound here, because touch-down on 104 has already played it.
				case 104:
					if (game.getListener() != null) {
						game.getListener().handleMessage(10, null);
					}
					break;
				case 103:
					game.soundManager.play("sound/click.wav");
					if (game.getListener() != null) {
						game.getListener().handleMessage(16, null);
					}
					break;
				// Plays the door sound, starts the open chain, sends message 15 with false and
				// shows the level overlay.
				case 102:
					game.soundManager.play("sound/door_open.mp3");
					openPanels();
					notifyToggle(false);
					game.levelScreen.showOverlay();
					break;
				case 107:
					game.soundManager.play("sound/click.wav");
					// Sends message 13 with false after the screen switch.
					game.switchScreen(game.popupScreen, game.menuScreen);
					if (game.getListener() != null) {
						game.getListener().handleMessage(13, false);
					}
					notifyToggle(false);
					break;
				case 108:
					if (game.getListener() != null) {
						game.getListener().handleMessage(9, null);
					}
					// Region 4 is the same idle region that touch-up gives button 108.
					actor.setRegion(game.assets.homeAtlas.getRegion(4));
					break;

			}
		}

		@Override
		public boolean a(f e, float x, float y, int pointer, int button) {
			super.a(e, x, y, pointer, button);
			SpriteActor actor = (SpriteActor) e.e();
			// Returns false before any sound or region change while panels are moving, and also
			// when the atlas has no region 3.
			if (animating) return false;
			
			if (game.assets.homeAtlas.getRegion(3) == null) return false;
			
			handleTapDown(actor);
			
			return true;
			
		}
		
		// Shows the pressed region of the touched button
		private void handleTapDown(SpriteActor actor) {
			switch (actor.id) {
				// Sound toggle, decided by which region is showing. Region 8 changes to 9 and
				// turns sound on in both the manager and the level set; any other region changes
				// to 8 and turns sound off. Touch-up has no case for 106, so the new region stays.
				case 106:
					game.soundManager.play("sound/click.wav");
					// Compares by identity (==), so it needs getRegion(8) to return the same
					// object on every call.
					if (actor.getRegion() == game.assets.homeAtlas.getRegion(8)) {
						actor.setRegion(game.assets.homeAtlas.getRegion(9));
						game.soundManager.enabled = true;
						game.levelSet.setSoundEnabled(true);

					} else {
						actor.setRegion(game.assets.homeAtlas.getRegion(8));
						game.soundManager.enabled = false;
						game.levelSet.setSoundEnabled(false);

					}
					break;
				case 102:
					actor.setRegion(game.assets.homeAtlas.getRegion(10));
					break;
				case 103:
					actor.setRegion(game.assets.homeAtlas.getRegion(11));
					break;
				case 107:
					actor.setRegion(game.assets.homeAtlas.getRegion(5));
					break;
				case 108:
					game.soundManager.play("sound/click.wav");

					actor.setRegion(game.assets.homeAtlas.getRegion(3));
					
					break;
				case 104:
					game.soundManager.play("sound/click.wav");
					actor.setRegion(game.assets.homeAtlas.getRegion(1));
					break;
			}
		}
		
		@Override
		public void b(f e, float x, float y, int pointer, int button) {
			super.b(e, x, y, pointer, button);
			SpriteActor actor = (SpriteActor) e.e();
			handleRelease(actor);
		}
		
		// Restores the idle region of the released button
		private void handleRelease(SpriteActor actor) {
			// Each case restores the idle region that matches a pressed region set in
			// handleTapDown.
			switch (actor.id) {
			case 102:
				actor.setRegion(game.assets.homeAtlas.getRegion(7));
				break;
			case 107:
				actor.setRegion(game.assets.homeAtlas.getRegion(6));
				break;
			case 108:
				actor.setRegion(game.assets.homeAtlas.getRegion(4));
				break;

			case 104:
				actor.setRegion(game.assets.homeAtlas.getRegion(2));
				break;
			case 103:
				actor.setRegion(game.assets.homeAtlas.getRegion(12));
				break;
			}
		}
		
		
	};
	
	a.a.e onOpenFinished = new a.a.e() {
		
		@Override
		public void a(int type, a.a.a_2<?> source) {
			// The two switchScreen calls pass their screens in opposite order: here it is
			// levelScreen, then pauseScreen.
			game.switchScreen(game.levelScreen, game.pauseScreen);
			// Both z-indices come from the background's child count: with 10 children the theme
			// panel gets 9 and the level doors 8. onCloseFinished puts this panel at 9 and the
			// theme panel at 8.
			game.levelScreen.panel.a(game.background.C().b - 1);
			game.pauseScreen.levelGroup.a(game.background.C().b - 2);
			
			// Clearing the flag here, in the callback passed only to the right panel's chain, is
			// what lets toggle and touch-down work again.
			animating = false;
		}
	};

	
	a.a.e onCloseFinished = new a.a.e() {
		
		@Override
		public void a(int type, a.a.a_2<?> source) {
			game.switchScreen(game.menuScreen, game.levelScreen);
			// Reverses the stacking from onOpenFinished and lays out the level panels again before
			// the play screen is marked not running.
			panel.a(game.background.C().b - 1);
			game.levelScreen.panel.a(game.background.C().b - 2);
			game.levelScreen.placePanels();
			animating = false;
			
			game.playScreen.running = false;
		}
	};
	
	private ArrayList<i> panelCenters = new ArrayList<i>();
	
	public PauseDialog(BrickGame game) {
		
		this.game = game;
		
		createPanels();
		
		// Both heights are the world height minus the HUD height, in pixels. For example, with a
		// world height of 16, a HUD of 2 and 50 pixels per unit, each is 700.
		float iconHeight = (game.worldHeight - game.hudHeight)*BrickGame.pixelsPerUnit;
		float buttonHeight = (game.worldHeight - game.hudHeight)*BrickGame.pixelsPerUnit;
		state = 1;
		
		iconStage = new LayoutLoader(Gdx.b.a(), Gdx.b.b(), null, game.assets.homeAtlas.rects);
		buttonStage = new LayoutLoader(Gdx.b.a(), Gdx.b.b(), null, game.assets.homeAtlas.rects);
		
		iconGroup = iconStage.load("iconGroup.xml");
		((GroupActor) iconGroup).a(0, iconHeight/2 - iconGroup.m()/2);
		
		buttonGroup = buttonStage.load("buttonGroup.xml");
		
		
		
		((GroupActor) buttonGroup).a(
				(game.worldWidth * BrickGame.pixelsPerUnit) - buttonGroup.l()/2 - buttonGroup.l()/2, buttonHeight/2 - buttonGroup.m()/2);
		
		int len = 0;
		Integer id = null;
		
		// Icons 107, 108 and 106 are looked up in iconStage. An id missing from actorsById yields
		// null, and calling a() on it throws a NullPointerException.
		buttonIds.add(107);
		buttonIds.add(108);
		buttonIds.add(106);
		
		len = buttonIds.size();
		for (int i = 0; i < len; i++) {
			id = buttonIds.get(i);
			((SpriteActor) iconStage.actorsById.get(id)).a(buttonListener);
		}
		buttonIds.clear();
		
		// The button ids are looked up in buttonStage instead.
		buttonIds.add(102);
		buttonIds.add(104);
		buttonIds.add(103);
		
		
		len = buttonIds.size();
		for (int i = 0; i < len; i++) {
			id = buttonIds.get(i);
			((SpriteActor) buttonStage.actorsById.get(id)).a(buttonListener);
		}
		
		
		
		leftPanel.b(iconGroup);
		rightPanel.b(buttonGroup);
		
		i pos = moveToCenter(Gdx.b.a() - buttonGroup.l()/2, iconHeight/2, buttonGroup);
		buttonGroup.a(pos.d - buttonGroup.l()/2, pos.e - buttonGroup.m()/2);
		
		pos = moveToCenter(iconGroup.l()/2, iconHeight/2, iconGroup);
		iconGroup.a(pos.d - iconGroup.l()/2, pos.e - iconGroup.m()/2);
		
		// The fit methods run after positioning, and they shrink a group only. For example, an m()
		// of 800 against a height of 700 gives a scale of 0.875.
		fitIconGroup(iconHeight);
		fitButtonGroup(buttonHeight);
		
		exitPopup = new ExitPopup(game);
		
		// God mode copies 103's j() and k() values onto 104 and passes false to 103 and to icon
		// 108.
		if (GameFlags.godMode) {
			iconStage.actorsById.get(108).a(false);
			
			b_2 replacedButton = buttonStage.actorsById.get(103);
			buttonStage.actorsById.get(104).a(replacedButton.j(), replacedButton.k());
			replacedButton.a(false);
		}
		
	}
	
	private void openPanels() {
		// Set before the chain starts, so a press that arrives mid-animation is refused.
		animating = true;
		
		// Both panels are reset to the centers recorded in createPanels, so every opening starts
		// from the same place, even after a close.
		leftPanel.setCenterPosition(panelCenters.get(0).d, panelCenters.get(0).e);
		rightPanel.setCenterPosition(panelCenters.get(1).d, panelCenters.get(1).e);
		
		// Only the right chain carries onOpenFinished; the left chain has no callback.
		a.a.c.a(rightPanel, 1, 1).b(Gdx.b.a() + rightPanel.l()/2).a(8)
		.a(onOpenFinished)
		.a(game.tweenManager);
		
		a.a.c.a(leftPanel, 1, 1)
		.b(-leftPanel.l()/2).a(game.tweenManager);
		
	}
	
	public void closePanels() {
		animating = true;
		
		// Close targets come from the same stored centers, index 1 for the right panel and index 0
		// for the left.
		float x = panel.b(new i(
						panelCenters.get(1).d, panelCenters.get(1).e)).d;
		
		a.a.c.a(rightPanel, 1, 1).b(x)
				.a(a.a.a.b.b)
				.a(8)
				.a(onCloseFinished)
				.a(game.tweenManager);
		
		x = panel.b(new i(
				panelCenters.get(0).d, panelCenters.get(0).e)).d;
		
		a.a.c.a(leftPanel, 1, 1)
		.b(x).a(a.a.a.b.b)
		.a(game.tweenManager);
	}
	
	public i moveToCenter(float x, float y, b_2 actor) {
		// Adds the actor's own j() and k() values to the given offsets before passing the point to
		// actor.a.
		return actor.a(new i(actor.j() + x, actor.k() + y));
		
	}
	
	private void fitButtonGroup(float height) {
		if (buttonGroup.m() > height) {
			float scale = height/buttonGroup.m();
			buttonGroup.h(scale);
		}
	}
	
	private void createPanels() {
		
		// The side panel widths are 47% and 60.5% of the world width; with a world width of 10
		// they are 4.7 and 6.05. Their heights come from atlas rects 1 and 2.
		float w = game.worldWidth *0.47f;
		float h = GameUtils.divide(w, game.assets.homeBgAtlas.getRect(1).width/game.assets.homeBgAtlas.getRect(1).height);
		
		float w2 = game.worldWidth*0.605f;
		float h2 = GameUtils.divide(w2, game.assets.homeBgAtlas.getRect(2).width/game.assets.homeBgAtlas.getRect(2).height);

		float w3 = game.worldWidth;
		float h3 = GameUtils.divide(w3, 0.625f);
		
		float centerX = game.worldWidth/2.0f;
		float centerY = game.worldHeight/2.0f;
		
		// Chooses a layout. When h3 exceeds the world height, the panel spans the world width and
		// overflows vertically; otherwise the panel's height is the world height and its width is
		// 0.625 times that.
		if (h3 > game.worldHeight) {
			panel = new GroupActor(
					centerX * BrickGame.pixelsPerUnit, 
					centerY * BrickGame.pixelsPerUnit,
					w3 * BrickGame.pixelsPerUnit,
					
					h3 * BrickGame.pixelsPerUnit
					);
			
			// Moves the center up by half the overflow: with centerY at 8, h3 at 18 and a world
			// height of 16, panelY is 9.
			float panelY = centerY + (h3 - game.worldHeight)/2.0f;
			
			leftPanel = new GroupActor(
					(w/2.0f)* BrickGame.pixelsPerUnit, 
					(panelY ) * BrickGame.pixelsPerUnit,
					w * BrickGame.pixelsPerUnit,
					h * BrickGame.pixelsPerUnit);
			
			rightPanel = new GroupActor(
					((game.worldWidth - w2/2.0f) +  (w3 - game.worldWidth))* BrickGame.pixelsPerUnit, 
					(panelY) * BrickGame.pixelsPerUnit,
					w2 * BrickGame.pixelsPerUnit,
					h2 * BrickGame.pixelsPerUnit
					);	
		} else {
			float generalH = game.worldHeight;
			float hh3 = generalH;
			float ww3 = GameUtils.multiply(generalH, game.assets.homeBgAtlas.getRect(1).width/game.assets.homeBgAtlas.getRect(1).height);
			float ww4 = GameUtils.multiply(generalH, game.assets.homeBgAtlas.getRect(2).width/game.assets.homeBgAtlas.getRect(2).height);

			float wwidth3 = game.worldHeight*0.625f;
			

			panel = new GroupActor(
					game.worldWidth/2.0f * BrickGame.pixelsPerUnit, 
					hh3/2.0f* BrickGame.pixelsPerUnit,
					wwidth3 * BrickGame.pixelsPerUnit,
					hh3 * BrickGame.pixelsPerUnit
					);
			
			
			leftPanel = new GroupActor(
					(ww3/2.0f)* BrickGame.pixelsPerUnit, 
					(centerY ) * BrickGame.pixelsPerUnit,
					ww3 * BrickGame.pixelsPerUnit,
					hh3 * BrickGame.pixelsPerUnit);
			
			rightPanel = new GroupActor(
					((game.worldWidth - ww4/2.0f) +  (wwidth3 - game.worldWidth))* BrickGame.pixelsPerUnit, 
					(centerY) * BrickGame.pixelsPerUnit,
					ww4 * BrickGame.pixelsPerUnit,
					hh3 * BrickGame.pixelsPerUnit
					);	
		} 
		// The panel is added to the background before it gets its children, and it is hidden until
		// show runs.
		game.background.b(panel);
		
		panel.b(leftPanel);
		panel.b(rightPanel);
		
		setBackgroundVisible(false);
		panel.a(com.badlogic.gdx.graphics.b.c);
		
		// Index 0 is the left panel and index 1 the right; openPanels and closePanels read them by
		// these indexes.
		panelCenters.add(new i(
				leftPanel.j() + leftPanel.l()/2.0f,
				 leftPanel.k() + leftPanel.m()/2.0f));
		
		panelCenters.add(new i(
				rightPanel.j() + rightPanel.l()/2.0f,
				rightPanel.k() + rightPanel.m()/2.0f));
	}
	
	private void fitIconGroup(float height) {
		if (iconGroup.m() > height) {
			float scale = height/iconGroup.m();
			iconGroup.h(scale);
		}
	}

	public void update(float delta) {
		
		switch (state) {
			case 2:
				break;
			case 1:
				break;
		}
	}	
	
	public void act(float delta) {
		
		// The stage refresh runs on every call, whatever the state.
		refreshStage(delta);
		
		switch (state) {
			case 1:
				break;
			case 2:
				break;	
		}
	}
	
	
	private void refreshStage(float delta) {
		
		game.stage.a();
	}	
	
	public void show() {
		// Skins and regions are applied again on every show, not in the constructor.
		exitPopup.applySkin();
		
		iconStage.applyRegions(game.assets.homeAtlas.regions);
		buttonStage.applyRegions(game.assets.homeAtlas.regions);
		
		leftPanel.setRegion(game.assets.homeBgAtlas.getRegion(1));
		rightPanel.setRegion(game.assets.homeBgAtlas.getRegion(2));
		
		setBackgroundVisible(true);
		
		// This syncs the icon and the sound manager's enabled flag from the level set's sound flag.
		updateSoundButton();
	}
	
	public void hide() {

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
	

	
	/**
	 * While animating, the whole call is ignored, sound included. Moving from 1 to 2 shows the
	 * exit popup, disables both groups and sends messages 5 with true and 15 with false; moving
	 * from 2 to 1 does the reverse.
	 */
	public void toggle() {
		if (!animating) {
			game.soundManager.play("sound/popup2.WAV");
			switch (state) {
			
				case 1:

					state = 2;
					exitPopup.show();
					setButtonsEnabled(false);
					
					if (game.getListener() != null)
					game.getListener().handleMessage(5, true);
					notifyToggle(false);

					break;
				case 2:
					state = 1;
					exitPopup.close();
					setButtonsEnabled(true);
					
					if (game.getListener() != null)
						game.getListener().handleMessage(5, false);
					notifyToggle(true);

					break;
			}
		}
	}
		
	public void updateSoundButton() {
		// Reads the level set but never writes it, unlike the 106 press handler.
		boolean on = game.levelSet.isSoundEnabled();
		SpriteActor soundButton = (SpriteActor) iconStage.actorsById.get(106);
		if (on) {
			soundButton.setRegion(game.assets.homeAtlas.getRegion(9));
			game.soundManager.enabled = true;

		} else {
			soundButton.setRegion(game.assets.homeAtlas.getRegion(8));
			game.soundManager.enabled = false;
		}
		
	}
	
	private void setBackgroundVisible(boolean flag) {
		panel.setBackgroundVisible(flag);
	}
	
	public void setButtonsEnabled(boolean flag) {
		if (flag) {
			buttonGroup.a(com.badlogic.gdx.f.a.i.enabled);
			iconGroup.a(com.badlogic.gdx.f.a.i.enabled);

		} else {
			buttonGroup.a(com.badlogic.gdx.f.a.i.disabled);
			iconGroup.a(com.badlogic.gdx.f.a.i.disabled);
		}
	}
	
	/**
	 * Sends message 15 carrying the flag; nothing is sent when no listener is set.
	 */
	public void notifyToggle(boolean flag) {
		MessageHandler listener = game.getListener();
		
		if (listener != null) {
			listener.handleMessage(15, flag);
		}
	}
}
