/*
 * Lazily creates one shared wrapper around the platform preference store named brick_breaker and
 * exposes sound, level lock and best score values. Every setter flushes straight away so the value
 * survives a restart, and getters supply defaults for keys never written.
 */
package com.seltetix.brick.breaker.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePrefs {
	private static GamePrefs instance;
	private Preferences prefs;
	private static String PREFS_NAME = "brick_breaker";

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public synchronized static GamePrefs getInstance() {
		if (instance == null) {
			instance = new GamePrefs();
		}
		return instance;
	}
	
	private GamePrefs() {
		prefs = Gdx.app.getPreferences(PREFS_NAME);
	}
	
	/**
	 * Drops only the shared reference; the next getInstance builds a new wrapper that opens the
	 * store again.
	 */
	public void reset() {
		instance = null;
	}
	
	public boolean isSoundEnabled() {
		return prefs.getBoolean("sound", true);
	}

	public void setSoundEnabled(boolean enable) {
		prefs.putBoolean("sound", enable);
		prefs.flush();
	}
	
	public boolean isLevelLocked(int i, int j) {
		// Key is the two numbers joined as text, e.g. (2, 5) gives "25"; a key never written
		// counts as locked.
		return prefs.getBoolean("" + i + j, true);
	}

	public void unlockLevel(int i, int j) {
		prefs.putBoolean("" + i + j, false);
		prefs.flush();
	}
	
	public void setBestScore(int i) {
		prefs.putInteger("bestScore", i);
		prefs.flush();
	}
	
	/**
	 * Returns 0 until a best score has been saved.
	 */
	public int getBestScore() {
		return prefs.getInteger("bestScore", 0);
	}
}
