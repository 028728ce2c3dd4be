// Stand-in for one of the Universal Tween Engine's equation classes; here Linear (INOUT: constant speed).
package a.a.a;

import a.a.f;

public class d {
    /** INOUT. */
    public static final f a = new f() {
        @Override
        public float compute(float t) {
            return t;
        }
    };
}
