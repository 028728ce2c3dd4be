/*
 * Builds a theme menu from two sliding door panels, a footer and a full-world overlay, filling the
 * doors from the layouts leftThemeGroup.xml and rightThemeGroup.xml. One shared listener on the
 * door actors (ids 206 on the left, 202 and 203 on the right) swaps each door's image on press and
 * release. A click on a door sets the current level and slides both panels off screen; when the
 * left slide ends, closeAction switches to the pause and play screens and hides this menu. The
 * animating flag is set while panels move and blocks door presses and closeThemes until a
 * completion callback clears it.
 */
package com.seltetix.brick.breaker.screens;

import a.a.a_2;
import a.a.c;
import a.a.e;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.seltetix.brick.breaker.board.GameUtils;
import com.seltetix.scene.TouchListener;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.LayoutLoader;
import com.seltetix.ui.actors.SpriteActor;

import java.util.ArrayList;

public class ThemeMenu implements TouchListener {
	private BrickGame game;

	private SpriteActor overlay;

	public GroupActor panel;
	public SpriteActor footer;
	private GroupActor leftPanel;
	private GroupActor rightPanel;

	/**
	 * Scratch list of actor ids, filled and cleared once per stage in the constructor so the same
	 * list serves both the left and the right layout.
	 */
	private ArrayList<Integer> actorIds = new ArrayList<Integer>();

	private b_2 leftGroup;
	private b_2 rightGroup;
	private LayoutLoader leftStage;
	private LayoutLoader rightStage;
	
	/**
	 * True from slideOutPanels or retractPanels until closeAction or unlockAction runs; checked by
	 * the press handler and by closeThemes.
	 */
	private boolean animating;
	
	private b clickListener = new b() {

		@Override
		public void b(f event, float x, float y) {
			SpriteActor actor = (SpriteActor) event.e();
			openDoor(actor);
		}

		// Maps door id to level: 202 to 1, 206 to 2, 203 to 3. Any other id leaves the current
		// level unchanged but still slides the panels out and resets the pause screen.
		private void openDoor(SpriteActor actor) {
			game.soundManager.play("sound/door_open.mp3");
			switch (actor.id) {
			case 202:
				game.levelBuilder.setCurrentLevel(1);
				break;
			case 206:
				game.levelBuilder.setCurrentLevel(2);
				break;
			case 203:
				game.levelBuilder.setCurrentLevel(3);
				break;
			}
			slideOutPanels();
			game.pauseScreen.resetDoors();
			game.pauseScreen.revealLevels();
		}

		@Override
		public boolean a(f event, float x, float y, int pointer, int button) {
			boolean handled;
			super.a(event, x, y, pointer, button);
			SpriteActor actor = (SpriteActor) event.e();
			// A press is refused while panels are moving, or while themeAtlas has no region 5,
			// which pressDoor would use for door 203.
			if(animating) {
				handled = false;
			} else if (game.assets.themeAtlas.getRegion(5) == null) {
				//Ignore the press while region 5 is not loaded
				handled = false;
			} else {
				pressDoor(actor);
				handled = true;
			}
			return handled;
		}

		// Pressed images use themeAtlas regions 1, 3 and 5; releaseDoor restores 2, 4 and 6 for
		// the same doors, so each door owns one consecutive pair.
		private void pressDoor(SpriteActor actor) {
			switch (actor.id) {
			case 202:
				actor.setRegion(game.assets.themeAtlas.getRegion(1));
				break;
			case 206:
				actor.setRegion(game.assets.themeAtlas.getRegion(3));
				break;
			case 203:
				actor.setRegion(game.assets.themeAtlas.getRegion(5));
				break;
			}
		}

		@Override
		public void b(f event, float x, float y, int pointer, int button) {
			super.b(event, x, y, pointer, button);
			SpriteActor actor = (SpriteActor) event.e();
			releaseDoor(actor);
		}

		private void releaseDoor(SpriteActor actor) {
			switch (actor.id) {
			case 202:
				actor.setRegion(game.assets.themeAtlas.getRegion(2));
				break;
			case 206:
				actor.setRegion(game.assets.themeAtlas.getRegion(4));
				break;
			case 203:
				actor.setRegion(game.assets.themeAtlas.getRegion(6));
				break;
			}
		}

	};
	
