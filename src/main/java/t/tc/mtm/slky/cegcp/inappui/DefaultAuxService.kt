package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import core.sdk.tracking.shared.common.inappui.AuxiliaryService
import java.util.Locale

/**
 * Sets the locale (and with it the layout direction) on the context's resources.
 */
class DefaultAuxService : AuxiliaryService {
    override fun applyLocalization(locale: Locale, context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
