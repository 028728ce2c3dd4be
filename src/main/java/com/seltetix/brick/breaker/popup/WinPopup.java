/*
 * The constructor loads win_popup.xml through LayoutLoader against popupButtons' rects, adds it
 * and an overlay to the stage, and hooks one listener to the buttons. show() then applies the
 * loaded regions. showPopupAnimation tweens the popup, and actionListener calls setVisible(true)
 * on callback type 1 and starts counting on type 8. Each update then counts toward targetScore
 * and, once it is reached, emits particles and sends the finish message. The clicked flag ties
 * these steps together: presses change nothing until the count ends.
 */
package com.seltetix.brick.breaker.popup;

import a.a.a_2;
import a.a.c;
import a.a.e;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.i;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.GameScreen;
import com.seltetix.brick.breaker.board.GameFlags;
import com.seltetix.brick.breaker.particles.Particle;
import com.seltetix.scene.TouchListener;
import com.seltetix.ui.actors.GroupActor;
import com.seltetix.ui.actors.LayoutLoader;
import com.seltetix.ui.actors.SpriteActor;
import com.seltetix.ui.actors.TextActor;

import java.util.ArrayList;

/**
 * Win screen: counts the score label up to targetScore, then sends event 8 to the game listener.
 * Buttons 605 and 606 leave the popup.
 */
public class WinPopup implements TouchListener {
	private GroupActor popup;
	private LayoutLoader uiLoader;
	private TextActor scoreLabel;
	private BrickGame game;
	private SpriteActor overlay;
	private GroupActor leaderboardGroup;
	private int score;
	private int targetScore;
	private boolean counting;
	private boolean clicked;
	private float delayTimer;
	private boolean pendingFinish;
	private TextActor bestScoreLabel;

	/**
	 * One listener serves every button and switches on SpriteActor.id. Id 605 restarts the level
	 * at once, and 606 moves to the next level through a tween. Ids 607 and 613 only forward
	 * messages 11 and 16 to the game listener when one is set.
	 */
	private com.badlogic.gdx.f.a.b.b buttonListener = new com.badlogic.gdx.f.a.b.b() {
		// Callback given to the hide tween: clears the score, advances the level, resumes play,
		// then hides the popup, which also sets ST_PLAY.
		e closeCallback = new e() {

			@Override
			public void a(int type, a_2<?> source) {
				game.playScreen.resetScore();
				game.playScreen.nextLevel();
				game.playScreen.resumePlay();
				setVisible(false);

			}

		};

		@Override
		public void b(f event, float x, float y) {
			SpriteActor spriteActor = (SpriteActor) event.e();
			switch (spriteActor.id) {

			case 605:
				setVisible(false);
				game.playScreen.resetScore();
				game.playScreen.restartLevel();
				break;

			case 607:
				if (game.getListener() != null) {
					game.getListener().handleMessage(11, null);
				}
				break;

			case 606:
				game.soundManager.play("sound/click.wav");
				playHideAnimation();
				break;
			case 613:
				if (game.getListener() != null) {
					game.getListener().handleMessage(16, null);
				}
			}
		}

		private void playHideAnimation() {
			// Setting clicked makes the press handler ignore buttons from here on; only a finished
			// score count clears it again.
			clicked = true;
			game.tweenManager.a();
			c tween = (c) c
					.a(popup, 1, 0.1f)
					.b(popup.j()
							+ (popup.l() / 2f))
					.a(8);
			tween.a(closeCallback);
			tween.a(game.tweenManager);
		}

		@Override
		public boolean a(f event, float x,
				float y, int pointer, int button) {
			boolean handled = false;
			super.a(event, x, y,
					pointer, button);
			// Nothing changes while clicked is set or before popupButtons has region 8; the method
			// then returns false.
			if (!clicked
					&& game.assets.popupButtons.getRegion(8) != null) {
				SpriteActor spriteActor = (SpriteActor) event
						.e();
				switch (spriteActor.id) {

				// Pressed looks: 605 takes region 8, 607 region 4 and 606 region 2; the release
				// handler below puts back 9, 3 and 1.
				case 605:
					spriteActor
							.setRegion(game.assets.popupButtons
									.getRegion(8));
					break;

				case 607:
					game.soundManager
							.play("sound/click.wav");
					spriteActor
							.setRegion(game.assets.popupButtons
									.getRegion(4));
					break;
				case 606:
					spriteActor
							.setRegion(game.assets.popupButtons
									.getRegion(2));
					break;
				case 613:
					game.soundManager
							.play("sound/click.wav");
					break;
				}
				handled = true;
			}
			return handled;
		}

		@Override
		public void b(f event, float x,
				float y, int pointer, int button) {
			super.b(event, x, y,
					pointer, button);
			SpriteActor spriteActor = (SpriteActor) event
					.e();
			switch (spriteActor.id) {

			case 605:
				spriteActor.setRegion(game.assets.popupButtons.getRegion(9));
				break;

			case 607:
				spriteActor.setRegion(game.assets.popupButtons.getRegion(3));
				break;

			case 606:
				spriteActor.setRegion(game.assets.popupButtons.getRegion(1));
				break;
			}

		}
	};
	int count = 0;
	/**
	 * Each tick adds targetScore times delta over this value, so 2 spreads the count over about
	 * two seconds of summed delta.
	 */
	private float countSpeed = 2f;
	private Vector2 gravity = new Vector2(0, -4f);
	e actionListener = new e() {

		@Override
		public void a(int type, a_2<?> source) {
			if (type == 1) {
				setVisible(true);
			} else if (type == 8) {
				counting = true;
			}
		}
	};

