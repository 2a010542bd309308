package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import com.torlevex.api.model.Nationality
import java.util.Locale

/**
 * The nationalities the profile offers: every ISO country, named in the app's current language and
 * sorted by that name.
 */
object NationalityProvider {

    fun getNationalities(context: Context): List<Nationality> {
        val locale = context.resources.configuration.locales[0]
        return Locale.getISOCountries()
            .map { Nationality(it, Locale("", it).getDisplayCountry(locale)) }
            .sortedBy { it.name }
    }
}
