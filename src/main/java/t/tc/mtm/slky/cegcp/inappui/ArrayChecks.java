/*
 * Treats a null array the same as one with no elements.
 */
package t.tc.mtm.slky.cegcp.inappui;

public final class ArrayChecks {
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
