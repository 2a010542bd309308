/*
 * A dialog that, when it is built, sets its window to 80% of the display width with wrap-content
 * height and stops touches outside it from cancelling it.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.sydevan.me.App;

public class ScreenWidthDialog extends Dialog {
    public ScreenWidthDialog(Context context) {
        super(context);
        applyWindowSize();
        disableCancelOnTouchOutside();
    }

    public final void applyWindowSize() {
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current window attributes are copied first, so only the width and height change.
        lp.copyFrom(getWindow().getAttributes());
        // Example: a display 1080 pixels wide gives a width of 864 pixels.
        double screenWidth = App.getContext().getResources().getDisplayMetrics().widthPixels * 0.8;
        lp.width = (int) screenWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public final void disableCancelOnTouchOutside() {
        setCanceledOnTouchOutside(false);
        setCanceledOnTouchOutside(false);
    }
}
