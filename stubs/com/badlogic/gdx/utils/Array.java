// Stand-in for libGDX's Array (an ordered list; size is read readable, get under a(int)).
package com.badlogic.gdx.utils;

import java.util.Arrays;

public class Array<T> {
    public T[] items;
    public int size;

    @SuppressWarnings("unchecked")
    public Array() {
        items = (T[]) new Object[16];
    }

    /** get(index). */
    public T a(int index) {
        if (index >= size)
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return items[index];
    }

    public void add(T value) {
        if (size == items.length)
            items = Arrays.copyOf(items, Math.max(8, size * 2));
        items[size++] = value;
    }

    public boolean removeValue(T value) {
        for (int index = 0; index < size; index++) {
            // Always compares by identity, as libGDX's removeValue does only when its identity
            // argument is true.
            if (items[index] == value) {
                System.arraycopy(items, index + 1, items, index, size - index - 1);
                items[--size] = null;
                return true;
            }
        }
        return false;
    }
}
