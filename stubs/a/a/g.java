// Stand-in for the Universal Tween Engine's TweenManager (runs started tweens on update and drops finished ones).
package a.a;

import java.util.ArrayList;

public class g {
    private final ArrayList<a_2<?>> tweens = new ArrayList<a_2<?>>();

    void add(a_2<?> tween) {
        tween.start();
        if (!tweens.contains(tween))
            tweens.add(tween);
    }

    /** update(delta): advances every tween; tweens started meanwhile by callbacks wait for the next update. */
    public void a(float delta) {
        ArrayList<a_2<?>> running = new ArrayList<a_2<?>>(tweens);
        for (a_2<?> tween : running)
            tween.update(delta);
        for (int n = tweens.size() - 1; n >= 0; n--)
            if (tweens.get(n).isFinished())
                tweens.remove(n);
    }

    /** killAll(): stops every tween, firing no callback. */
    public void a() {
        for (a_2<?> tween : tweens)
            tween.kill();
        // Cleared at once; the engine's killAll only kills the tweens, leaving removal to update.
        tweens.clear();
    }
}
