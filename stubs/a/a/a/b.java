// Stand-in for one of the Universal Tween Engine's equation classes; here Cubic (OUT: fast start, slowing to the end).
package a.a.a;

import a.a.f;

/**
 * Only OUT; the engine's Cubic also has IN and INOUT.
 */
public class b {
    /** OUT. */
    public static final f b = new f() {
        @Override
        public float compute(float t) {
            t -= 1;
            return t * t * t + 1;
        }
    };
}
