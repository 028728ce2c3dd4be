// Stand-in for libGDX's SnapshotArray under its short name (an ordered list; a = items, b = size).
package com.badlogic.gdx.utils;

import java.util.Arrays;

public class t<T> {
    public T[] a;
    public int b;

    @SuppressWarnings("unchecked")
    public t() {
        a = (T[]) new Object[16];
    }

    /** get(index). */
    public T a(int index) {
        if (index >= b)
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
        return a[index];
    }

    public void add(T value) {
        insert(b, value);
    }

    public void insert(int index, T value) {
        if (index > b)
            throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + b);
        if (b == a.length)
            a = Arrays.copyOf(a, Math.max(8, b * 2));
        System.arraycopy(a, index, a, index + 1, b - index);
        a[index] = value;
        b++;
    }

    public int indexOf(T value) {
        for (int index = 0; index < b; index++)
            if (a[index] == value)
                return index;
        return -1;
    }

    public boolean removeValue(T value) {
        int index = indexOf(value);
        if (index < 0)
            return false;
        removeIndex(index);
        return true;
    }

    public T removeIndex(int index) {
        T value = a(index);
        System.arraycopy(a, index + 1, a, index, b - index - 1);
        a[--b] = null;
        return value;
    }

    /** A copy of the items, safe to walk while the list changes. */
    public Object[] begin() {
        // libGDX's begin hands back the backing array itself and needs a matching end(); this stub
        // copies the first b items and has no end.
        return Arrays.copyOf(a, b);
    }
}
