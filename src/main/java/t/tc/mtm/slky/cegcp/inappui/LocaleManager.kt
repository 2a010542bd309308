/*
 * Provides one lazily created shared instance that returns country and language codes from
 * configuration, reads and saves country preferences, and switches the app locale. setAppLocale
 * sets the JVM default locale and then applies a configuration with that locale to the resources
 * of both the given context and the application context.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils

import app.shared.LanguageConfig
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.preference.CountryPrefManager

import java.util.Locale

class LocaleManager {
    companion object {
        private var instance: LocaleManager? = null
        fun getInstance(): LocaleManager {
            if (instance == null) {
                instance = LocaleManager()
            }
            return instance!!
        }
    }

    fun getCountryCode(): String {
        return CountryConfig.countryCode()
    }

    fun getLanguageCode(): String {
        return CountryConfig.languageCode()
    }

    fun getEnglishCode(): String = LanguageConfig.instance.englishCode

    fun getArabicCode(): String = LanguageConfig.instance.arabicCode

    fun getDefaultLanguage(): String = PrefManager.DEFAULT_LANGUAGE
    /**
     * Falls back to the key itself when nothing is stored, or to an empty string when the key is
     * null; for example, key "x" with no stored value returns "x".
     */
    fun getCountryPref(key: String?): String? {
        return CountryPrefManager.getInstance().getPref(key) ?: (key?: "")
    }

    fun saveLanguage(lang: String) {
        CountryPrefManager.getInstance().setLanguage(lang)
    }

    @Synchronized
    fun setAppLocale(language: String?, context: Context, appContext: Context) {
        // A null or empty language returns early, leaving the default locale and both resources
        // unchanged.
        if (TextUtils.isEmpty(language)) return
        val locale = Locale(language)
        Locale.setDefault(locale)

        val res = context.resources
        val dm = context.resources.displayMetrics
        val conf = Configuration();
        // The configuration pushed to both resources pins font scale to 1.0 along with the new
        // locale.
        conf.fontScale = 1.0f
        conf.setLocale(locale)
        context.createConfigurationContext(conf)
        appContext.createConfigurationContext(conf)
        // Both the given context's resources and the application context's resources are updated
        // so each resolves strings for the new locale.
        res.updateConfiguration(conf, dm)
        appContext.resources.updateConfiguration(conf, dm)
    }
}
