package com.app.ridertrackinglibrary.utils.extensions

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Toast

/** Small helpers of the rider-tracking screens. */

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** A short toast with the message. */
fun Context.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** Opens the dialler with the number filled in (the user places the call). */
fun Context.dialNumber(phoneNumber: String) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun EditText.clearText() {
    setText("")
}

/** Replaces the text and keeps the cursor where it was (or at the end when the text got shorter). */
fun EditText.setTextKeepingCursor(text: String) {
    if (this.text.toString() == text) return
    val cursor = selectionStart
    setText(text)
    setSelection(cursor.coerceIn(0, text.length))
}

/** The resources to read texts from, in the language currently applied to this context. */
fun Context.appResources(): Resources = resources

/** The number this text holds, or the default when it holds none. */
fun String.toDoubleOrDefault(default: Double = 0.0): Double = toDoubleOrNull() ?: default

/** This text as a format with the arguments filled in ("%d".formatArgs(5) is "5"). */
fun String.formatArgs(vararg args: Any?): String = String.format(this, *args)

fun android.widget.TextView.setTextColorRes(context: Context, colorRes: Int) {
    setTextColor(androidx.core.content.ContextCompat.getColor(context, colorRes))
}

fun View.setVisibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** A rating as shown: whole numbers without decimals ("4"), others with one ("4.5"). */
fun Float.toDisplayText(): String = if (this % 1f == 0f) toInt().toString() else String.format("%.1f", this)

/** Puts the text on the clipboard. */
fun copyText(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text))
}

/** Loads an image (a url, a file or a resource) into this view, with optional placeholder and error images. */
fun android.widget.ImageView.loadImage(model: Any?, placeholder: Int = 0, error: Int = 0) {
    com.bumptech.glide.Glide.with(this).load(model).placeholder(placeholder).error(error).into(this)
}

/** Shows the drawable resource in this view. */
fun android.widget.ImageView.setIcon(resId: Int) {
    setImageResource(resId)
}

/** Loads the image at the url into this view, with the placeholder while it loads and the error image when it fails. */
fun android.widget.ImageView.setIcon(url: String?, placeholder: Int, error: Int) {
    loadImage(url, placeholder, error)
}

/** The resources to read texts from, in the language currently applied to the context. */
fun resourcesFor(context: Context): Resources = context.appResources()

/** Sizes this image view by the two dimension resources and sets how the image fills it. */
fun android.widget.ImageView.setImageRes(widthRes: Int, heightRes: Int, scaleType: android.widget.ImageView.ScaleType) {
    layoutParams = layoutParams.apply {
        width = resources.getDimensionPixelSize(widthRes)
        height = resources.getDimensionPixelSize(heightRes)
    }
    this.scaleType = scaleType
}

/** Fades this view out and in a few times. */
fun View.startBlink() {
    val blink = android.view.animation.AlphaAnimation(0f, 1f)
    blink.duration = 500
    blink.repeatMode = android.view.animation.Animation.REVERSE
    blink.repeatCount = 3
    startAnimation(blink)
}

fun com.app.ridertrackinglibrary.entity.RiderLocation.toLatLng(): com.google.android.gms.maps.model.LatLng =
    com.google.android.gms.maps.model.LatLng(latitude, longitude)
