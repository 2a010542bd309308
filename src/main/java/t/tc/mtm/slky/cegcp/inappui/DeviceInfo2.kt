/*
 * Reports the device's display name, built from the platform build fields, and the default time
 * zone ID; deviceName uses capitalize, which upper-cases only the first character and turns null
 * or empty input into an empty string.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.os.Build

import java.util.Locale
import java.util.TimeZone

/**
 * Provides methods to get device information.
 */
object DeviceInfo2 {
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Drops the manufacturer when the model already contains it, ignoring case: "samsung"
            // with "SM-G990" gives "Samsung SM-G990", while "Google" with "google Pixel" gives
            // "Google Pixel".
            if (model.lowercase(Locale.ROOT).contains(manufacturer.lowercase(Locale.ROOT))) {
                return capitalize(model)
            } else {
                return capitalize(manufacturer) + " " + model
            }
        }

    val timeZoneId: String
        get() = TimeZone.getDefault().id

    fun capitalize(str: String?): String {
        if (str.isNullOrEmpty()) {
            return ""
        }
        val first = str[0]
        if (Character.isUpperCase(first)) {
            return str
        }
        return Character.toUpperCase(first) + str.substring(1)
    }
}