	public WinPopup(BrickGame game) {
		this.game = game;
		createOverlay();
		uiLoader = new LayoutLoader(
				Gdx.b.a(),
				Gdx.b.b(), game.font,
				game.assets.popupButtons.rects);
		popup = (GroupActor) uiLoader.load("win_popup.xml");
		game.stage.b(popup);
		ArrayList<Integer> buttons = new ArrayList<Integer>();
		buttons.add(606);
		buttons.add(607);
		buttons.add(605);
		for (int i = 0, n = buttons.size(); i < n; i++) {
			int id = buttons.get(i);
			SpriteActor button = (SpriteActor) uiLoader.actorsById.get(id);
			button.a(buttonListener);
		}
		scoreLabel = (TextActor) uiLoader.actorsById.get(604);
		scoreLabel.setText("1234");

		/* fix popup position */
		float screenHeight = game.playHeight * BrickGame.pixelsPerUnit;
		float screenOffset = screenHeight * 0.9f;
		fitToHeight(screenOffset);
		popup.d(Gdx.b.a() / 2,
				(screenHeight) / 2);
		popup.a(false);
		leaderboardGroup = (GroupActor) uiLoader.actorsById
				.get(2);
		((SpriteActor) leaderboardGroup.C().a(1))
				.a(buttonListener);
		bestScoreLabel = (TextActor) uiLoader.actorsById
				.get(612);
		bestScoreLabel.setText("Unknown");

		if (GameFlags.godMode) {

			leaderboardGroup.a(false);
		}
	}

	private void createOverlay() {
		float overlayWidth = game.worldWidth
				* BrickGame.pixelsPerUnit;
		float overlayHeight = game.worldHeight
				* BrickGame.pixelsPerUnit;
		overlay = new SpriteActor(overlayWidth / 2,
				overlayHeight / 2, overlayWidth,
				overlayHeight);
		game.stage.b(overlay);
		overlay.a(false);
		overlay.b(0f, 0f, 0f, 0.7f);
	}

	private void fitToHeight(float screenHeight) {
		// Only shrinks: when m() is above the limit, h receives limit / m(), so 900 against 720
		// gives 0.8.
		if (popup.m() > screenHeight) {
			float newScale = screenHeight
					/ popup.m();
			popup.h(newScale);
		}
	}

	public void update(float delta) {
		tick(delta);
	}

