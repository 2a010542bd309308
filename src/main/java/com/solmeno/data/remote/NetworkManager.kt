package com.solmeno.data.remote

/**
 * Header values the partner-login calls send while the SDK's preferences are not open yet.
 */
class NetworkManager {
    object HeaderData {
        var deviceId: String = ""
        var defaultLanguage: String = "En"
    }
}
