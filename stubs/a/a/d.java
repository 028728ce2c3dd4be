// Stand-in for the Universal Tween Engine's TweenAccessor (reads and writes the tweened values of a target).
package a.a;

public interface d<T> {
    /** getValues(target, tweenType, returnValues): how many values were written. */
    int a(T target, int tweenType, float[] returnValues);

    /** setValues(target, tweenType, newValues). */
    void b(T target, int tweenType, float[] newValues);
}
