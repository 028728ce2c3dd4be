// Stand-in for libGDX's AndroidInput (hands the view's touches and keys to the input processor).
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

public class AndroidInput implements Input {
    private InputProcessor processor;
    private boolean catchBack;

    /** setCatchBackKey(catchBack). */
    @Override
    public void a(boolean catchBack) {
        this.catchBack = catchBack;
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    /** Touches in view pixels (y down); the primary button is 0. */
    void onTouch(MotionEvent event) {
        if (processor == null)
            return;
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            // Handed on at once on the UI thread; libGDX's AndroidInput queues touches and passes
            // them on during the next frame.
            processor.touchDown((int) event.getX(index), (int) event.getY(index),
                    event.getPointerId(index), 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            processor.touchUp((int) event.getX(index), (int) event.getY(index),
                    event.getPointerId(index), 0);
            break;
        case MotionEvent.ACTION_CANCEL:
            for (int pointer = 0; pointer < event.getPointerCount(); pointer++)
                processor.touchUp((int) event.getX(pointer), (int) event.getY(pointer),
                        event.getPointerId(pointer), 0);
            break;
        case MotionEvent.ACTION_MOVE:
            for (int pointer = 0; pointer < event.getPointerCount(); pointer++)
                processor.touchDragged((int) event.getX(pointer), (int) event.getY(pointer),
                        event.getPointerId(pointer));
            break;
        default:
            break;
        }
    }

    /**
     * A key from the view. BACK is left to the activity, whose onBackPressed hands it on; other
     * keys go to the processor.
     */
    boolean onKey(int keyCode, boolean down) {
        if (processor == null || keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        // Keys too go straight through, unqueued.
        return down ? processor.keyDown(keyCode) : processor.keyUp(keyCode);
    }

    /** The back key as a keyDown and keyUp of code 4, if the game catches it. */
    boolean onBack() {
        if (!catchBack)
            return false;
        if (processor != null) {
            processor.keyDown(KeyEvent.KEYCODE_BACK);
            processor.keyUp(KeyEvent.KEYCODE_BACK);
        }
        return true;
    }
}
