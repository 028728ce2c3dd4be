// Stand-in for the Universal Tween Engine's TweenEquation (an easing curve: 0 at t = 0, 1 at t = 1).
package a.a;

public abstract class f {
    /** Eased progress for t in 0..1. */
    public abstract float compute(float t);
}
