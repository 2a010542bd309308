package com.pelrolia.sdk.common

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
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
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.pelrolia.sdk.R
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.bumptech.glide.Glide

/**
 * Helpers the loyalty screens share: images, clipboard, spans, the points text's gradient, the
 * points shown digit by digit, full-screen drawing and the order of the rewards.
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

    /** Lets the screen draw behind a transparent status bar. */
    fun enableFullScreen(activity: Activity) {
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** One cell a digit, with a line between cells: 1250 shows "1", "2", "5", "0". */
    fun setLoyaltyPoints(layout: LinearLayout, points: Int) {
        layout.removeAllViews()
        val digits = points.toString()
        for (i in digits.indices) {
            val cell = LayoutInflater.from(layout.context).inflate(R.layout.loyalty_reward_point_view, layout, false)
            (cell.findViewById<View>(R.id.tv_point) as AppCompatTextView).text = digits[i].toString()
            if (i == digits.length - 1) {
                cell.findViewById<View>(R.id.view_vertical_line)?.visibility = View.GONE
            }
            layout.addView(cell)
        }
    }

    /** The text with its <b> parts in bold. */
    fun getBoldedText(text: String?): CharSequence =
        HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /** The rewards the member has the points for first, each group in its given order. */
    fun sortByPoints(rewards: List<Reward?>?, points: Int): List<Reward?> =
        rewards.orEmpty().sortedBy { (it?.pointsNeeded ?: 0) > points }
}
