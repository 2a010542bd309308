package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import kotlin.math.max

data class ScreenSizeProvider(val context: Context) : SizeProvider2 {
    override suspend fun getSize(): SizePair {
        val max = context.resources.displayMetrics.run {
            max(widthPixels, heightPixels)
        }
        // The longer display side is used, so the square size is the same in either orientation.
        val size = ImageSizeCalculator.calculate(max).let {
            SizePair(it, it)
        }
        return size
    }
}
