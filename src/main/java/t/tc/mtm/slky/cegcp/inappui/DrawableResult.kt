/*
 * Image result carrying a decoded drawable, whether it was sampled, and its data source.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.graphics.drawable.Drawable
import coil.decode.DataSource

data class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource,
) : ImageResult()
