/*
 * Extends NestedScrollingParent with overloads that take an extra int type on each declared
 * callback, for a parent view that takes part in nested scrolling started by child views.
 */
package app.shared;

import android.view.View;
import androidx.core.view.NestedScrollingParent;

public interface NestedScrollHandler extends NestedScrollingParent {
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int
            type);

    boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type);

    void onNestedScrollAccepted(View child, View target, int nestedScrollAxes, int type);


    void onStopNestedScroll(View child, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
}
