/*
 * Turns the currency code stored in preferences into display text. A code in the symbol table
 * becomes a single glyph in a bundled font, and any other code stays as plain letters.
 * buildCurrencySpan does this shared step, and appendCurrency, formatAmount, formatFloatAmount and
 * highlightCurrency all call it to place the result next to an amount or in place of currency
 * codes found in text. The symbol map and the code pattern are built lazily on first use and never
 * change after that.
 */
package com.sydevan.me.util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.hardees.uae.R
import thirdparty.lib.mobile.shared.common.inappui.CurrencyFont
import androidx.core.content.res.ResourcesCompat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Central helper for handling currency symbols/fonts throughout the app.
 */
class CurrencyFormatter {

    companion object {

        /**
         * Only codes listed here get a font glyph, and the keys are upper case, so lookups
         * upper-case the stored code first. Any other code, such as QAR, falls back to its
         * letters.
         */
        private val currencySymbols: Map<String, CurrencyFont> by lazy {
            val symbolFont = R.font.currency_font
            mapOf(
                "AED" to CurrencyFont(symbolFont, 0xE902),
                "SAR" to CurrencyFont(symbolFont, 0xE903)
            )
        }

        private val currencyPattern: Pattern by lazy {
            val codes = listOf("AED", "SAR", "QAR", "KWD", "EGP", "SR")
            val pattern = codes.joinToString("|") { Pattern.quote(it) }
            // Matching ignores case, and a match may not touch a letter on either side. In "10
            // aed" or "10AED" the code matches, but the SAR in "SARAH" does not.
            Pattern.compile("(?i)(?<!\\p{L})($pattern)(?!\\p{L})")
        }

        fun getCurrencyFontId(): Int? {
            // Requires a currency to be stored, because a null preference throws. Returns null for
            // codes without a symbol entry.
            val currencyCode = PrefManager.getInstance().currency!!
            return currencySymbols[currencyCode.uppercase(Locale.getDefault())]?.fontResId
        }

        /**
         * Build a span with the currency symbol only (unicode + font).
         * Uses the currency configured in preferences.
         */
        fun buildCurrencySpan(): SpannableString {
            val code = PrefManager.getInstance().currency!!
            val symbolData = currencySymbols[code.uppercase(Locale.getDefault())]
            val glyph: String
            var typeface: Typeface? = null
            // Mapped codes render as one code point in the currency font. Unmapped codes render as
            // the code text, for example "QAR".
            if (symbolData != null) {
                glyph = String(Character.toChars(symbolData.codePoint))
                val fontId = symbolData.fontResId
                typeface = ResourcesCompat.getFont(App.context, fontId)
            } else {
                glyph = code
            }

            val span = SpannableString(glyph)
            // If the font cannot be loaded, the glyph gets no typeface span, and appendCurrency
            // then puts it after the value.
            if (typeface != null) {
                span.setSpan(
                    CustomTypefaceSpan("", typeface),
                    0,
                    glyph.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return span
        }

        fun appendCurrency(
            value: String,
        ): SpannableStringBuilder {
            val currencySpan = buildCurrencySpan()
            val typefaceSpans: Array<out CustomTypefaceSpan> = currencySpan.getSpans(
                0,
                currencySpan.length,
                CustomTypefaceSpan::class.java
            )

            val builder = SpannableStringBuilder()
            // Whether a typeface span is present decides the order. A font glyph goes first, as in
            // "<glyph> 12.50", and plain code text goes last, as in "12.50 QAR".
            if (typefaceSpans.isNotEmpty()) {
                builder.append(currencySpan)
                builder.append(" ")
                builder.append(value)
            } else {
                builder.append(value)
                builder.append(" ")
                builder.append(currencySpan)
            }

            return builder
        }

        /**
         * Format a numeric amount using the configured currency font.
         */
        fun formatAmount(amount: Double): CharSequence {
            // Unlike appendCurrency, this always puts the currency span first, whether or not the
            // font glyph was found.
            return TextUtils.concat(buildCurrencySpan(), " ", CartSpanUtils.formatPrice(amount))
        }

        fun formatFloatAmount(amount: Float): CharSequence {
            return TextUtils.concat(buildCurrencySpan(), " ", CartSpanUtils.formatPriceFloat(amount))
        }

        /**
         * Replace occurrences of known currency codes within the source text with the span
         * of the configured currency.
         */
        fun highlightCurrency(source: CharSequence?): CharSequence {
            // Null yields an empty string. Empty input, and text with no match, are returned as
            // given with their existing spans kept.
            if (source.isNullOrEmpty()) return source ?: ""
            val text = source.toString()
            val matcher = currencyPattern.matcher(text)
            if (!matcher.find()) return source

            // The result is rebuilt from the plain string, so spans on the original source are not
            // carried over once a match is replaced.
            val builder = SpannableStringBuilder()
            var lastEnd = 0
            // The find above already consumed the first match, so without reset the loop would
            // start at the second one and leave the first code in the text.
            matcher.reset()
            while (matcher.find()) {
                if (matcher.start() > lastEnd) {
                    builder.append(text, lastEnd, matcher.start())
                }
                // Each match is replaced with the configured currency, not with the code that
                // matched. With AED stored, "25 SAR" becomes "25 " plus the AED glyph.
                builder.append(buildCurrencySpan())
                lastEnd = matcher.end()
            }
            // Copies the text after the last match, for example " only" in "5 AED only".
            if (lastEnd < text.length) {
                builder.append(text, lastEnd, text.length)
            }
            return builder
        }
    }
}
