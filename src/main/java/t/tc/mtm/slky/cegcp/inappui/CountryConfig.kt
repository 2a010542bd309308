package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.me.data.preference.PrefManager

/**
 * The app's country code as saved in the settings, and the English language code that screens
 * compare the chosen language with.
 */
object CountryConfig {
    fun countryCode(): String = PrefManager.getInstance().countryCode ?: ""

    fun languageCode(): String = PrefManager.DEFAULT_LANGUAGE
}
