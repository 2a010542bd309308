/*
 * Blends two packed ARGB colors for Android property animations, interpolating in linear light
 * rather than on raw channel values. One shared instance serves callers through INSTANCE or
 * getInstance, since the evaluator keeps no state.
 */
package app.shared;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator {

    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    public static ColorEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        // Channels are unpacked by shifting and masking; RGB are raised to 2.2 to approximate
        // linear light, while alpha stays linear.
        float startA = (startInt >> 24 & 255) / 255.0F;
        float startR = (float) Math.pow((startInt >> 16 & 255) / 255.0F, 2.2D);
        float startG = (float) Math.pow((startInt >> 8 & 255) / 255.0F, 2.2D);
        float startB = (float) Math.pow((startInt & 255) / 255.0F, 2.2D);
        int endInt = (Integer) endValue;
        float endA = (endInt >> 24 & 255) / 255.0F;
        float endR = (float) Math.pow((endInt >> 16 & 255) / 255.0F, 2.2D);
        float endG = (float) Math.pow((endInt >> 8 & 255) / 255.0F, 2.2D);
        float endB = (float) Math.pow((endInt & 255) / 255.0F, 2.2D);
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);
        a *= 255.0F;
        // The exponent is 1/2.2, undoing the earlier curve: halfway between black and white gives
        // 0.5^(1/2.2) ≈ 0.73, so 186 per channel rather than 128.
        r = (float) Math.pow(r, 0.45454545454545453D) * 255.0F;
        g = (float) Math.pow(g, 0.45454545454545453D) * 255.0F;
        b = (float) Math.pow(b, 0.45454545454545453D) * 255.0F;
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
