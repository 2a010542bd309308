/*
 * Gives each view in a visibility transition a start delay that grows with its distance from the
 * epicenter and from one edge of the scene root, so views animate in a wave. getStartDelay chooses
 * the start or end values, gets the scene root's screen bounds and the epicenter, asks
 * calculateDistance for a distance, and divides it by the side length from getSideLength. It then
 * scales the transition duration by that fraction and by speedFactor. The public gravity and
 * speedFactor fields are read again on each call.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;
import androidx.transition.VisibilityPropagation;

public class EdgeTransitionPropagation extends VisibilityPropagation {
    public float speedFactor = 3.0f;
    public int gravity = Gravity.BOTTOM;

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition,
            TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null && endValues == null) {
            return 0;
        }
        Rect epicenter = transition.getEpicenter();
        int directionMultiplier = 1;

        TransitionValues positionValues;
        // A view that is leaving (it has no end values, or its start visibility is 0, which is
        // View.VISIBLE) is measured at its start position and gets a negative delay.
        if (endValues == null || getViewVisibility(startValues) == 0) {
            directionMultiplier = -1;
            positionValues = startValues;
        } else {
            positionValues = endValues;
        }

        int viewPosX = getViewX(positionValues);
        int viewPosY = getViewY(positionValues);

        int[] loc = new int[2];
        // The bounds are in screen coordinates and include the root's translation, so they compare
        // with the view positions that the propagation records.
        sceneRoot.getLocationOnScreen(loc);
        int left = loc[0] + Math.round(sceneRoot.getTranslationX());
        int top = loc[1] + Math.round(sceneRoot.getTranslationY());
        int right = left + sceneRoot.getWidth();
        int bottom = top + sceneRoot.getHeight();

        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            // With no epicenter set, the wave starts from the centre of the scene root.
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
        }

        // Example: gravity BOTTOM, root height 1000 and distance 500 give a fraction of 0.5; with
        // a 300 ms duration and a speedFactor of 3, the delay is 300 / 3 * 0.5 = 50 ms.
        float distanceFraction = (float) calculateDistance(sceneRoot,
                viewPosX, viewPosY, epicenterX, epicenterY, left, top, right, bottom)
                / getSideLength(sceneRoot);

        long duration = transition.getDuration();
        // A negative duration means none was set, so a 300 ms default is used.
        if (duration < 0) {
            duration = 300;
        }
        return Math.round(duration * directionMultiplier / speedFactor
                * distanceFraction);
    }

    // Distance from the epicenter along the edge plus the distance to the edge named by gravity.
    public final int calculateDistance(View sceneRoot, int viewPosX, int viewPosY,
            int epicenterX, int epicenterY, int left, int top, int right,
            int bottom) {
        int gravity = this.gravity;
        if (gravity == Gravity.START) {
            // START and END are resolved to LEFT or RIGHT using the root's layout direction, so
            // the switch below only has to handle absolute edges.
            gravity = sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    ? Gravity.RIGHT : Gravity.LEFT;
        } else if (gravity == Gravity.END) {
            gravity = sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    ? Gravity.LEFT : Gravity.RIGHT;
        }

        switch (gravity) {
            case Gravity.LEFT:
                return Math.abs(epicenterY - viewPosY) + (right - viewPosX);
            case Gravity.TOP:
                return Math.abs(epicenterX - viewPosX) + (bottom - viewPosY);
            case Gravity.RIGHT:
                return Math.abs(epicenterY - viewPosY) + (viewPosX - left);
            case Gravity.BOTTOM:
                // Example: epicenterX 500, a view at x 300 and y 800, and top 0 give |500 - 300| +
                // (800 - 0) = 1000.
                return Math.abs(epicenterX - viewPosX) + (viewPosY - top);
        }
        // Any other gravity value gives a distance of 0, so every view then starts with no delay.
        return 0;
    }

    public final int getSideLength(ViewGroup sceneRoot) {
        // This switch reads the raw field, so START and END are listed here directly; horizontal
        // gravities divide by the width and all others by the height.
        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
            case Gravity.START:
            case Gravity.END:
                return sceneRoot.getWidth();
            default:
                return sceneRoot.getHeight();
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
