/*
 * Computes where a tab indicator should sit and applies that position to a Drawable. Each bounds
 * method resolves a tab view to a RectF, either the whole view or a box centered on its content.
 * The setter methods replace only the drawable's left and right edges and keep its current top and
 * bottom.
 */
package app.shared;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class TabIndicatorUtils {
    public static RectF getIndicatorBounds(TabLayout tabLayout, View tabView) {
        // A null tab gives an empty rectangle, so the indicator edges collapse to zero.
        if (tabView == null) {
            return new RectF();
        }

        // When tabLayout.isTabIndicatorFullWidth() is true, or the view is not a TabView, the
        // indicator spans the whole tab view.
        if (tabLayout.isTabIndicatorFullWidth() || !(tabView instanceof TabLayout.TabView)) {
            return new RectF(
                    tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
        }
        // Text tabs get a box at least 24 dp wide.
        return getTabRect((TabLayout.TabView) tabView, 24);
    }

    /**
     * Worked example: content width 40 px, padding 24 dp at density 2 gives 48 px, so the width is
     * raised to 48. With the tab spanning 100 to 300, the center is 200 and the box runs from 176
     * to 224. Integer halving drops one pixel from odd sizes.
     */
    public static RectF getTabRect(TabLayout.TabView tabView, int textVisualLeftRightPadding) {
        int contentWidth = tabView.getContentWidth();
        int contentHeight = tabView.getContentHeight();
        int textPadding = (int) DisplayUtils.dpToPx(tabView.getContext(), textVisualLeftRightPadding);
        if (contentWidth < textPadding) {
            contentWidth = textPadding;
        }

        int tabViewCenterX = (tabView.getLeft() + tabView.getRight()) / 2;
        int tabViewCenterY = (tabView.getTop() + tabView.getBottom()) / 2;
        int halfLayoutWidth = contentWidth / 2;
        int halfLayoutHeight = contentHeight / 2;

        int left = tabViewCenterX - halfLayoutWidth;
        int top = tabViewCenterY - halfLayoutHeight;
        int right = tabViewCenterX + halfLayoutWidth;
        int bottom = tabViewCenterY + halfLayoutHeight;

        return new RectF(left, top, right, bottom);
    }

    public void interpolateBounds(
            TabLayout tabLayout,
            View startTitle,
            View endTitle,
            float fraction,
            Drawable indicator) {
        RectF startIndicator = getIndicatorBounds(tabLayout, startTitle);
        RectF endIndicator = getIndicatorBounds(tabLayout, endTitle);
        // Only the horizontal edges blend between the two tabs by fraction; the int casts truncate
        // the float bounds.
        indicator.setBounds(
                InterpolationUtils.lerp(
                        (int) startIndicator.left, (int) endIndicator.left, fraction),
                indicator.getBounds().top,
                InterpolationUtils.lerp(
                        (int) startIndicator.right, (int) endIndicator.right, fraction),
                indicator.getBounds().bottom);
    }

    public void applyBounds(TabLayout tabLayout, View tabView, Drawable indicator) {
        RectF bounds = getIndicatorBounds(tabLayout, tabView);
        indicator.setBounds(
                (int) bounds.left, indicator.getBounds().top, (int) bounds.right, indicator.getBounds().bottom);
    }
}
