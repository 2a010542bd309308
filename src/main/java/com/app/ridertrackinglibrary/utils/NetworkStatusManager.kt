/*
 * Reports whether the device's active network advertises internet capability. It returns false
 * when the connectivity service or the active network's capabilities are unavailable.
 */
package com.app.ridertrackinglibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Whether the device is online, for the rider-tracking screens.
 */
class NetworkStatusManager(private val context: Context) {
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
