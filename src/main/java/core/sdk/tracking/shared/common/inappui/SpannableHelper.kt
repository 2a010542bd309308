package core.sdk.tracking.shared.common.inappui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat

/**
 * Marks a part of a text: coloured, and bold when boldIndex is 1. The text is unchanged when the
 * part does not occur in it.
 */
object SpannableHelper {
    fun highlight(
        context: Context,
        fullText: String,
        highlightText: String,
        boldIndex: Int,
        highlightColor: Int
    ): SpannableString {
        val spannable = SpannableString(fullText)
        val start = fullText.indexOf(highlightText)
        if (start < 0 || highlightText.isEmpty()) return spannable
        val end = start + highlightText.length
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, highlightColor)),
            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (boldIndex == 1) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
