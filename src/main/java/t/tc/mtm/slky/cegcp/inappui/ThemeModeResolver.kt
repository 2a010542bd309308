package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.content.res.Configuration
import com.app.ridertrackinglibrary.entity.ThemeMode

/**
 * The theme the system shows: dark when night mode is on, else light.
 */
class ThemeModeResolver private constructor() {

    fun resolveThemeMode(context: Context): ThemeMode {
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (nightMode == Configuration.UI_MODE_NIGHT_YES) ThemeMode.Dark else ThemeMode.Light
    }

    companion object {
        private val instance = ThemeModeResolver()

        fun getInstance() = instance
    }
}
