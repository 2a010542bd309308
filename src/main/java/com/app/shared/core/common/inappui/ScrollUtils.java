package com.app.shared.core.common.inappui;

import android.view.View;

/**
 * Scroll settings for the horizontal option rows of the customisation screen.
 */
public class ScrollUtils {

    /**
     * The row scrolls without a scrollbar and without the overscroll glow.
     */
    public static void applyScrollLayout(View scrollView) {
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
