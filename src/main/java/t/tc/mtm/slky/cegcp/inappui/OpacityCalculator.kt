package t.tc.mtm.slky.cegcp.inappui

import android.graphics.Canvas

import coil.transform.PixelOpacity

/**
 * Decides the PixelOpacity to report for what is drawn on the given canvas.
 */
interface OpacityCalculator {
    fun computeOpacity(canvas: Canvas): PixelOpacity
}
