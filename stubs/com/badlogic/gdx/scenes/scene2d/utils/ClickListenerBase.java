// Stand-in for libGDX scene2d's ClickListener logic, shared by its two namings (readable
// ClickListener and short f.a.b.b): a press and a release over the same actor make a click.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** E is the event type the handlers are declared with: InputEvent or its short twin f.a.f. */
public abstract class ClickListenerBase<E extends InputEvent> implements EventListener {
    private boolean pressed;
    private int pressedPointer = -1;

    /**
     * Calls the handler for the event's type with the point in the listener actor's coordinates
     * (stage coordinates for a listener on the Stage itself).
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean handle(InputEvent event) {
        E typed = (E) event;
        float[] point = { event.getStageX(), event.getStageY() };
        if (event.getListenerActor() != null)
            event.getListenerActor().stageToLocal(point);
        switch (event.getType()) {
        case touchDown:
            return a(typed, point[0], point[1], event.getPointer(), event.getButton());
        case touchUp:
            b(typed, point[0], point[1], event.getPointer(), event.getButton());
            return true;
        case touchDragged:
            a(typed, point[0], point[1], event.getPointer());
            return true;
        case keyDown:
            return a(typed, event.getKeyCode());
        case keyUp:
            return b(typed, event.getKeyCode());
        default:
            return false;
        }
    }

    /** touchDown(event, x, y, pointer, button): takes the press unless another is held. */
    public boolean a(E event, float x, float y, int pointer, int button) {
        // The button is ignored; libGDX's ClickListener turns down a press on pointer 0 with a
        // button other than its own.
        if (pressed)
            return false;
        pressed = true;
        pressedPointer = pointer;
        return true;
    }

    /** touchUp(event, x, y, pointer, button): a release over the listener's actor is a click. */
    public void b(E event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer)
            return;
        pressed = false;
        pressedPointer = -1;
        if (isOver(event.getListenerActor(), x, y))
            b(event, x, y);
    }

    /** touchDragged(event, x, y, pointer). */
    public void a(E event, float x, float y, int pointer) {
    }

    /** clicked(event, x, y). */
    public void b(E event, float x, float y) {
    }

    /** keyDown(event, keycode). */
    public boolean a(E event, int keycode) {
        return false;
    }

    /** keyUp(event, keycode). */
    public boolean b(E event, int keycode) {
        return false;
    }

    /** Whether the point, in the actor's coordinates, lies on it (always, for the Stage's own). */
    private boolean isOver(b_2 actor, float x, float y) {
        if (actor == null || (actor.getStage() != null && actor == actor.getStage().getRoot()))
            return true;
        // libGDX's isOver hit-tests the actor and also accepts points in a tap square round the
        // press; here only these bounds count.
        return x >= 0 && x < actor.l() && y >= 0 && y < actor.m();
    }
}
