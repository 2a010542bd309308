package t.tc.mtm.slky.cegcp.inappui

import app.shared.ApiManager

/**
 * The app's data manager that the rider SDK config carries; its apiProvider holds the backend's
 * api client.
 */
class AdpDataManager {
    val apiProvider: ApiManager
        get() = ApiManager.getInstance()
}
