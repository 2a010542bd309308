/*
 * A span that replaces its text with a badge. getSize reserves width for margins, padding and the
 * text measured at the badge's own text size. draw paints the background drawable from the text's
 * ascent to its descent, widened by the vertical padding, then the text on the line's baseline.
 * getSize leaves the font metrics unchanged, so line height still comes from the surrounding text.
 */
package com.sydevan.me.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in a badge: the background drawable around the text, padded, with the text in
 * its own colour and size, and a margin on each side.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    public Drawable background;
    public int textColor;
    public float horizontalPadding;
    public float verticalPadding;
    public float textSize;
    public float marginStart;
    public float marginEnd;

    public RoundedBackgroundSpan(Drawable background, int textColor, float horizontalPadding, float verticalPadding,
                                 float textSize, float marginStart, float marginEnd) {
        this.background = background;
        this.textColor = textColor;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.textSize = textSize;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    /**
     * Width is both margins plus padding on each side plus the text width: margins 4 and 4,
     * padding 8 and a 40px text give 64.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A copy, so the text size set here does not change the paint the surrounding text uses.
        Paint badgePaint = new Paint(paint);
        badgePaint.setTextSize(textSize);
        return Math.round(marginStart + horizontalPadding + badgePaint.measureText(text, start, end) + horizontalPadding + marginEnd);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint badgePaint = new Paint(paint);
        badgePaint.setTextSize(textSize);
        float textWidth = badgePaint.measureText(text, start, end);
        Paint.FontMetrics metrics = badgePaint.getFontMetrics();
        float left = x + marginStart;
        float right = left + horizontalPadding + textWidth + horizontalPadding;
        // Ascent is negative, so textTop lies above the baseline y and textBottom below it.
        float textTop = y + metrics.ascent;
        float textBottom = y + metrics.descent;
        if (background != null) {
            background.setBounds(Math.round(left), Math.round(textTop - verticalPadding), Math.round(right), Math.round(textBottom + verticalPadding));
            background.draw(canvas);
        }
        badgePaint.setColor(textColor);
        // Drawn on the line's own baseline, starting after the margin and the left padding.
        canvas.drawText(text, start, end, left + horizontalPadding, y, badgePaint);
    }
}
