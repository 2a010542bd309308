/*
 * Blur settings: width and height, with radius 25, sampling 1 and transparent color by default.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.graphics.Color

data class BlurFactor(
    val width: Int,
    val height: Int,
    val radius: Int = 25,
    val sampling: Int = 1,
    val color: Int = Color.TRANSPARENT,
) {

    companion object
}
