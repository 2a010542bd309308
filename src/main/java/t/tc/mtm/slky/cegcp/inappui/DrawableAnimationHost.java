package t.tc.mtm.slky.cegcp.inappui;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * Subclasses get callbacks for the start and end of a drawable animation.
 */
public abstract class DrawableAnimationHost {

    public void onAnimationEnded(Drawable drawable) {
        // implement to handle animation end
    }

    public void onAnimationStarted(Drawable drawable) {
        // implement to handle animation start
    }


    public Animatable2.AnimationCallback animationCallback;

    /**
     * Created on first call and then reused, so every call returns the same instance and it can
     * later be passed to unregister.
     */
    public Animatable2.AnimationCallback getAnimationCallback() {
        if (animationCallback == null) {
            animationCallback = new Animatable2.AnimationCallback() {

                // Forwards to the overridable hooks above, whose default bodies do nothing.
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    DrawableAnimationHost.this.onAnimationEnded(drawable);
                }

                @Override
                public void onAnimationStart(Drawable drawable) {
                    DrawableAnimationHost.this.onAnimationStarted(drawable);
                }
            };
        }
        return animationCallback;
    }
}
