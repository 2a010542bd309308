package com.pelrolia.sdk.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * Helpers the loyalty screens share: images, clipboard, spans and the points text's gradient.
 */
object LoyaltyUtils {

    /** Loads the image at url into the view, showing the placeholder until it arrives or when it fails. */
    fun loadImages(view: ImageView, url: String?, placeholder: Int) {
        Glide.with(view.context).load(url).placeholder(placeholder).error(placeholder).into(view)
    }

    fun copyToClipBoard(text: String, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    /** The whole text, with its part clickableText underlined in color and calling onClick when tapped. */
    fun getUnderLineClickableSpannable(text: String, clickableText: String, color: Int, onClick: () -> Unit): SpannableString {
        val spannable = SpannableString(text)
        val start = text.indexOf(clickableText)
        if (start >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = true
                }
            }, start, start + clickableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /** Loads the animated image at url into the view, showing the placeholder until it arrives or when it fails. */
    fun loadGif(view: ImageView, url: String?, placeholder: Int) {
        Glide.with(view.context).asGif().load(url).placeholder(placeholder).error(placeholder).into(view)
    }

    /**
     * The text with its part highlightedText in color, followed by the icon drawn at the size of
     * the view's text.
     */
    fun handleIconInSpan(text: String, highlightedText: String, color: Int, textView: TextView, icon: Drawable): CharSequence {
        val builder = SpannableStringBuilder(text)
        val start = text.indexOf(highlightedText)
        if (start >= 0) {
            builder.setSpan(ForegroundColorSpan(color), start, start + highlightedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val size = textView.lineHeight
        icon.setBounds(0, 0, size, size)
        builder.append("  ")
        builder.setSpan(ImageSpan(icon), builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /** A left-to-right gradient through colors across the view's text width. */
    fun setLinearGradientColor(textView: TextView, colors: IntArray): Shader {
        val width = textView.paint.measureText(textView.text.toString())
        return LinearGradient(0f, 0f, width, textView.textSize, colors, null, Shader.TileMode.CLAMP)
    }
}
