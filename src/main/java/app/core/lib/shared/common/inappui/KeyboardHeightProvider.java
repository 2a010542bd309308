package app.core.lib.shared.common.inappui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import t.tc.mtm.slky.cegcp.inappui.OnSizeChangedListener;

/**
 * Measures the soft keyboard's height: an invisible popup as tall as the window, which shrinks when
 * the keyboard opens; the part of the screen it no longer covers is the keyboard. The observer is
 * told the height and the screen orientation on every change.
 */
public class KeyboardHeightProvider extends PopupWindow {
    private final Activity activity;
    private final View popupView;
    private OnSizeChangedListener observer;
    private int keyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::handleLayout;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = new View(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Shows the measuring popup; call once the activity's window has a token. */
    public void start() {
        View parent = activity.findViewById(android.R.id.content);
        if (!isShowing() && parent != null && parent.getWindowToken() != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        observer = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        dismiss();
    }

    public void setKeyboardHeightObserver(OnSizeChangedListener observer) {
        this.observer = observer;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    private void handleLayout() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        keyboardHeight = Math.max(0, screenHeight - visible.bottom);
        if (observer != null) {
            observer.onSizeChanged(keyboardHeight, activity.getResources().getConfiguration().orientation);
        }
    }
}
