/*
 * Holds one wall's size and its centre offset from Border's body.
 */
package com.seltetix.scene;

public class Wall {
	public float x;
	public float y;
	public float width;
	public float height;
	
	public Wall(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
