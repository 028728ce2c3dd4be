// Stand-in for libGDX scene2d's Stage (plain: keeps actors in z-order under a root group, acts,
// "draws" them through a batch that draws nothing, and hands touches and keys to listeners).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import java.util.ArrayList;

/**
 * Only the listeners' own walk is modelled: libGDX's Stage also runs capture listeners and lets a
 * stop or cancel end an event, neither of which this stub does.
 */
public class Stage implements InputProcessor {
    /** A listener that took a touch-down, with where it sat; it alone gets the drags and release. */
    private static class TouchFocus {
        final EventListener listener;
        final b_2 listenerActor;
        final b_2 target;
        final int pointer, button;

        TouchFocus(EventListener listener, b_2 listenerActor, b_2 target, int pointer, int button) {
            this.listener = listener;
            this.listenerActor = listenerActor;
            this.target = target;
            this.pointer = pointer;
            this.button = button;
        }
    }

    private final ScalingViewport viewport;
    private final com.badlogic.gdx.graphics.g2d.g batch = new com.badlogic.gdx.graphics.g2d.g();
    /** Holds every actor; the Stage's own listeners are its listeners, so every event reaches them last. */
    private final e root = new e();
    private final ArrayList<TouchFocus> touchFocuses = new ArrayList<TouchFocus>();

    public Stage(ScalingViewport viewport) {
        this.viewport = viewport;
        root.a(i.childrenOnly);
        root.setStage(this);
    }

    public e getRoot() {
        return root;
    }

    /** addActor(actor): on top of every actor added before. */
    public void b(b_2 actor) {
        root.b(actor);
    }

    /** addListener(listener): told of every touch (after the touched actor and its ancestors) and every key. */
    public boolean a(EventListener listener) {
        return root.a(listener);
    }

    /** act(delta). */
    public void a(float delta) {
        root.act(delta);
    }

    /** draw(): every visible actor's a(batch, alpha), in z-order. */
    public void a() {
        // libGDX's draw first updates the viewport camera and sets the batch's projection matrix,
        // and skips begin and end when the root is hidden; this stub does neither.
        batch.a();
        if (root.isVisible())
            root.a(batch, 1f);
        batch.b();
    }

    /**
     * hit(stageX, stageY): the topmost visible, touchable actor at the point, or null. Children are
     * asked last-drawn first; disabled actors and their children are skipped.
     */
    public b_2 hit(float stageX, float stageY) {
        float[] point = { stageX, stageY };
        root.parentToLocal(point);
        return root.hit(point[0], point[1], true);
    }

    /** Screen pixels (y down) to stage coordinates (y up). */
    private float[] toStage(int screenX, int screenY) {
        com.badlogic.gdx.math.i point = viewport.unproject(new com.badlogic.gdx.math.i(screenX, screenY));
        return new float[] { point.d, point.e };
    }

    private f newEvent(InputEvent.Type type, float[] stagePoint, int pointer, int button) {
        f event = new f();
        event.setType(type);
        event.setStagePosition(stagePoint[0], stagePoint[1]);
        event.setPointer(pointer);
        event.setButton(button);
        return event;
    }

    /**
     * The touched actor's listeners are told first, then those of each ancestor up to the root
     * (the Stage's own), as they stood at the touch. Each listener that handles the touch-down
     * keeps the touch.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        float[] stagePoint = toStage(screenX, screenY);
        b_2 target = hit(stagePoint[0], stagePoint[1]);
        if (target == null)
            target = root;
        f event = newEvent(InputEvent.Type.touchDown, stagePoint, pointer, button);
        event.setTarget(target);
        // libGDX's fire runs capture listeners from the root down before this bubbling walk; here
        // only getListeners() are asked, target first.
        ArrayList<b_2> chain = new ArrayList<b_2>();
        for (b_2 actor = target; actor != null; actor = actor.getParent())
            chain.add(actor);
        boolean handled = false;
        for (b_2 actor : chain) {
            for (EventListener listener : new ArrayList<EventListener>(actor.getListeners())) {
                event.setListenerActor(actor);
                if (listener.handle(event)) {
                    handled = true;
                    // libGDX adds a focus only when an InputListener's touchDown returns true;
                    // here any listener whose handle returns true keeps the touch.
                    touchFocuses.add(new TouchFocus(listener, actor, target, pointer, button));
                }
            }
        }
        return handled;
    }

    /** Goes to the listeners that took the matching touch-down, with the actor pressed as target. */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        f event = newEvent(InputEvent.Type.touchUp, toStage(screenX, screenY), pointer, button);
        boolean handled = false;
        for (TouchFocus focus : new ArrayList<TouchFocus>(touchFocuses)) {
            if (focus.pointer != pointer || focus.button != button)
                continue;
            touchFocuses.remove(focus);
            event.setTarget(focus.target);
            event.setListenerActor(focus.listenerActor);
            focus.listener.handle(event);
            handled = true;
        }
        return handled;
    }

    /** Goes to the listeners that took the touch-down of this pointer. */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        f event = newEvent(InputEvent.Type.touchDragged, toStage(screenX, screenY), pointer, 0);
        boolean handled = false;
        for (TouchFocus focus : new ArrayList<TouchFocus>(touchFocuses)) {
            if (focus.pointer != pointer)
                continue;
            event.setButton(focus.button);
            event.setTarget(focus.target);
            event.setListenerActor(focus.listenerActor);
            focus.listener.handle(event);
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean keyDown(int keycode) {
        return fireKey(InputEvent.Type.keyDown, keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return fireKey(InputEvent.Type.keyUp, keycode);
    }

    /** Keys go to the Stage's own listeners. */
    private boolean fireKey(InputEvent.Type type, int keycode) {
        // libGDX sends keys to the keyboard-focus actor and bubbles them up, using the root only
        // when none has focus; this stub has no keyboard focus.
        f event = newEvent(type, new float[2], 0, 0);
        event.setKeyCode(keycode);
        event.setTarget(root);
        event.setListenerActor(root);
        boolean handled = false;
        for (EventListener listener : new ArrayList<EventListener>(root.getListeners()))
            handled |= listener.handle(event);
        return handled;
    }
}
