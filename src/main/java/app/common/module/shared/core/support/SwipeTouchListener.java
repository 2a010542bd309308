package app.common.module.shared.core.support;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports a swipe on its view: a press released at least 100 px away from where
 * it went down, in any direction. A shorter press is left to the view (its click listener).
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {

    private static final float MIN_DISTANCE = 100f;

    private float downX;
    private float downY;

    /** Called once per swipe; true when the swipe was handled (the release is then consumed). */
    public abstract boolean onSwipe();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && (Math.abs(event.getX() - downX) >= MIN_DISTANCE || Math.abs(event.getY() - downY) >= MIN_DISTANCE)) {
            return onSwipe();
        }
        return false;
    }
}
