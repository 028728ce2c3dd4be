// Stand-in for libGDX scene2d's Touchable under its short name (whether an actor takes touches).
package com.badlogic.gdx.f.a;

public enum i {
    enabled, disabled, childrenOnly
}
