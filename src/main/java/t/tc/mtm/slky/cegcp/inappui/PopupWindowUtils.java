/*
 * Static helpers for PopupWindow. Overlap-anchor and layout-type calls go through the nested
 * PopupWindowApi, which calls the window directly and also offers getters for both. showAsDropDown
 * calls the window itself with the anchor, offsets and gravity.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowUtils {

    /**
     * Each method is a direct one-line call on the PopupWindow passed in.
     */
    public static class PopupWindowApi {
        public static void setOverlapAnchor(PopupWindow window, boolean overlap) {
            window.setOverlapAnchor(overlap);
        }

        public static boolean getOverlapAnchor(PopupWindow window) {
            return window.getOverlapAnchor();
        }

        public static void setWindowLayoutType(PopupWindow window, int layoutType) {
            window.setWindowLayoutType(layoutType);
        }

        public static int getWindowLayoutType(PopupWindow window) {
            return window.getWindowLayoutType();
        }
    }


    public static void setWindowLayoutType(PopupWindow window, int layoutType) {
        PopupWindowApi.setWindowLayoutType(window, layoutType);
    }

    public static void setOverlapAnchor(PopupWindow window, boolean overlap) {
        PopupWindowApi.setOverlapAnchor(window, overlap);
    }

    public static void showAsDropDown(PopupWindow window, View anchor,
                                      int xOff, int yOff, int gravity) {
        window.showAsDropDown(anchor, xOff, yOff, gravity);
    }
}