	//Runs once the left panel has slid out: hands over to the pause screen and hides this menu
	e closeAction = new e() {

		@Override
		public void a(int type, a_2<?> source) {
			// The screen switch comes before the reordering against game.background, and animating
			// is cleared last, so input only reopens once this menu is hidden.
			game.switchScreen(game.pauseScreen, game.playScreen);
			game.pauseScreen.levelGroup.a(game.background.C().b - 1);
			game.playScreen.root.a(game.background.C().b - 2);
			setVisible(false);
			animating = false;
 		}
	};
	
	//Re-enables input once the panels are back in place
	e unlockAction = new e() {

		@Override
		public void a(int type, a_2<?> source) {
			animating = false;
 		}
		
	};
	
	/**
	 * Runs when the showOverlay value finishes and puts the overlay back into the zeroed state
	 * that initOverlay gives it.
	 */
	e hideOverlayAction = new e() {

		@Override
		public void a(int type, a_2<?> source) {
			overlay.b(0,0,0,0);
			overlay.a(false);
		}
		
	};
	
	e resetOverlayAction = new e() {

		@Override
		public void a(int type, a_2<?> source) {
			overlay.b(0,0,0,0);
			overlay.a(false);
		}
		
	};
	
	/**
	 * Resting spots of the panels, index 0 for the left and 1 for the right, filled once by
	 * initPanels and read by placePanels and retractPanels.
	 */
	private ArrayList<Vector2> positions = new ArrayList<Vector2>();

	public ThemeMenu(BrickGame g) {
		this.game = g;

		// Order matters: initPanels creates panel, which the overlay is added to, and setVisible
		// at the end needs both panel and footer to exist.
		initPanels();
		initFooter();
		initOverlay();
		panel.b(overlay);
		
		// Pixel span from the world bottom to the hud, minus footer.m(); for example a world
		// height of 16, a hud of 2 and 40 pixels per unit give 560 minus that value.
		float availableHeight = ((game.worldHeight - game.hudHeight) * game.pixelsPerUnit) - footer.m();
		
		leftStage = new LayoutLoader(Gdx.graphics.a(), Gdx.graphics.b(), null, g.assets.themeAtlas.rects);
		rightStage = new LayoutLoader(Gdx.graphics.a(), Gdx.graphics.b(), null, g.assets.themeAtlas.rects);
		leftGroup = leftStage.load("leftThemeGroup.xml");
		((GroupActor) leftGroup).a(0, (availableHeight / 2) - (leftGroup.m() / 2));
		fitLeftGroup(availableHeight);
		rightGroup = rightStage.load("rightThemeGroup.xml");
		((GroupActor) rightGroup).d(Gdx.graphics.a() / 2, availableHeight / 2);
		fitRightGroup(availableHeight);
		
		// Each id must exist in the loaded layout, because the lookup result is used directly and
		// a missing id fails on the listener call.
		actorIds.add(206);
		for (int i = 0, size = actorIds.size(); i < size; i++) {
			Integer id = actorIds.get(i);
			((SpriteActor) leftStage.actorsById.get(id)).a(clickListener);
		}
		actorIds.clear();
		
		actorIds.add(202);
		actorIds.add(203);
		for (int i = 0, size = actorIds.size(); i < size; i++) {
			Integer id = actorIds.get(i);
			((SpriteActor) rightStage.actorsById.get(id)).a(clickListener);
		}

		leftPanel.b(leftGroup);
		rightPanel.b(rightGroup);
		this.panel.b(footer);
		// Recomputes the footer size the same way initFooter does, so its position can be passed
		// through positionActor.
		float footerHeight = g.worldWidth * 0.7f;
		float heightRatio = g.assets.themeAtlas.getRect(7).width / g.assets.themeAtlas.getRect(7).height;
		footerHeight = GameUtils.divide(footerHeight, heightRatio);
		float x = g.worldWidth / 2;
		float y = g.worldHeight - g.hudHeight - (footerHeight / 2);

		Vector2 pos = positionActor(x  * game.pixelsPerUnit, y * game.pixelsPerUnit, footer);
		footer.d(pos.x, pos.y);
		layoutGroups(availableHeight);
		setVisible(false);
	}

