/*
 * Collects stateless Android helpers: launching intents for dialing, app settings, store pages and
 * email, clipboard and soft-keyboard access, EditText input restrictions, dp/px/sp conversions,
 * title casing and span highlighting, and elapsed-time and distance checks. Every function sits on
 * a single object and is marked @JvmStatic, so Java callers can use them as static methods. The
 * object holds no fields. Each helper reads what it needs from the passed Context or Activity, the
 * system Resources or the system clock. openPlayStore falls back to openMarket when no activity
 * can view the web link.
 */
package app.shared

import android.app.Activity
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
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

object AppUtils {

    @JvmStatic
    fun dialPhone(phoneNumber: String, context: Context) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel: $phoneNumber")
        // Checks that some activity handles ACTION_DIAL before starting it, so on a device without
        // a dialer nothing happens instead of an ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun copyToClipboard(label: String, text: String, appContext: Context) {
        val clipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(label, text)
        // Replaces whatever the clipboard held; the label only describes the clip and is not part
        // of the pasted text.
        clipboard!!.setPrimaryClip(clip)
    }


    @JvmStatic
    fun disableTextSelectionMenus(editText: EditText) {
        // Both callbacks clear the menu and return false from onCreateActionMode, which cancels
        // the action mode, so neither the insertion menu nor the selection menu appears.
        editText.customInsertionActionModeCallback = object : android.view.ActionMode.Callback {
            override fun onCreateActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
                menu.clear()
                return false
            }

            override fun onPrepareActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: android.view.ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: android.view.ActionMode) {}
        }

        editText.customSelectionActionModeCallback =
            object : android.view.ActionMode.Callback {
                override fun onCreateActionMode(
                    mode: android.view.ActionMode,
                    menu: Menu
                ): Boolean {
                    menu.clear()
                    return false
                }

                override fun onPrepareActionMode(
                    mode: android.view.ActionMode,
                    menu: Menu
                ): Boolean {
                    return false
                }

                override fun onActionItemClicked(
                    mode: android.view.ActionMode,
                    item: MenuItem
                ): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: android.view.ActionMode) {}
            }

        // Long-press and selection are also turned off, so a selection usually cannot begin; the
        // callbacks still suppress menus if a mode starts anyway.
        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
    }

    @JvmStatic
    fun setBlockedCharsFilter(editText: EditText, blockCharSet: String, maxLength: Int) {
        // Assigning filters replaces any already set, including one from a layout maxLength, so
        // the LengthFilter is added here. Filters run in array order, so blocked characters are
        // removed before the length limit: with blockCharSet "<>", pasting "a<b>" inserts "ab".
        editText.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Drops each inserted character that appears in blockCharSet, so a typed or
                // pasted blocked character is rejected and the rest is kept; returning null keeps
                // the source as typed.
                if (!TextUtils.isEmpty(source) && source!!.subSequence(start, end).any { blockCharSet.contains(it) }) {
                    return source.subSequence(start, end).filterNot { blockCharSet.contains(it) }
                }
                return null
            }
        }, InputFilter.LengthFilter(maxLength))
    }

    @JvmStatic
    fun dpToPixels(dp: Int, context: Context): Int {
        val metrics = context.resources.displayMetrics
        // Uses the logical density: at density 2.0, 10 dp gives 20 px.
        val fpixels = dp * metrics.density
        // roundToInt rounds halves up: at density 1.5, 3 dp is 4.5 and becomes 5 px.
        return fpixels.roundToInt()
    }

    @JvmStatic
    fun getFileName(filePath: String): String {
        var fileName = filePath
        if (!TextUtils.isEmpty(fileName)) {
            // Keeps only the text after the last slash: "a/b/c.txt" gives "c.txt", and a path
            // ending in "/" gives an empty string; empty input is returned unchanged.
            val index = if (fileName.contains("/")) fileName.lastIndexOf("/") + 1 else 0
            fileName = fileName.substring(index)
        }
        return fileName
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        // Reads the system-wide Resources, so no Context is needed; the value is in pixels.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Convert any string into Title case letters
     */
    @JvmStatic
    fun toTitleCase(inputString: String): String {
        var inputString = inputString
        // Lowercases everything first, so only the first letter of each word ends up capitalized:
        // "hELLO wORLD" becomes "Hello World".
        inputString = inputString.lowercase()
        var len = inputString.length - 1
        var st = 0
        var off: Int // offset
        var count: Int
        var firstNonSpace = true

        // Trims by hand, counting any char at or below U+0020 as whitespace: st advances past
        // leading whitespace, then len moves back past trailing whitespace until a non-whitespace
        // char is found.
        while (st <= len) {
            val codePoint = inputString[if (firstNonSpace) st else len].code
            val isWhitespace = codePoint <= ' '.code

            if (firstNonSpace) {
                if (!isWhitespace) {
                    firstNonSpace = false
                } else {
                    st++
                }
            } else {
                if (!isWhitespace) {
                    break
                } else {
                    len--
                }
            }

        }
        inputString = inputString.subSequence(st, len + 1).toString()
        // Splits on single spaces only, so tabs are not word breaks, and "a  b" gives "a", "",
        // "b"; the empty entry restores the double space on joining.
        val temp = inputString.split(" ".toRegex())
            .toTypedArray()
        if (temp.isNotEmpty()) {
            val stringBuilder = StringBuilder()
            for (entry in temp) {
                // consecutive spaces or an empty input yield empty entries
                val res = if (entry.isEmpty()) entry else entry.substring(0, 1).uppercase() + entry.substring(1)
                // Every word, the last included, gets a trailing space, which the second trim
                // below removes.
                stringBuilder.append(res).append(" ")

            }

            inputString = stringBuilder.toString()
            off = 0
            count = inputString.length - 1
            firstNonSpace = true

            // Same trim as above, here mainly dropping the final appended space: "  foo bar " ends
            // as "Foo Bar".
            while (off <= count) {
                val codePoint = inputString[if (firstNonSpace) off else count].code
                val isWhitespace = codePoint <= ' '.code
                if (firstNonSpace) {
                    if (!isWhitespace) {
                        firstNonSpace = false
                    } else {
                        off++
                    }
                } else {
                    if (!isWhitespace) {
                        break
                    } else {
                        count--
                    }
                }
            }
            return inputString.subSequence(off, count + 1).toString()
        }
        return inputString
    }

    @JvmStatic
    fun getAppVersionName(context: Context): String {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // versionName may be null, in which case an empty string is returned.
        return pInfo.versionName ?: ""
    }

    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package: URI tells Settings which app's details screen to show, here this app's own.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        // No resolve check is made, so if no activity handles the intent,
        // ActivityNotFoundException reaches the caller.
        context.startActivity(intent)
    }


    @JvmStatic
    fun hideKeyboard(context: Activity) {
        try {
            val inputMethodManager =
                context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus may be null, giving a null token; any exception is swallowed.
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(
                context.currentFocus?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun isWithinDistance(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double,
        distance: Long
    ): Boolean {
        val results = FloatArray(2)
        // distanceBetween writes the distance in meters into results[0]. The comparison is
        // inclusive: points 100 m apart with distance 100 return true.
        Location.distanceBetween(lat1, lon1, lat2, lon2, results)
        return results[0] <= distance
    }

    @JvmStatic
    fun isHoursElapsed(time: Long, hours: Int): Boolean {
        // The hours are turned into milliseconds with Long arithmetic: 2 hours is 7,200,000 ms.
        return System.currentTimeMillis() - time >= hours * 60L * 60 * 1000
    }

    @JvmStatic
    fun isElapsed(time: Long, duration: Long): Boolean {
        // Both values are epoch milliseconds. A future time gives a negative difference, so it is
        // not elapsed for any non-negative duration.
        return System.currentTimeMillis() - time >= duration
    }

    @JvmStatic
    fun openMarket(context: Context, applicationId: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The market: scheme is handled by store apps; if none is installed, the exception is
            // only logged.
            intent.data = Uri.parse("market://details?id=$applicationId")
            context.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @JvmStatic
    fun sendEmail(context: Activity, sendTo: String, subject: String) {
        val builder = ShareCompat.IntentBuilder(context)
        // message/rfc822 limits the chooser to apps that handle email. The body is a single space
        // and the chooser title is empty.
        builder.setType("message/rfc822")
        builder.addEmailTo(sendTo)
        builder.setSubject(subject)
        builder.setText(" ")
        builder.setChooserTitle("")
        builder.startChooser()
    }

    @JvmStatic
    fun openPlayStore(context: Context, applicationId: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")
            context.startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            openMarket(context, applicationId)
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @JvmStatic
    fun pxToSp(px: Int, context: Context): Float {
        // scaledDensity includes the user's font scale: at 3.0, 30 px gives 10 sp.
        return px / context.resources.displayMetrics.scaledDensity
    }

    @JvmStatic
    fun highlightSubstring(
        msg: String,
        subString: String,
        colorRes: Int,
        relativeSize: Float,
        context: Context
    ): SpannableString {
        val spannableString = SpannableString(msg)
        // Does nothing for an empty or absent subString. Only the first occurrence is styled: in
        // "a-b-a" with "a", only indices 0 to 1 get the spans.
        if (!TextUtils.isEmpty(subString) && msg.contains(subString)) {
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        colorRes
                    )
                ),
                msg.indexOf(subString),
                msg.indexOf(subString) + subString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            if (msg.contains(subString) && msg.indexOf(subString) < (msg.indexOf(subString)
                    + subString.length)
            ) {
                // RelativeSizeSpan scales the match by relativeSize, so 1.5 draws it half again as
                // large.
                spannableString.setSpan(
                    RelativeSizeSpan(relativeSize), msg.indexOf(subString), msg.indexOf(subString)
                            + subString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannableString
    }

    @JvmStatic
    fun showKeyboard(context: Activity) {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT is a request the system may ignore; failures, such as a missing focus,
            // are swallowed.
            imm.showSoftInput(context.currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun getZeroPadding(i: Int): String {
        // 3, 4 and 5 give that many zeros; any other value, including 0 or a negative, gives two.
        return when (i) {
            3 -> "000"
            4 -> "0000"
            5 -> "00000"
            else -> "00"
        }
    }

}
