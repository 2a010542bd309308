/*
 * Animates between two ARGB colors. Alpha is interpolated linearly. Each color channel is raised
 * to the power 2.2, interpolated, raised back by 1/2.2 and packed into an int again.
 */
package app.shared;

import android.animation.TypeEvaluator;

/**
 * Linear interpolation in gamma space.
 */
public class GammaColorEvaluator implements TypeEvaluator<Integer> {
    /**
     * Holds no state, so one shared instance can serve every animator.
     */
    public static final GammaColorEvaluator instance = new GammaColorEvaluator();

    public static GammaColorEvaluator getInstance() {
        return instance;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // The shift is arithmetic, so the 0xFF mask removes the sign bits copied in from a color
        // whose top bit is set.
        float startAlpha = (startValue >> 24 & 0xFF) / 255f;
        float startRed = (float) Math.pow((startValue >> 16 & 0xFF) / 255f, 2.2);
        float startGreen = (float) Math.pow((startValue >> 8 & 0xFF) / 255f, 2.2);
        float startBlue = (float) Math.pow((startValue & 0xFF) / 255f, 2.2);

        float endAlpha = (endValue >> 24 & 0xFF) / 255f;
        float endRed = (float) Math.pow((endValue >> 16 & 0xFF) / 255f, 2.2);
        float endGreen = (float) Math.pow((endValue >> 8 & 0xFF) / 255f, 2.2);
        float endBlue = (float) Math.pow((endValue & 0xFF) / 255f, 2.2);

        // Interpolate in gamma space
        float interpolatedAlpha = (startAlpha + (endAlpha - startAlpha) * fraction);
        // Halfway from red 0 to red 255 gives 0.5 to the power 1/2.2, about 0.730. Times 255 that
        // is about 186, not 128.
        float interpolatedRed = (float) Math.pow(startRed + (endRed - startRed) * fraction, 1.0 / 2.2) * 255;
        float interpolatedGreen = (float) Math.pow(startGreen + (endGreen - startGreen) * fraction, 1.0 / 2.2) * 255;
        float interpolatedBlue = (float) Math.pow(startBlue + (endBlue - startBlue) * fraction, 1.0 / 2.2) * 255;

        // Revert back to unsigned encoding
        return (Math.round(interpolatedAlpha * 255) << 24) |
                (Math.round(interpolatedRed) << 16) |
                (Math.round(interpolatedGreen) << 8) |
                Math.round(interpolatedBlue);
    }
}