	private void slideOutPanels() {
		//Animate the closing of the panels, then focus on the hud
		animating = true;
		// Snapping both panels back to their stored spots first makes every slide start from the
		// same place and makes the menu visible.
		placePanels();
		c tweenValue = c.a(rightPanel, 1, 1).b(Gdx.graphics.a() + (rightPanel.l() / 2));
		tweenValue.a(game.tweenManager);
		tweenValue = c.a(leftPanel, 1, 1).b(0 - (leftPanel.l() / 2));
		// Only the left value carries closeAction, so the hand-over to the pause screen follows
		// the left panel's movement.
		tweenValue.a(8);
		tweenValue.a(closeAction);
		tweenValue.a(game.tweenManager);
		game.pauseScreen.showOverlay();
	}
	
	public void placePanels() {
		setVisible(true);
		leftPanel.d(positions.get(0).x, positions.get(0).y);
		rightPanel.d(positions.get(1).x, positions.get(1).y);
	}
	
	public void retractPanels() {
		animating = true;
		
		// Stored spots are passed through panel.b before being used as targets for the two panel
		// values.
		Vector2 relPos = panel.b(new Vector2(positions.get(1).x, positions.get(1).y));
		c tweenValue = c.a(rightPanel, 1, 1).b(relPos.x);
		tweenValue.a(a.a.a.b.b);
		tweenValue.a(8);
		// Only the right value carries unlockAction, so animating clears when that one completes.
		tweenValue.a(unlockAction);
		tweenValue.a(game.tweenManager);
		
		relPos = panel.b(new Vector2(positions.get(0).x, positions.get(0).y));
		tweenValue = c.a(leftPanel, 1, 1).b(relPos.x);
		tweenValue.a(a.a.a.b.b);
		tweenValue.a(game.tweenManager);
	}
	
	public void showOverlay() {
		// The overlay is switched on before the value on it starts, and hideOverlayAction resets
		// it when that value ends.
		overlay.a(true);
		c fadeIn;
		fadeIn = c.b(overlay, 31, 1).b(1);
		fadeIn.a(8);
		fadeIn.a(hideOverlayAction);
		fadeIn.a(game.tweenManager);
	}
	
	public void hideOverlay() {
		overlay.a(true);
		c fadeOut;
		fadeOut = c.a(overlay, 31, 1).b(1);
		fadeOut.a(8);
		fadeOut.a(resetOverlayAction);
		fadeOut.a(game.tweenManager);
	}
	
	private void initOverlay() {
		float width = game.worldWidth;
		float height = game.worldHeight;
		float x = game.worldWidth / 2;
		float y = game.worldHeight / 2;
		// Centred on the world with the world's full size, all scaled by pixelsPerUnit.
		overlay = new SpriteActor(x * game.pixelsPerUnit, y * game.pixelsPerUnit, width * game.pixelsPerUnit, height * game.pixelsPerUnit);
		overlay.b(0,0,0,0);
	}

