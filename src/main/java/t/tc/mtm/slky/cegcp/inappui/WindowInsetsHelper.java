/*
 * Computes how system-window insets apply to a view across platform versions. On API 29 and later,
 * computeFitSystemWindows wraps the input rect in a WindowInsets and lets the view compute the
 * result. On older versions it calls View's hidden computeFitSystemWindows(Rect, Rect) through
 * reflection. That method is looked up once and cached in static fields shared by all callers.
 * makeOptionalFitsSystemWindows likewise invokes a method by name and ignores any failure, so on
 * devices lacking the method it does nothing.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WindowInsetsHelper {
    public static final boolean isAtLeastApi27 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    /**
     * Set on the first lookup attempt whether or not it succeeds, so a missing method is never
     * searched for again.
     */
    public static boolean methodLookupDone = false;
    public static Method computeFitSystemWindowsMethod;

    public static class Api29Impl {

        /**
         * Converts the rect to system-window Insets, lets the view consume them into
         * outLocalInsets, and then writes the remaining insets back into inoutInsets.
         */
        public static void computeInsets(View view, Rect inoutInsets, Rect outLocalInsets) {
            Insets insets = Insets.of(inoutInsets);
            WindowInsets windowInsets = new WindowInsets.Builder()
                    .setSystemWindowInsets(insets)
                    .build();
            WindowInsets insetsResult = view.computeSystemWindowInsets(windowInsets, outLocalInsets);
            Insets outInsets = insetsResult.getSystemWindowInsets();
            inoutInsets.set(outInsets.left, outInsets.top, outInsets.right, outInsets.bottom);
        }
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void computeFitSystemWindows(View view, Rect inoutInsets, Rect outLocalInsets) {
        // Q is API 29, the first level where the public WindowInsets-based call is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Impl.computeInsets(view, inoutInsets, outLocalInsets);
        } else {
            // Hidden View method, looked up once via reflection
            if (!methodLookupDone) {
                // Marked done before the lookup so that a NoSuchMethodException also ends further
                // attempts.
                methodLookupDone = true;
                try {
                    Class<?>[] args = {Rect.class, Rect.class};
                    computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", args);
                    Method m = computeFitSystemWindowsMethod;
                    if (!m.isAccessible()) {
                        m.setAccessible(true);
                    }
                } catch (NoSuchMethodException e) {
                }
            }
            // Stays null when the lookup failed, in which case both rects are left unchanged.
            if (computeFitSystemWindowsMethod != null) {
                try {
                    computeFitSystemWindowsMethod.invoke(view, inoutInsets, outLocalInsets);
                } catch (Exception e) {
                }
            }
        }
    }

    public static void makeOptionalFitsSystemWindows(View view) {
        try {
            // The method is looked up on every call without caching. getMethod matches only public
            // methods, including inherited ones.
            Method m = view.getClass().getMethod("makeOptionalFitsSystemWindows");
            if (!m.isAccessible()) {
                m.setAccessible(true);
            }
            m.invoke(view);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
        }
    }
}
