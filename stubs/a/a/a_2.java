// Stand-in for the Universal Tween Engine's BaseTween (timing: iterations, repeat/yoyo with repeat delay, callbacks by trigger bits, user data).
package a.a;

public abstract class a_2<T> {
    /**
     * There is no paused state, unlike the engine's pause() and resume().
     */
    private static final int NEW = 0, RUNNING = 1, REPEAT_DELAY = 2, DONE = 3;

    protected float duration;
    private int repeatCount;
    private boolean yoyo;
    private float repeatDelay;
    private e callback;
    private int callbackTriggers = e.COMPLETE;
    private Object userData;

    private boolean started;
    private boolean killed;
    private int phase = NEW;
    private int iteration;
    private float time;

    /** Checks the tween can run, when it is started. */
    protected abstract void build();

    /** Reads the current values, on the first update. */
    protected abstract void initialize();

    /** Sets the values at progress 0..1 of an iteration; backwards runs from the end values to the start values. */
    protected abstract void apply(float progress, boolean backwards);

    /** start(manager). */
    public T a(g manager) {
        manager.add(this);
        return self();
    }

    /** setCallback(callback). */
    public T a(e callback) {
        this.callback = callback;
        return self();
    }

    /** setCallbackTriggers(flags): bits of e (BEGIN, START, END, COMPLETE). */
    public T a(int flags) {
        this.callbackTriggers = flags;
        return self();
    }

    /** setUserData(data). */
    public T a(Object data) {
        this.userData = data;
        return self();
    }

    /** getUserData(). */
    public Object f() {
        return userData;
    }

    /** repeat(count, delay): count more iterations (-1: for ever), each after delay seconds. */
    public T a(int count, float delay) {
        this.repeatCount = count;
        this.repeatDelay = delay;
        this.yoyo = false;
        return self();
    }

    /** repeatYoyo(count, delay): as repeat, every second iteration running backwards. */
    public T b(int count, float delay) {
        a(count, delay);
        this.yoyo = true;
        return self();
    }

    public boolean isFinished() {
        return phase == DONE || killed;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * No start delay here: the first update after start runs initialize and fires BEGIN and START,
     * whereas the engine's BaseTween first waits out the delay set by delay(seconds).
     */
    void start() {
        build();
        started = true;
        killed = false;
        phase = NEW;
        iteration = 0;
        time = 0;
    }

    void kill() {
        killed = true;
    }

    void update(float delta) {
        if (!started || isFinished())
            return;
        time += delta;
        while (!isFinished()) {
            if (phase == NEW) {
                initialize();
                phase = RUNNING;
                fire(e.BEGIN);
                fire(e.START);
            } else if (phase == RUNNING) {
                if (time < duration) {
                    apply(time / duration, isBackwards());
                    return;
                }
                time -= duration;
                apply(1, isBackwards());
                fire(e.END);
                if (repeatCount >= 0 && iteration >= repeatCount) {
                    phase = DONE;
                    fire(e.COMPLETE);
                    return;
                }
                iteration++;
                phase = REPEAT_DELAY;
                if (duration + repeatDelay <= 0) {
                    // An endless loop of empty iterations: one per update.
                    time = 0;
                    return;
                }
            } else {
                if (time < repeatDelay)
                    return;
                time -= repeatDelay;
                phase = RUNNING;
                fire(e.START);
            }
        }
    }

    private boolean isBackwards() {
        return yoyo && iteration % 2 == 1;
    }

    private void fire(int type) {
        if (callback != null && !killed && (callbackTriggers & type) != 0)
            callback.a(type, this);
    }
}
