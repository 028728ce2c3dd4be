// Stand-in for the Universal Tween Engine's TweenCallback (told of tween events whose bit is in the tween's triggers).
package a.a;

/**
 * No BACK_ or ANY flags, unlike the engine's TweenCallback.
 */
public interface e {
    /** First start, after the delay. */
    int BEGIN = 1;
    /** Start of each iteration. */
    int START = 2;
    /** End of each iteration. */
    int END = 4;
    /** End of the last iteration, after the final values are set. */
    int COMPLETE = 8;

    /** onEvent(type, source). */
    void a(int type, a_2<?> source);
}
