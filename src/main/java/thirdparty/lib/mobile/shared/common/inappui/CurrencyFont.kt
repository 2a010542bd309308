package thirdparty.lib.mobile.shared.common.inappui

/**
 * A currency symbol drawn as one glyph (codePoint) of a font resource (fontResId).
 */
data class CurrencyFont(val fontResId: Int, val codePoint: Int)
