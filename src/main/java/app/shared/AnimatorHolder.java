/*
 * Holds at most one Animator; setting a new one cancels the previous one, while clear drops the
 * reference without cancelling it.
 */
package app.shared;

import android.animation.Animator;

public class AnimatorHolder {
    public Animator animator;

    public void setAnimator(Animator animator) {
        cancel();
        this.animator = animator;
    }

    public void clear() {
        this.animator = null;
    }

    public void cancel() {
        Animator animator = this.animator;
        if (animator != null)
            animator.cancel();
    }
}
