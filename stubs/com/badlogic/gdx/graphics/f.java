// Stand-in for an unused libGDX graphics helper under its short name (built once, never used).
package com.badlogic.gdx.graphics;

public class f {
}