	private void tick(float delta) {
		/* score count */
		if (counting) {
			countScore(delta);
		}

		if (pendingFinish) {
			delayTimer += delta;
			if (delayTimer >= 0) {
				finishScoring();
				delayTimer = 0;
				pendingFinish = false;
			}
		}

	}

	private void countScore(float delta) {
		// With targetScore 0 or less nothing happens here: counting stays set and message 8 is not
		// sent.
		if (score < targetScore) {
			float dif = targetScore * delta / countSpeed;
			// Math.ceil moves the count by at least 1 per tick: target 10 at delta 0.016 gives
			// 0.08, rounded up to 1; target 1000 gives steps of 8.
			score = (int) Math.ceil(score + dif);
			// Clamping stops the last step overshooting; clearing counting makes this block run
			// once, and clearing clicked lets the buttons respond.
			if (score >= targetScore) {
				score = targetScore;
				spawnFireworks();
				counting = false;
				pendingFinish = true;
				clicked = false;
				game.soundManager.play("sound/winning.mp3");
			}
			scoreLabel.setText("" + score);
		}
	}

	private void finishScoring() {
		if (game.getListener() != null) {
			game.getListener().handleMessage(8, null);
		}
	}

	private void spawnFireworks() {
		// Emits 156 particles with lifetime 5 from mid-width at 80% of world height, drawn with
		// gameAtlas region 36.
		game.playScreen.particles.lifetime = 5f;
		game.playScreen.particles.emit(
				game.worldWidth / 2f,
				game.worldHeight * 0.8f,
				156,
				game.playScreen.ballDiameter * 1.3f,
				game.playScreen.particleSpread * 1.3f,
				false,
				false,
				game.assets.gameAtlas.getRegion(36),
				gravity,
				com.badlogic.gdx.graphics.b.c);
	}

	public void draw(float delta) {
		drawEffects(game.spriteBatch);

	}

	private void drawEffects(g batch) {
		batch.a();
		for (Particle particle : game.playScreen.particles
				.getParticles()) {
			if (particle.alive) {
				particle.draw(batch, 1f);
			}
		}
		batch.b();
	}

	public void show() {
		// Needs popupButtons and gameAtlas loaded. Their dispose() clears regions, and getRegion
		// then returns null.
		uiLoader.applyRegions(game.assets.popupButtons.regions);
		overlay.setRegion(game.assets.gameAtlas.getRegion(38));
	}

	public void showPopupAnimation() {
		clicked = true;
		game.tweenManager.a();
		c tween = (c) c
				.b(popup, 13, 1.25f)
				.a(0.01f, 0.01f)
				.a(a.a.a.b.b).a(9);
		tween.a(actionListener);
		tween.a(game.tweenManager);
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
	 * Hiding also hands control back to the game screen by setting ST_PLAY; showing leaves that
	 * state unchanged.
	 */
	public void setVisible(boolean visible) {
		overlay.a(visible);
		popup.a(visible);
		if (!visible) {
			game.playScreen.state = GameScreen.ST_PLAY;
		}
	}

	/**
	 * In godMode it also shows the level set's best score and retitles label 611 to Best Score.
	 */
	public void setTargetScore(int score) {
		targetScore = score;
		if (GameFlags.godMode) {
			bestScoreLabel.setText(""
					+ game.levelSet.getBestScore() + "");
			((TextActor) uiLoader.actorsById
					.get(611)).setText("Best Score");
		}

	}

	/**
	 * Clears the count so a new targetScore starts from 0; clicked is left as it was.
	 */
	public void reset() {
		targetScore = 0;
		score = 0;
		counting = false;
		scoreLabel.setText(score + "");
		delayTimer = 0;
		pendingFinish = false;
		delayTimer = 0;
	}

	public void setBestScore(long bestScore) {
		// -1 marks no known best score and shows Unknown, the same text the constructor sets.
		if (bestScore == -1) {
			bestScoreLabel.setText("Unknown");
		} else {
			bestScoreLabel.setText("" + bestScore);
		}
	}

	public void setSignedIn(boolean signedIn) {
		leaderboardGroup.a(!signedIn);
	}
}
