/*
 * Adds a shorter alias that registers a callback for changes to the default network.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) =
    registerDefaultNetworkCallback(networkCallback)
