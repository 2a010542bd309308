/*
 * Resolves a device ID by first returning a non-empty value stored in PrefManager, and otherwise
 * querying two content provider URIs in turn. The provider path runs on the main looper: the query
 * is posted, and the cursor is read 500 ms later. An empty result or an exception on the first URI
 * moves on to the second, and the same on the second delivers an empty string. The callback runs
 * synchronously for a stored ID and on the main thread otherwise.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppUtils

/**
 * Reads device ID from local storage or, failing that, from content providers.
 */
class DeviceIdResolver(context: Context) {

    private val contentResolver = context.contentResolver

    fun getDeviceId2(callback: (String) -> Unit) {
        val storedDeviceId = PrefManager.getInstance().deviceId
        if (storedDeviceId.isNotEmpty()) {
            callback(PrefManager.getInstance().deviceId)
        } else {
            resolveFromUri(AppConstants2.ContentUris.contentURIAppOne, callback)
        }
    }

    private fun resolveFromUri(uri: Uri, callback: (String) -> Unit) {
        var result = ""
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            try {
                val cursor = contentResolver.query(uri, null, null, null, null)
                handler.postDelayed({
                    cursor?.use {
                        if (it.count > 0) {
                            // When the cursor holds several rows, result keeps column 0 of the
                            // last row, and a null column becomes an empty string.
                            while (it.moveToNext()) {
                                result = it.getString(0) ?: ""
                            }
                        }
                    }
                    if (result.isNotEmpty()) {
                        callback(result)
                    } else if (uri == AppConstants2.ContentUris.contentURIAppOne) {
                        resolveFromUri(AppConstants2.ContentUris.contentURIAppTwo, callback)
                    } else {
                        callback("")
                    }
                }, 500L)
            } catch (e: Exception) {
                AppUtils.logException(e)
                if (uri == AppConstants2.ContentUris.contentURIAppOne) {
                    resolveFromUri(AppConstants2.ContentUris.contentURIAppTwo, callback)
                } else {
                    callback("")
                }
            }
        }
    }
}
