package app.core.main.shared.common.internal;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

/**
 * Indeterminate progress drawable that pairs a drawing delegate, which draws the track and the
 * indicators, with an animator delegate, which supplies the indicator positions and colors.
 */
public final class IndeterminateProgressDrawable<S extends IndicatorSpec> extends ProgressDrawable {

    public DrawingDelegate<S> drawingDelegate;
    public AnimatorDelegate<ObjectAnimator> animatorDelegate;

    public IndeterminateProgressDrawable(
            Context context,
            IndicatorSpec spec,
            DrawingDelegate<S> drawingDelegate,
            AnimatorDelegate<ObjectAnimator> animatorDelegate) {
        super(context, spec);
        // Both delegates are set through their setters, since each setter also registers this
        // drawable with the delegate.
        setDrawingDelegate(drawingDelegate);
        setAnimatorDelegate(animatorDelegate);
    }

    public static IndeterminateProgressDrawable<CircularProgressIndicatorSpec> createCircular(
            Context context, CircularProgressIndicatorSpec spec) {
        return new IndeterminateProgressDrawable<>(
                context,
                spec,
                new CircularDrawingDelegate(spec),
                new CircularAnimatorDelegate(spec));
    }

    /**
     * Creates a linear drawable; a spec value of 0 selects the animator that needs no context,
     * any other value the context-based one.
     */
    public static IndeterminateProgressDrawable<LinearProgressIndicatorSpec> createLinear(
            Context context, LinearProgressIndicatorSpec spec) {
        AnimatorDelegate<ObjectAnimator> animatorDelegate = spec.indeterminateAnimationType == 0
                ? new LinearIndeterminateSimpleAnimatorDelegate(spec)
                : new LinearIndeterminateContextAnimatorDelegate(context, spec);
        return new IndeterminateProgressDrawable<>(
                context, spec, new LinearDrawingDelegate(spec), animatorDelegate);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect clipBounds = new Rect();
        // getClipBounds returns false when the clip is empty, which also skips drawing.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(clipBounds)) {
            // Nothing to draw if we don't have bounds or nothing is visible in the clip bounds.
            return;
        }

        // prepareCanvas may transform the canvas; the matching restore below undoes that for
        // whatever draws next.
        canvas.save();
        drawingDelegate.prepareCanvas(canvas, getScaleFactor());

        // Draw the track first.
        drawingDelegate.drawTrack(canvas, paint);

        // Then draw each indicator with its start and end positions and its color.
        for (int i = 0; i < animatorDelegate.colors.length; i++) {
            // Positions hold two values per color, a start and an end. Indicator i uses
            // positions[2i] and positions[2i+1], so 3 colors need 6 positions, and fewer throws.
            drawingDelegate.drawIndicator(
                    canvas,
                    paint,
                    animatorDelegate.positions[i * 2],
                    animatorDelegate.positions[i * 2 + 1],
                    animatorDelegate.colors[i]);
        }

        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawingDelegate.getPreferredWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawingDelegate.getPreferredHeight();
    }

    public AnimatorDelegate<ObjectAnimator> getAnimatorDelegate() {
        return animatorDelegate;
    }

    public DrawingDelegate<S> getDrawingDelegate() {
        return drawingDelegate;
    }

    public void setAnimatorDelegate(AnimatorDelegate<ObjectAnimator> animatorDelegate) {
        // The field is assigned before the delegate is told about this drawable.
        this.animatorDelegate = animatorDelegate;
        animatorDelegate.setDrawable(this);
    }

    public void setDrawingDelegate(DrawingDelegate<S> drawingDelegate) {
        this.drawingDelegate = drawingDelegate;
        drawingDelegate.setDrawable(this);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart, boolean animate) {
        boolean changed = super.setVisible(visible, restart, animate);

        // After the visibility change, an animator on a drawable that isn't running is stopped at
        // once rather than left to finish.
        if (!isRunning()) {
            animatorDelegate.cancelAnimatorImmediately();
        }

        float systemDurationScale = durationScale.getDurationScale(context.getContentResolver());
        // Start when visible and animating; on API 21 and lower also when the system animator
        // duration scale is above zero.
        if (visible && (animate || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP && systemDurationScale > 0f)) {
            animatorDelegate.startAnimator();
        }

        return changed;
    }
}
