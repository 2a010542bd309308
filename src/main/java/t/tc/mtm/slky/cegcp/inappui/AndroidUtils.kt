/*
 * Groups stateless Android helpers in one object, each marked @JvmStatic so Java code can call it
 * as a static method. They launch other apps by intent (dialer, app settings, store, email),
 * control the clipboard and soft keyboard, limit EditText input and selection, convert units,
 * style text, and check time and distance. No state is shared between them; each takes the
 * Context, Activity or view it needs as an argument. The one call between members is openPlayStore
 * falling back to openMarketStore when nothing handles the web link.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.provider.Settings
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

object AndroidUtils {
    /**
     * ACTION_DIAL only puts the number into a dialer for the user to confirm, so no call
     * permission is involved. When resolveActivity finds no handler, the method returns without
     * doing anything.
     */
    @JvmStatic
    fun dialPhone(phoneNumber: String, context: Context) {
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel: $phoneNumber")
        if (callIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(callIntent)
        }
    }

    /**
     * The label is the clip's description, not the copied content. The new clip replaces whatever
     * was on the clipboard.
     */
    @JvmStatic
    fun copyToClipboard(label: String, text: String, appContext: Context) {
        val clipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Each callback returns false from onCreateActionMode, which cancels that action mode. So
     * neither the insertion-handle menu (paste) nor the selection menu (cut, copy) appears.
     * Turning off long-click and selectability afterwards removes the gestures that would start
     * those modes.
     */
    @JvmStatic
    fun disableTextSelection(editText: EditText) {
        editText.customInsertionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.clear()
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        editText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.clear()
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }

        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
    }

    /**
     * Assigning filters replaces any filters the field already had, so the length filter built
     * here is the one in effect after this call.
     */
    @JvmStatic
    fun setBlockedCharsFilter(editText: EditText, blockCharSet: String, maxLength: Int) {
        // Rejects any input that appears in blockCharSet, then caps the length
        editText.filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
            if (!TextUtils.isEmpty(source) && source.subSequence(start, end).any { it in blockCharSet }) {
                // The inserted characters found in blockCharSet are dropped, while null keeps the
                // chunk. With "<>", typing "<" is dropped, and pasting "a<" keeps only "a". This
                // filter runs before the LengthFilter.
                return@InputFilter source.subSequence(start, end).filterNot { it in blockCharSet }
            }
            return@InputFilter null
        }, InputFilter.LengthFilter(maxLength))
    }

    /**
     * roundToInt rounds to the nearest whole pixel, with halves going up: 3 dp at density 1.5 is
     * 4.5, which gives 5.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        // Uses the logical density, so 10 dp at density 2.0 gives 10 * 2.0 = 20.0 before rounding.
        return (dp * displayMetrics.density).roundToInt()
    }

    /**
     * Only lengths 3, 4 and 5 get that many zeros; every other length, such as 1 or 6, gets two
     * zeros.
     */
    @JvmStatic
    fun zeroPadding(length: Int): String {
        return when (length) {
            3 -> {
                "000"
            }

            4 -> {
                "0000"
            }

            5 -> {
                "00000"
            }

            else -> {
                "00"
            }
        }
    }

    /**
     * Keeps the text after the last slash, so "dir/sub/report.pdf" gives "report.pdf" and a path
     * ending in a slash gives an empty string. A string with no slash, or an empty one, comes back
     * unchanged.
     */
    @JvmStatic
    fun getFileName(filePath: String): String {
        var temp = filePath
        if (!TextUtils.isEmpty(filePath)) {
            temp = filePath.substring(if (filePath.contains("/")) filePath.lastIndexOf("/") + 1 else 0)
        }
        return temp
    }

    /**
     * Reads the system Resources rather than a context's, so no Context is needed; the width is in
     * pixels.
     */
    @JvmStatic
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Lowercases, trims, splits on single spaces and capitalizes the first letter of each piece,
     * so "  hELLO wORLD " becomes "Hello World". A run of spaces yields empty pieces that join
     * back as they were: "a  b" becomes "A  B".
     */
    @JvmStatic
    fun toTitleCase(inputString: String): String {
        return inputString.lowercase().trim { it <= ' ' }.split(" ".toRegex()).joinToString(" ") {
            it.replaceFirstChar { firstChar -> firstChar.uppercase() }
        }.trim { it <= ' ' }
    }

    /**
     * When versionName is null, an empty string is returned.
     */
    @JvmStatic
    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * Opens the system details screen for this app's own package. No exception is caught here, so
     * a failure in startActivity reaches the caller.
     */
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    /**
     * Uses the window token of the focused view, which is null when nothing has focus.
     * HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED in place, and any
     * exception is ignored.
     */
    @JvmStatic
    fun hideKeyboard(context: Activity) {
        try {
            val imm = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(context.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (_: Exception) {
        }
    }

    /**
     * distanceBetween writes the distance in meters into results[0], so distance is in meters. The
     * bound is inclusive: points exactly that far apart count as within it.
     */
    @JvmStatic
    fun isWithinDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double, distance: Long): Boolean {
        val results = FloatArray(2)
        Location.distanceBetween(lat1, lon1, lat2, lon2, results)
        return results[0] <= distance
    }

    /**
     * The 1000L literal makes the product a Long, so large hour counts do not overflow Int: 2
     * hours is 7,200,000 ms. A future timestamp gives a negative difference, so the result is
     * false for any non-negative hours.
     */
    @JvmStatic
    fun isHoursElapsed(timestamp: Long, hours: Int): Boolean {
        return (System.currentTimeMillis() - timestamp) >= (hours * (1000L * 60 * 60))
    }

    /**
     * Both timestamp and duration are in milliseconds on the System.currentTimeMillis clock.
     * Reaching the duration exactly counts as elapsed.
     */
    @JvmStatic
    fun isDurationElapsed(timestamp: Long, duration: Long): Boolean {
        return (System.currentTimeMillis() - timestamp) >= duration
    }

    /**
     * Opens the details page through the market scheme, and any failure, including having no
     * handler, is only printed. openPlayStore uses this method as its fallback.
     */
    @JvmStatic
    fun openMarketStore(context: Context, applicationId: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=$applicationId")
            }
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The message/rfc822 type steers the share sheet toward email apps. The body is a single
     * space, and startChooser shows the system chooser rather than a default app.
     */
    @JvmStatic
    fun sendEmail(context: Activity, sendTo: String, subject: String) {
        ShareCompat.IntentBuilder(context).setType("message/rfc822").addEmailTo(sendTo).setSubject(subject).setText(" ").setChooserTitle("").startChooser()
    }

    /**
     * The web link is tried first. ActivityNotFoundException must be caught before the general
     * Exception: it is a subclass, and the fallback would otherwise never run.
     */
    @JvmStatic
    fun openPlayStore(context: Context, applicationId: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Nothing handles the web link, so try the market URI instead
            openMarketStore(context, applicationId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * scaledDensity includes the user's font scale, so 30 px at a scaled density of 1.5 gives 20
     * sp. The Float result is not rounded.
     */
    @JvmStatic
    fun pixelsToSp(px: Int, context: Context): Float {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return px / scaledDensity
    }

    /**
     * Styles only the first occurrence of subString, from its index to that index plus its length.
     * In "Total 25", "25" spans 6 to 8 and gets both a color span and a size span. An empty or
     * absent substring returns msg unstyled. INCLUSIVE_INCLUSIVE lets text inserted at either edge
     * take the styles too.
     */
    @JvmStatic
    fun highlightSubstring(
        msg: CharSequence,
        subString: CharSequence,
        colorRes: Int,
        sizeMultiplier: Float,
        context: Context,
    ): SpannableString {
        val spanString = SpannableString(msg)
        if (!TextUtils.isEmpty(subString) && msg.contains(subString)) {
            spanString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                msg.indexOf(subString.toString()),
                msg.indexOf(subString.toString()) + subString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )
            if (msg.contains(subString) && msg.indexOf(subString.toString()) < msg.indexOf(subString.toString()) + subString.length) {
                spanString.setSpan(
                    RelativeSizeSpan(sizeMultiplier),
                    msg.indexOf(subString.toString()),
                    msg.indexOf(subString.toString()) + subString.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }
        }

        return spanString
    }

    /**
     * Applies the same rules as the CharSequence version. Kotlin picks this overload when both
     * arguments are Strings.
     */
    @JvmStatic
    fun highlightSubstring(
        msg: String,
        subString: String,
        colorRes: Int,
        sizeMultiplier: Float,
        context: Context,
    ): SpannableString {
        val spanString = SpannableString(msg)
        if (!TextUtils.isEmpty(subString) && msg.contains(subString)) {
            spanString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                msg.indexOf(subString),
                msg.indexOf(subString) + subString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE,
            )
            if (msg.contains(subString) && msg.indexOf(subString) < msg.indexOf(subString) + subString.length) {
                spanString.setSpan(
                    RelativeSizeSpan(sizeMultiplier),
                    msg.indexOf(subString),
                    msg.indexOf(subString) + subString.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }
        }

        return spanString
    }

    /**
     * Lets a multi-line field scroll its own text inside a scrolling parent: while a finger is down
     * on the field the parent does not take the gesture.
     */
    @JvmStatic
    fun enableEditTextScroll(editText: EditText) {
        // Returning false still lets the EditText handle the touch itself, so its own scrolling
        // and cursor placement keep working.
        editText.setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            // Releasing on ACTION_UP lets the parent intercept touches again for the next gesture.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
    }

    /**
     * Requests the keyboard for the currently focused view with SHOW_IMPLICIT; any exception
     * thrown is ignored.
     */
    @JvmStatic
    fun showKeyboard(context: Activity) {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(context.currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } catch (_: Exception) {
        }
    }
}
