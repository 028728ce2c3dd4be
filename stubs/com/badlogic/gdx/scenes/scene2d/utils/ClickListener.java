// Stand-in for libGDX scene2d's ClickListener (readable name; handlers take InputEvent).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ClickListener extends ClickListenerBase<InputEvent> {
}
