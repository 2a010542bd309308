/*
 * Blends two packed ARGB colours for Android property animations. Alpha moves linearly with the
 * fraction. Red, green and blue are each raised to the power 2.2, blended, then raised back by
 * 1/2.2 before all four channels are packed into one int again.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator<Integer> {
    /**
     * The class has no other state, so this one shared instance can serve every animation.
     */
    public static final ColorEvaluator instance = new ColorEvaluator();
    public static ColorEvaluator getInstance() {
        return instance;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        // convert endValue and startValue  (original rgb) to range 0-1:
        // also take in account gamma:
        int startInt = (Integer) startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startInt >> 8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow((startInt & 0xff) / 255.0f, 2.2);

        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endInt >> 8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow((endInt & 0xff) / 255.0f, 2.2);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to the exponential 1/2.2 space:
        a = a * 255.0f;
        // Halfway from red 0 to red 255, r is 0.5 here and becomes 0.5^(1/2.2)·255 ≈ 186, not the
        // 128 a plain blend would give.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Alpha 255 shifted up by 24 lands in the sign bit, so opaque results are negative ints,
        // as packed ARGB colours are.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