	private void initFooter() {
		// Footer width is 70 percent of the world width, for example 7 units when the world is 10
		// wide; its height comes from GameUtils.divide with the width-to-height ratio of
		// themeAtlas rect 7.
		float width = game.worldWidth * 0.7f;
		float heightRatio = game.assets.themeAtlas.getRect(7).width / game.assets.themeAtlas.getRect(7).height;
		heightRatio = GameUtils.divide(width, heightRatio);
		float x = game.worldWidth / 2;
		// The centre sits half the footer height below the hud line, for example 16 minus 2 minus
		// 0.5 gives 13.5 for a footer 1 unit high.
		float y = game.worldHeight - game.hudHeight - (heightRatio / 2);
		footer = new SpriteActor(x * game.pixelsPerUnit, y * game.pixelsPerUnit, width * game.pixelsPerUnit, heightRatio * game.pixelsPerUnit);
	}

	private void layoutGroups(float targetHeight) {
		// Position rightGroup
		Vector2 pos = positionActor((Gdx.graphics.a() - (rightGroup.l() / 2)), (targetHeight / 2), rightGroup);
		rightGroup.a(pos.x - (rightGroup.l() / 2), pos.y - (rightGroup.m() / 2));

		// Position leftGroup
		pos = positionActor((0 + (leftGroup.l() / 2)), ((targetHeight / 2)), leftGroup);
		leftGroup.a(pos.x - (leftGroup.l() / 2), pos.y - (leftGroup.m() / 2));
	}

	public Vector2 positionActor(float x, float y, b_2 actor) {
		Vector2 pos = actor.a(new Vector2(actor.j() + x, actor.k() + y));
		return pos;
	}

	private void fitRightGroup(float targetHeight) {
		// If the rightGroup's height goes past the playfield, scale down to fit
		if (rightGroup.m() > targetHeight) {
			float scale = targetHeight / rightGroup.m();
			rightGroup.h(scale);
		}
	}

	private void initPanels() {
		//Set each part of the panel
		float playHeight;
		float playWidth;
		float playX;
		float playY;
		
		//Store the left panel width and height
		float leftWidth = game.worldWidth * 0.47f;
		float panelRatio = game.assets.homeBgAtlas.getRect(1).width / game.assets.homeBgAtlas.getRect(1).height;
		float leftHeight = GameUtils.divide(leftWidth, panelRatio);
		
		//Store the right panel width and height
		float rightWidth = game.worldWidth * 0.605f;
		panelRatio = game.assets.homeBgAtlas.getRect(2).width / game.assets.homeBgAtlas.getRect(2).height;
		float rightHeight = GameUtils.divide(rightWidth, panelRatio);
		
		playWidth = game.worldWidth;
		playHeight = GameUtils.divide(playWidth, 0.625f);
		playX = game.worldWidth / 2;
		playY = game.worldHeight / 2;
		// The first branch is taken when the height derived from the full world width through the
		// 0.625 ratio exceeds the world height; otherwise the panel takes the full world height
		// and its width becomes 0.625 of that.
		if(playHeight > game.worldHeight) {
			float panelWidth = playWidth;
			float panelHeight = playHeight;
			panel = new GroupActor(playX * game.pixelsPerUnit, playY * game.pixelsPerUnit, panelWidth * game.pixelsPerUnit, panelHeight * game.pixelsPerUnit);
			
			//Centre the doors vertically in the taller panel
			panelHeight = (game.worldHeight / 2) + ((playHeight - game.worldHeight) / 2);
			leftPanel = new GroupActor((leftWidth / 2) * game.pixelsPerUnit, panelHeight * game.pixelsPerUnit, leftWidth * game.pixelsPerUnit, leftHeight * game.pixelsPerUnit);
			rightPanel = new GroupActor((game.worldWidth - (rightWidth / 2)) * game.pixelsPerUnit, panelHeight * game.pixelsPerUnit, rightWidth * game.pixelsPerUnit, rightHeight * game.pixelsPerUnit);
		} else {
			//Door widths follow the world height
			leftWidth = GameUtils.multiply(game.worldHeight, game.assets.homeBgAtlas.getRect(1).width / game.assets.homeBgAtlas.getRect(1).height);
			rightWidth = GameUtils.multiply(game.worldHeight, game.assets.homeBgAtlas.getRect(2).width / game.assets.homeBgAtlas.getRect(2).height);

			playWidth = game.worldHeight * 0.625f;
			// The panel is as tall as the world, keeping the 0.625 ratio of its width.
			panel = new GroupActor((game.worldWidth / 2)  * game.pixelsPerUnit, (game.worldHeight / 2) * game.pixelsPerUnit, playWidth * game.pixelsPerUnit, game.worldHeight * game.pixelsPerUnit);
			playHeight = game.worldHeight;

			float panelWidth = leftWidth;
			float panelHeight = playHeight;
			leftPanel = new GroupActor((panelWidth / 2) * game.pixelsPerUnit, (playHeight / 2) * game.pixelsPerUnit, panelWidth * game.pixelsPerUnit, panelHeight * game.pixelsPerUnit);

			//Shift the right panel by the difference between playfield width and world width

			panelWidth = rightWidth;
			panelHeight = playHeight;
			// With a world 10 wide and 12 high, playWidth is 7.5, so panelX becomes 7.5 minus half
			// the right width: the 10 minus half-width spot moved left by 2.5.
			float panelX = (game.worldWidth - (rightWidth / 2)) + ((playWidth - game.worldWidth));
			float panelY = (playHeight / 2);
			rightPanel = new GroupActor(panelX * game.pixelsPerUnit, panelY * game.pixelsPerUnit, panelWidth * game.pixelsPerUnit, panelHeight * game.pixelsPerUnit);

		}
		game.background.b(panel);
		panel.b(leftPanel);
		panel.b(rightPanel);
		panel.a(Color.c);

		// Stored in the order placePanels and retractPanels read them, left first.
		positions.add(new Vector2(leftPanel.j() + (leftPanel.l() / 2), leftPanel.k() + (leftPanel.m() / 2)));
		positions.add(new Vector2(rightPanel.j() + (rightPanel.l() / 2), rightPanel.k() + (rightPanel.m() / 2)));
	}

