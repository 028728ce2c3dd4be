// Stand-in for libGDX's Sprite (plain: keeps region, bounds, colour; draws nothing).
package com.badlogic.gdx.graphics.g2d;

public class Sprite extends f {
}
