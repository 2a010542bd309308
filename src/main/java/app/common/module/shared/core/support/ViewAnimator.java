package app.common.module.shared.core.support;

import android.view.View;

/**
 * Shows a view by fading it in and hides it by fading it out (then GONE), as the home screen's
 * in-app message does. One instance is handed out.
 */
public class ViewAnimator {

    private static final long DURATION = 300L;

    private static ViewAnimator instance;

    public static synchronized ViewAnimator getInstance() {
        if (instance == null) {
            instance = new ViewAnimator();
        }
        return instance;
    }

    public void animate(boolean show, View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (show) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(DURATION);
        } else {
            view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> view.setVisibility(View.GONE));
        }
    }
}
