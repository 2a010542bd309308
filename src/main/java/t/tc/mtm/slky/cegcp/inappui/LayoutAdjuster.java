/*
 * Runs once, after the first layout pass of the dialog's orientation-2 view. It resizes the
 * overlay to a width of 1.3 times a measured height, with gravity and margins chosen by the same
 * W() and tablet-layout checks the fragment uses. It then posts a task that moves the close button
 * onto the overlay's top-right corner once the new size has been laid out. Afterwards it
 * unregisters itself from the overlay's observer.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.os.Handler;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.clevertap.android.sdk.customviews.CloseImageView;

public class LayoutAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    public final InAppDialogFragment fragment;
    public final FrameLayout layout;
    public final CloseImageView closeButton;

    public LayoutAdjuster(InAppDialogFragment inAppDialogFragment, FrameLayout frameLayout, CloseImageView closeImageView) {
        this.fragment = inAppDialogFragment;
        this.layout = frameLayout;
        this.closeButton = closeImageView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        RelativeLayout relativeLayout = layout.findViewById(InAppViewIds.inapp_layout_dell);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Example for this branch: a measured height of 600 px gives a width of (int)(600 * 1.3f)
        // = 780, and the overlay is centred on both axes.
        if (fragment.inAppNotification.W() && fragment.isTabletLayout()) {
            layoutParams.width = (int) (((float) relativeLayout.getMeasuredHeight()) * 1.3f);
            layoutParams.gravity = Gravity.CENTER;
            relativeLayout.setLayoutParams(layoutParams);
            // The close button is moved in a posted task because the overlay's getRight and getTop
            // only reflect the new layout params after the next layout pass; reading them here
            // would return the old bounds.
            new Handler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // Half the button's width is subtracted from both coordinates so that the
                    // button straddles the corner. For example, a 48 px button with the overlay's
                    // right edge at 800 and top at 100 is placed at x 776, y 76.
                    int measuredWidth = closeButton.getMeasuredWidth() / 2;
                    closeButton.setX((float) (InAppDialogFragment.getOverlayLayout(fragment).getRight() - measuredWidth));
                    closeButton.setY((float) (InAppDialogFragment.getOverlayLayout(fragment).getTop() - measuredWidth));
                }
            });
        } else if (fragment.isTabletLayout()) {
            // Margins are given to toPixels as 140 horizontally and 100 vertically before the size
            // is derived.
            layoutParams.setMargins(fragment.toPixels(140), fragment.toPixels(100), fragment.toPixels(140), fragment.toPixels(100));
            // Height is the measured height minus toPixels(130), and width is 1.3 times that
            // height. For example, 900 - 130 = 770 gives a width of (int)(770 * 1.3f) = 1001,
            // assuming toPixels returns 130 for 130.
            layoutParams.height = relativeLayout.getMeasuredHeight() - fragment.toPixels(130);
            layoutParams.width = (int) (((float) layoutParams.height) * 1.3f);
            layoutParams.gravity = Gravity.CENTER;
            relativeLayout.setLayoutParams(layoutParams);
            new Handler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    int measuredWidth = closeButton.getMeasuredWidth() / 2;
                    closeButton.setX((float) (InAppDialogFragment.getOverlayLayout(fragment).getRight() - measuredWidth));
                    closeButton.setY((float) (InAppDialogFragment.getOverlayLayout(fragment).getTop() - measuredWidth));
                }
            });
        } else {
            // Same width rule as the first branch, but the overlay is centred only horizontally
            // and keeps its vertical position.
            layoutParams.width = (int) (((float) relativeLayout.getMeasuredHeight()) * 1.3f);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            relativeLayout.setLayoutParams(layoutParams);
            new Handler().post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    int measuredWidth = closeButton.getMeasuredWidth() / 2;
                    closeButton.setX((float) (InAppDialogFragment.getOverlayLayout(fragment).getRight() - measuredWidth));
                    closeButton.setY((float) (InAppDialogFragment.getOverlayLayout(fragment).getTop() - measuredWidth));
                }
            });
        }
        // Unregistering right away stops later layout passes from resizing the overlay again and
        // posting another close-button move.
        InAppDialogFragment.getOverlayLayout(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
