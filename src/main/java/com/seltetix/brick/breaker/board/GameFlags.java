/*
 * Static global switches shared by direct field access; only vibration starts enabled.
 */
package com.seltetix.brick.breaker.board;

public class GameFlags {
	public static boolean paused = false;
	public static boolean vibrationEnabled = true;
	public static boolean debugMode = false;
	public static boolean godMode = false;

}
