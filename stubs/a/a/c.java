// Stand-in for the Universal Tween Engine's Tween (interpolates a target's values through its registered accessor).
package a.a;

import java.util.HashMap;
import java.util.Map;

public class c extends a_2<c> {
    private static final Map<Class<?>, d<?>> accessors = new HashMap<Class<?>, d<?>>();
    private static int combinedAttributesLimit = 3;

    /** The default ease: quadratic in and out. */
    private static final f QUAD_INOUT = new f() {
        @Override
        public float compute(float t) {
            t *= 2;
            if (t < 1)
                return 0.5f * t * t;
            t -= 1;
            return -0.5f * (t * (t - 2) - 1);
        }
    };

    private final Object target;
    private final int type;
    private final boolean from;
    private d<Object> accessor;
    private f equation = QUAD_INOUT;
    private final float[] givenValues;
    private final float[] startValues;
    private final float[] endValues;
    private final float[] buffer;
    private int count;

    private c(Object target, int type, float duration, boolean from) {
        this.target = target;
        this.type = type;
        this.duration = duration;
        this.from = from;
        givenValues = new float[combinedAttributesLimit];
        startValues = new float[combinedAttributesLimit];
        endValues = new float[combinedAttributesLimit];
        buffer = new float[combinedAttributesLimit];
    }

    /** registerAccessor(someClass, accessor): used for that class and its subclasses. */
    public static void a(Class<?> someClass, d<?> accessor) {
        accessors.put(someClass, accessor);
    }

    /** setCombinedAttributesLimit(limit): how many values one tween may carry. */
    public static void e(int limit) {
        combinedAttributesLimit = limit;
    }

    /** to(target, tweenType, duration): from the current values to the given ones. */
    public static c a(Object target, int tweenType, float duration) {
        return new c(target, tweenType, duration, false);
    }

    /** from(target, tweenType, duration): from the given values to the current ones. */
    public static c b(Object target, int tweenType, float duration) {
        return new c(target, tweenType, duration, true);
    }

    /** ease(equation). */
    public c a(f equation) {
        this.equation = equation;
        return this;
    }

    /** target(value). */
    public c b(float value) {
        givenValues[0] = value;
        return this;
    }

    /** target(value1, value2). */
    public c a(float value1, float value2) {
        givenValues[0] = value1;
        givenValues[1] = value2;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void build() {
        accessor = null;
        // Only registered accessors are found, walking up the superclasses; the engine's Tween
        // also uses a target that implements TweenAccessor itself.
        for (Class<?> cls = target.getClass(); cls != null && accessor == null; cls = cls.getSuperclass())
            accessor = (d<Object>) accessors.get(cls);
        if (accessor == null)
            throw new RuntimeException("No TweenAccessor was found for the target: " + target.getClass().getName());
        count = accessor.a(target, type, buffer);
        if (count > combinedAttributesLimit)
            throw new RuntimeException("You cannot combine more than " + combinedAttributesLimit + " attributes in a tween");
    }

    @Override
    protected void initialize() {
        float[] current = from ? endValues : startValues;
        float[] given = from ? startValues : endValues;
        count = accessor.a(target, type, current);
        System.arraycopy(givenValues, 0, given, 0, count);
    }

    @Override
    protected void apply(float progress, boolean backwards) {
        if (count <= 0)
            return;
        if (progress >= 1) {
            // Exact end values: the screens wait on them.
            System.arraycopy(backwards ? startValues : endValues, 0, buffer, 0, count);
        } else {
            float eased = equation.compute(backwards ? 1 - progress : progress);
            for (int n = 0; n < count; n++)
                buffer[n] = startValues[n] + (endValues[n] - startValues[n]) * eased;
        }
        accessor.b(target, type, buffer);
    }
}
