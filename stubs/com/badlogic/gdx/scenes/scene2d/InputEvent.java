// Stand-in for libGDX scene2d's InputEvent (a touch or key event the Stage hands to listeners).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.f.a.b_2;

/**
 * Carries no handled, stopped or cancelled state, unlike libGDX's Event, so listeners cannot stop
 * propagation through it.
 */
public class InputEvent {
    public enum Type {
        /**
         * Fewer kinds than libGDX's InputEvent.Type, which also has mouseMoved, enter, exit,
         * scrolled and keyTyped.
         */
        touchDown, touchUp, touchDragged, keyDown, keyUp
    }

    private Type type;
    private b_2 target;
    private b_2 listenerActor;
    private float stageX, stageY;
    private int pointer, button, keyCode;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /** The actor the event happened on (the one touched), for every listener it reaches. */
    public b_2 getTarget() {
        return target;
    }

    public void setTarget(b_2 target) {
        this.target = target;
    }

    /** The actor whose listener is being told: the target or one of its ancestors. */
    public b_2 getListenerActor() {
        return listenerActor;
    }

    public void setListenerActor(b_2 listenerActor) {
        this.listenerActor = listenerActor;
    }

    public float getStageX() {
        return stageX;
    }

    public float getStageY() {
        return stageY;
    }

    public void setStagePosition(float stageX, float stageY) {
        this.stageX = stageX;
        this.stageY = stageY;
    }

    public int getPointer() {
        return pointer;
    }

    public void setPointer(int pointer) {
        this.pointer = pointer;
    }

    public int getButton() {
        return button;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
