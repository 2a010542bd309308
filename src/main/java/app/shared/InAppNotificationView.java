/*
 * Supplies the shared touch handling and button setup for CleverTap in-app notification views
 * built on BaseInAppView. A GestureDetector created in the constructor receives events from
 * onTouch and hands them to SwipeGestureListener. That listener turns a fast horizontal fling into
 * a slide-and-fade of contentView and then calls clearContent(null). Subclasses fill and arrange
 * their button row with bindButton and layoutButtonPair.
 */
package app.shared;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.clevertap.android.sdk.inapp.CTInAppNotificationButton;

/**
 * Base controller for gesture handling and common button binding.
 * Extends BaseInAppView and implements touch/gesture handling.
 */
public abstract class InAppNotificationView extends BaseInAppView implements
        View.OnTouchListener, View.OnLongClickListener {

    /**
     * Built from the inherited context when the constructor runs; onTouch passes every event to
     * it.
     */
    public final GestureDetector gestureDetector;
    /**
     * The view that a swipe moves and fades. It is not set here, so a subclass has to assign it
     * before a fling reaches animateSwipe.
     */
    public View contentView;

    public InAppNotificationView() {

        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    /**
     * Returning true consumes every long press.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    /**
     * Shows and styles a button from the notification data, or hides it with GONE when there is no
     * such button. The index is kept as the view tag, and a new ButtonClickHandlers.ClickHandler
     * becomes the listener. Color.parseColor throws IllegalArgumentException on strings it cannot
     * parse.
     */
    public void bindButton(Button button, CTInAppNotificationButton notificationButton, int index) {
        if (notificationButton != null) {
            button.setTag(index);
            button.setVisibility(View.VISIBLE);
            button.setText(notificationButton.getText());
            button.setTextColor(Color.parseColor(notificationButton.getTextColor()));
            button.setBackgroundColor(Color.parseColor(notificationButton.getBackgroundColor()));
            button.setOnClickListener(new ButtonClickHandlers.ClickHandler());
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the second button and gives both buttons zero width, with weights 2 and 0, so in a
     * horizontal LinearLayout the first button takes the whole row.
     */
    public void layoutButtonPair(Button firstButton, Button secondButton) {
        secondButton.setVisibility(View.GONE);
        firstButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f));
        secondButton.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0f));
    }

    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true claims the gesture; otherwise GestureDetector would not go on to report a
         * fling.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent e2, float velocityX, float velocityY) {
            // Distances are in pixels and speeds in pixels per second. Example: a move from x 400
            // to x 250 is 150 px to the left, so with a horizontal speed of 300 it counts as a
            // left swipe, while a 100 px move would not.
            final float SWIPE_MIN_DISTANCE = 120;
            final float SWIPE_THRESHOLD_VELOCITY = 200;

            if ((event1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                return animateSwipe(event1, e2, false);
            } else if ((e2.getX() - event1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                return animateSwipe(event1, e2, true);
            }
            return false;
        }

        public final boolean animateSwipe(MotionEvent event1, MotionEvent e2, boolean right) {
            AnimationSet animationSet = new AnimationSet(true);
            // Slides the view by dpToPx(50) in the swipe direction while fading it to transparent
            // over 300 ms.
            TranslateAnimation translateAnimation = right ?
                    new TranslateAnimation(0, dpToPx(50), 0, 0) :
                    new TranslateAnimation(0, -dpToPx(50), 0, 0);
            animationSet.addAnimation(translateAnimation);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            animationSet.addAnimation(alphaAnimation);

            animationSet.setDuration(300);
            // Fill-after keeps the view in its shifted, faded end state until the content is
            // cleared.
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);

            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing runs only after the animation ends, so the dismissal is visible
                    // first.
                    clearContent(null);
                }
            });

            contentView.startAnimation(animationSet);
            // Reports the fling as handled.
            return true;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Move events are reported as handled even when the detector does nothing with them.
        return gestureDetector.onTouchEvent(motionEvent) || motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
