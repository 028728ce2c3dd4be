// Stand-in for one of the Universal Tween Engine's equation classes; here Back (overshoots: IN pulls back first, OUT passes the end and returns).
package a.a.a;

import a.a.f;

public class a_2 {
    /**
     * Fixed here; the engine's Back also has INOUT and a settable overshoot.
     */
    private static final float S = 1.70158f;

    /** IN. */
    public static final f a = new f() {
        @Override
        public float compute(float t) {
            return t * t * ((S + 1) * t - S);
        }
    };

    /** OUT. */
    public static final f b = new f() {
        @Override
        public float compute(float t) {
            t -= 1;
            return t * t * ((S + 1) * t + S) + 1;
        }
    };
}
