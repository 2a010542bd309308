package t.tc.mtm.slky.cegcp.inappui

import app.shared.LanguageConfig
import com.sydevan.me.data.preference.PrefManager

/**
 * The Arabic and the English language codes that screens compare the chosen language with.
 */
object CountryConfig {
    fun countryCode(): String = LanguageConfig.instance.arabicCode

    fun languageCode(): String = PrefManager.DEFAULT_LANGUAGE
}
