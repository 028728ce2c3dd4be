/*
 * Callbacks for touch down, drag and release, each given coordinates.
 */
package com.seltetix.scene;

public interface TouchListener {
	public void onTouchDown(float x, float y);
	public void onTouchDrag(float x, float y);
	public void onTouchUp(float x, float y);
}
