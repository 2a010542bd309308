package app.tracking.shared.ui.common.inappui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/** The order cards' status texts: the configured texts may carry simple HTML (bold, line breaks). */
object StatusTextFormatter {

    fun formatStatusText(context: Context, text: String): CharSequence =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * The text with its first occurrence of part drawn in the colour resource and the typeface
     * style (Typeface.BOLD is 1). The text is returned plain when part is not in it.
     */
    fun highlightedText(context: Context, text: String, part: String, style: Int, colorRes: Int): CharSequence {
        val spannable = SpannableString(text)
        val start = text.indexOf(part)
        if (part.isEmpty() || start < 0) return spannable
        val end = start + part.length
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