	private void fitLeftGroup(float targetHeight) {
		// If the leftGroup's height goes past the playfield, scale down to fit
		if (leftGroup.m() > targetHeight) {
			float scale = targetHeight / leftGroup.m();
			leftGroup.h(scale);
		}
	}

	public void onAct(float delta) {
	}

	public void update(float delta) {
		updateGame(delta);
	}

	private void updateGame(float delta) {
		// Each frame update only forwards to game.stage; this menu keeps no per-frame state of its
		// own.
		game.stage.a();
	}

	public void resetLayout() {
		// Reapplies the current atlas regions to both layouts, the door panels, the footer
		// (themeAtlas region 7) and the overlay (region 12), then shows the menu.
		leftStage.applyRegions(game.assets.themeAtlas.regions);
		rightStage.applyRegions(game.assets.themeAtlas.regions);
		leftPanel.setRegion(game.assets.homeBgAtlas.getRegion(1));
		rightPanel.setRegion(game.assets.homeBgAtlas.getRegion(2));
		footer.setRegion(game.assets.themeAtlas.getRegion(7));
		overlay.setRegion(game.assets.themeAtlas.getRegion(12));
		setVisible(true);
	}

	public void onHide() {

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

	public void closeThemes() {
		// Ignored while panels move; otherwise hands control back to the menu and level screens,
		// closes their panels, plays the closing sound and fades the overlay.
		if (!animating) {
			game.switchScreen(game.menuScreen, game.levelScreen);
			game.menuScreen.panel.a(game.background.C().b - 1);
			panel.a(game.background.C().b - 2);
			game.menuScreen.closePanels();
			game.menuScreen.notifyToggle(true);

			game.soundManager.play("sound/door_close.mp3");
			hideOverlay();
		}
	}
	
	/**
	 * Visibility goes only to panel and footer; the door panels and the overlay are children of
	 * panel.
	 */
	private void setVisible(boolean visible) {
		panel.a(visible);
		footer.a(visible);
	}
}
