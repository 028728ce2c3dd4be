package com.seltetix.brick.breaker.board;

import com.badlogic.gdx.graphics.g2d.i;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.levels.LevelLoader;

import java.util.ArrayList;

/**
 * Tracks the current level, starting at 1, and picks the ball and brick textures for levels 1 to
 * 3.
 */
public class LevelManager {

	private int currentLevel = 1;
	private ArrayList<i> ballTextures = new ArrayList<i>();
	private ArrayList<i>brickTextures = new ArrayList<i>();
	private LevelLoader levelPack;
	private BrickGame game;

	public LevelManager(BrickGame game) {
		this.game = game;
		// LevelLoader reads every pack file in its constructor, so building this class does file
		// I/O.
		resetLevelPack();
	}
	
	private void resetLevelPack() {
		setLevelPack(new LevelLoader());
	}

	public ArrayList<i> getBallTextures() {

		// The same list is cleared and refilled on every call, so a list returned earlier changes
		// with the next call.
		ballTextures.clear();
		
		// Order is fixed per level, e.g. level 1 yields balls 2, 3, 1.
		switch (getCurrentLevel()) {
		case 1: 
			ballTextures.add(game.assets.balls.getBall(2));
			ballTextures.add(game.assets.balls.getBall(3));
			ballTextures.add(game.assets.balls.getBall(1));
			return ballTextures;
		case 2:
			ballTextures.add(game.assets.balls.getBall(31));
			ballTextures.add(game.assets.balls.getBall(32));
			ballTextures.add(game.assets.balls.getBall(30));
			return ballTextures;
		case 3: 
			ballTextures.add(game.assets.balls.getBall(28));
			ballTextures.add(game.assets.balls.getBall(29));
			ballTextures.add(game.assets.balls.getBall(27));
			return ballTextures;
		}
		// Any level outside 1 to 3 returns null, after the shared list has already been cleared.
		return null;
	}

	public ArrayList<i> getBrickTextures() {
		// Same shared-list rule as the balls: four textures per level, null outside 1 to 3.
		brickTextures.clear();
		
		switch (getCurrentLevel()) {
		case 1: 
			brickTextures.add(game.assets.bricks.getBrick(4));
			brickTextures.add(game.assets.bricks.getBrick(2));
			brickTextures.add(game.assets.bricks.getBrick(3));
			brickTextures.add(game.assets.bricks.getBrick(5));
			return brickTextures;
		case 2:
			brickTextures.add(game.assets.bricks.getBrick(12));
			brickTextures.add(game.assets.bricks.getBrick(10));
			brickTextures.add(game.assets.bricks.getBrick(11));
			brickTextures.add(game.assets.bricks.getBrick(13));
			return brickTextures;
		case 3: 
			brickTextures.add(game.assets.bricks.getBrick(8));
			brickTextures.add(game.assets.bricks.getBrick(6));
			brickTextures.add(game.assets.bricks.getBrick(7));
			brickTextures.add(game.assets.bricks.getBrick(9));
			return brickTextures;
		}
		return null;
	}

	public LevelLoader getLevelPack() {
		return levelPack;
	}

	public void setLevelPack(LevelLoader levelPack) {
		this.levelPack = levelPack;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	/**
	 * No range check; a level outside 1 to 3 makes both texture getters return null.
	 */
	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

}
