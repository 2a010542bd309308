/*
 * Resolves an image request size to a square whose side is the display's longer side in pixels.
 * For example, a 1080 by 2400 screen yields 2400 by 2400.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlin.math.max

data class ScreenSizeProvider(val context: Context) : SizeResolver {
    override suspend fun size(): Size {
        val max = context.resources.displayMetrics.run {
            max(widthPixels, heightPixels)
        }
        val size = Dimension.Pixels(max).let {
            Size(it, it)
        }
        return size
    }
}
