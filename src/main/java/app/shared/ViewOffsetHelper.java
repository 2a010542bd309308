package app.shared;

import android.view.View;
import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a View around by top and left offsets.
 */
public class ViewOffsetHelper {

    /**
     * Moves a view by offsets measured from its last laid-out position.
     */
    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int topAndBottomOffset;
    public int leftAndRightOffset;

    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Call after each layout pass. The offsets are measured from the top and left recorded here.
     */
    public void onViewLayout() {
        // Now grab the intended top
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
    }

    public void applyOffsets() {
        // Moves the view by the difference between the wanted offset and its current displacement.
        // For example, with layoutTop 100, current top 110 and offset 30, it moves by 20 to top
        // 130.
        ViewCompat.offsetTopAndBottom(view,topAndBottomOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view,leftAndRightOffset - (view.getLeft() - layoutLeft));
    }

    /**
     * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(int offset) {
        // When the axis is disabled, the offset is neither stored nor applied, and the method
        // returns false.
        if (verticalOffsetEnabled && topAndBottomOffset != offset) {
            topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Set the left and right offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setLeftAndRightOffset(int offset) {
        if (horizontalOffsetEnabled && leftAndRightOffset != offset) {
            leftAndRightOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    public int getLayoutTop() {
        return layoutTop;
    }
}
