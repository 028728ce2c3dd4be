// Stand-in for libGDX's AndroidApplication (an Activity that runs the game's life cycle on the main looper).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

public class AndroidApplication extends Activity implements Application {
    /** About 60 frames a second. */
    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };
    private ApplicationListener listener;
    private AndroidGraphics graphics;
    private AndroidInput input;
    private boolean resumed;
    private boolean created;
    private long lastFrameTime;

    /**
     * initializeForView(listener, config): sets the Gdx services and returns the game's view.
     * create() runs on the first frame after the view is attached and laid out while the
     * activity is resumed; render() once a frame after that.
     */
    public View a(ApplicationListener listener, c config) {
        this.listener = listener;
        input = new AndroidInput();
        graphics = new AndroidGraphics(this, input);
        Gdx.set(this, graphics, file -> new com.badlogic.gdx.b.b(file),
                input, path -> new FileHandle(path, getAssets()), graphics);
        if (resumed)
            startFrames();
        return graphics.getView();
    }

    private void onFrame() {
        if (!resumed || listener == null)
            return;
        long now = SystemClock.uptimeMillis();
        // create runs on the main thread once the view is ready, and no resize follows, unlike
        // libGDX, which calls resize before the first render.
        if (!created) {
            if (graphics.isReady()) {
                created = true;
                lastFrameTime = now;
                graphics.getView().requestFocus();
                listener.a();
            }
        } else {
            graphics.deltaTime = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            listener.b();
        }
        if (resumed)
            handler.postDelayed(frame, FRAME_MILLIS);
    }

    private void startFrames() {
        handler.removeCallbacks(frame);
        lastFrameTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (created)
            listener.d();
        if (listener != null)
            startFrames();
    }

    @Override
    protected void onPause() {
        resumed = false;
        handler.removeCallbacks(frame);
        if (created)
            listener.c();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        resumed = false;
        handler.removeCallbacks(frame);
        if (created) {
            created = false;
            listener.e();
        }
        super.onDestroy();
    }

    /** The back key goes to the game as keycode 4 when it catches it, else the activity closes. */
    @Override
    public void onBackPressed() {
        if (input == null || !input.onBack())
            super.onBackPressed();
    }

    /** error(tag, message). */
    @Override
    public void b(String tag, String message) {
        Log.e(tag, message);
    }

    /** exit(). */
    @Override
    public void d() {
        finish();
    }

    @Override
    public Preferences getPreferences(String name) {
        return new Preferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
