package app.shared

/**
 * The app's two languages: "En"/"Ar" as stored in the preferences and sent to the server, and the
 * lower-case locale keys. The unqualified locale, language code and locale key name the
 * right-to-left one (Arabic); the left-to-right default is English.
 */
class LanguageConfig private constructor() {
    val englishCode = "En"
    val arabicCode = "Ar"
    val englishLanguage = "En"
    val arabicLanguage = "Ar"
    val englishLocale = "en"
    val englishLocaleKey = "en"
    val ltrLanguage = "en"
    val defaultLocale = "en"
    val locale = "ar"
    val localeKey = "ar"
    val languageCode = "ar"
    val languageKey = "ar"

    companion object {
        val instance = LanguageConfig()
    }
}
