/*
 * Holds one level's brick layout bytes, powerup bytes and count of nonzero layout cells, all
 * filled through setters after the no-argument constructor.
 */
package com.seltetix.brick.breaker.screens.levels;

public class LevelData {
	private Byte[] layout;
	private int bricksCount = 0;
	private Byte[] powerups;
	
	public LevelData() {
	}

	public Byte[] getLayout() {
		return layout;
	}

	public void setLayout(Byte[] layout) {
		this.layout = layout;
	}

	public void setPowerups(Byte[] powerups) {
		this.powerups = powerups;
	}

	public void setBricksCount(int count) {
		this.bricksCount = count;
		
	}
	

}
