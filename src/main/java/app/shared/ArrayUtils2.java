/*
 * Stores a value at an index of an int or object array, first swapping in a larger copy when the
 * index is past the end, so callers must keep the returned array.
 */
package app.shared;

import java.lang.reflect.Array;

public final class ArrayUtils2 {

    public static int[] appendInt(int[] cur, int val, int count) {
        if (val + 1 > cur.length) {
            int[] ret = new int[growSize(val)];
            System.arraycopy(cur, 0, ret, 0, val);
            cur = ret;
        }
        cur[val] = count;
        return cur;
    }

    public static <T> T[] appendElement(T[] cur, int val, T element) {
        if (val + 1 > cur.length) {
            T[] ret = (T[]) Array.newInstance(cur.getClass().getComponentType(), growSize(val));
            System.arraycopy(cur, 0, ret, 0, val);
            cur = ret;
        }
        cur[val] = element;
        return cur;
    }

    /**
     * Index 3 gives 8 slots; index 5 gives 10.
     */
    public static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }


}
