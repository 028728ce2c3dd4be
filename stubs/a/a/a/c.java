// Stand-in for one of the Universal Tween Engine's equation classes; here Elastic (OUT: springs past the end and settles).
package a.a.a;

import a.a.f;

public class c {
    /** OUT. */
    public static final f b = new f() {
        @Override
        public float compute(float t) {
            if (t <= 0)
                return 0;
            if (t >= 1)
                return 1;
            // Fixed here; the engine's Elastic lets period and amplitude be set.
            float period = 0.3f;
            return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4) * (2 * Math.PI) / period)) + 1;
        }
    };
}
