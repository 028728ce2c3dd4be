// Stand-in for libGDX scene2d's ClickListener under its short name (handlers take f.a.f).
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListenerBase;

public class b extends ClickListenerBase<com.badlogic.gdx.f.a.f> {
}
