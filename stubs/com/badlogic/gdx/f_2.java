// Stand-in for libGDX's Gdx under its short name (the same statics, inherited from Gdx).
package com.badlogic.gdx;

public class f_2 extends Gdx {
}
