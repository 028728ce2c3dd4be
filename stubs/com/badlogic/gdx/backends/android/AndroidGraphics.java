// Stand-in for libGDX's AndroidGraphics (the game's plain View: its size, the frame time, a no-op GL).
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.GL20;
import com.badlogic.gdx.Graphics;

public class AndroidGraphics implements Graphics, GL20 {
    private final View view;
    float deltaTime;

    AndroidGraphics(Context context, final AndroidInput input) {
        // A plain View with no drawing surface, where libGDX uses a GLSurfaceView, so nothing is
        // drawn.
        view = new View(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                input.onTouch(event);
                return true;
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return input.onKey(keyCode, true) || super.onKeyDown(keyCode, event);
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                return input.onKey(keyCode, false) || super.onKeyUp(keyCode, event);
            }
        };
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    public View getView() {
        return view;
    }

    /** Attached to a window and laid out at least once. */
    boolean isReady() {
        return view.isAttachedToWindow() && view.isLaidOut();
    }

    /** getWidth(): the view's width once laid out, the display's before. */
    @Override
    public int a() {
        return view.getWidth() > 0 ? view.getWidth()
                : view.getResources().getDisplayMetrics().widthPixels;
    }

    /** getHeight(): the view's height once laid out, the display's before. */
    @Override
    public int b() {
        return view.getHeight() > 0 ? view.getHeight()
                : view.getResources().getDisplayMetrics().heightPixels;
    }

    /** getDeltaTime(): seconds between the last two frames. */
    @Override
    public float e() {
        return deltaTime;
    }

    @Override
    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    @Override
    public void glClear(int mask) {
    }
}
