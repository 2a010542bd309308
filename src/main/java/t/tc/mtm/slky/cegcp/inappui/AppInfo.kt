package t.tc.mtm.slky.cegcp.inappui

/**
 * The app and device details the personalisation calls describe themselves with.
 */
class AppInfo {
    var country: String? = null
    var packageName: String? = null
    var version: String? = null
    var deviceId: String? = null
    var language: String? = null
    var deviceModel: String? = null
    var manufacturer: String? = null
    var osVersion: String? = null
}
