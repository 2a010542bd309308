package t.tc.mtm.slky.cegcp.inappui

import app.shared.ApiManager
import app.shared.AppPreferences

/**
 * The app's data manager that the rider SDK config carries; its apiProvider holds the backend's
 * api client, its countryPrefManager the country's settings.
 */
class AdpDataManager {
    val apiProvider: ApiManager
        get() = ApiManager.getInstance()

    fun countryPrefManager(): AppPreferences = AppPreferences.getInstance()
}
