/*
 * Holds the current level number and a level pack loader, and maps levels 1 to 3 to fixed atlas
 * regions from the game's assets. Construction builds a new LevelLoader straight away, so every
 * pack file is read then. The texture getters read game.assets, so those atlases must be loaded
 * before either getter is called. Both getters refill lists owned by this object rather than
 * building new ones.
 */
package com.seltetix.brick.breaker.board;

import com.badlogic.gdx.graphics.g2d.i;
import com.seltetix.brick.breaker.screens.BrickGame;
import com.seltetix.brick.breaker.screens.levels.LevelLoader;

import java.util.ArrayList;

/**
 * Tracks the current level, starting at 1, and picks the brick and level-button textures for
 * levels 1 to 3.
 */
public class LevelManager {

	private int currentLevel = 1;
	/**
	 * Reused by every getBrickTextures call: a list returned earlier is cleared and refilled by
	 * the next call, so a caller that keeps it must copy it.
	 */
	private ArrayList<i> brickTextures = new ArrayList<i>();
	private ArrayList<i>levelButtonTextures = new ArrayList<i>();
	private LevelLoader levelPack;
	private BrickGame game;

	public LevelManager(BrickGame game) {
		this.game = game;
		resetLevelPack();
	}
	
	private void resetLevelPack() {
		setLevelPack(new LevelLoader());
	}

	public ArrayList<i> getBrickTextures() {

		// Clearing first means a level outside 1 to 3 leaves this list empty as well as returning
		// null.
		brickTextures.clear();
		
		// Order is fixed per level, e.g. level 1 yields bricks 2, 3, 1.
		switch (getCurrentLevel()) {
		case 1: 
			brickTextures.add(game.assets.gameAtlas.getRegion(2));
			brickTextures.add(game.assets.gameAtlas.getRegion(3));
			brickTextures.add(game.assets.gameAtlas.getRegion(1));
			return brickTextures;
		case 2:
			brickTextures.add(game.assets.gameAtlas.getRegion(31));
			brickTextures.add(game.assets.gameAtlas.getRegion(32));
			brickTextures.add(game.assets.gameAtlas.getRegion(30));
			return brickTextures;
		case 3: 
			brickTextures.add(game.assets.gameAtlas.getRegion(28));
			brickTextures.add(game.assets.gameAtlas.getRegion(29));
			brickTextures.add(game.assets.gameAtlas.getRegion(27));
			return brickTextures;
		}
		// Reached for any level other than 1, 2 or 3, including 0 and negatives.
		return null;
	}

	public ArrayList<i> getLevelButtonTextures() {
		// Same shared-list rule as the bricks: four textures per level, null outside 1 to 3.
		levelButtonTextures.clear();
		
		switch (getCurrentLevel()) {
		case 1: 
			levelButtonTextures.add(game.assets.themeIcons.getRegion(4));
			levelButtonTextures.add(game.assets.themeIcons.getRegion(2));
			levelButtonTextures.add(game.assets.themeIcons.getRegion(3));
			levelButtonTextures.add(game.assets.themeIcons.getRegion(5));
			return levelButtonTextures;
		case 2:
			levelButtonTextures.add(game.assets.themeIcons.getRegion(12));
			levelButtonTextures.add(game.assets.themeIcons.getRegion(10));
			levelButtonTextures.add(game.assets.themeIcons.getRegion(11));
			levelButtonTextures.add(game.assets.themeIcons.getRegion(13));
			return levelButtonTextures;
		case 3: 
			levelButtonTextures.add(game.assets.themeIcons.getRegion(8));
			levelButtonTextures.add(game.assets.themeIcons.getRegion(6));
			levelButtonTextures.add(game.assets.themeIcons.getRegion(7));
			levelButtonTextures.add(game.assets.themeIcons.getRegion(9));
			return levelButtonTextures;
		}
		return null;
	}

	public LevelLoader getLevelPack() {
		return levelPack;
	}

	/**
	 * Replaces the loader without rereading anything; resetLevelPack builds a fresh one that loads
	 * every pack again.
	 */
	public void setLevelPack(LevelLoader levelPack) {
		this.levelPack = levelPack;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	/**
	 * No range check here; a level outside 1 to 3 makes both texture getters return null.
	 */
	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

}
