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
