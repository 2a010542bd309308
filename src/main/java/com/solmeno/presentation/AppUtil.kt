package com.solmeno.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat
import com.solmeno.common.preference.SolmeNoPrefManager
import java.io.File

object AppUtil {

    private val suPaths = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
        "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk"
    )

    /**
     * A device counts as rooted when its build is signed with test keys or an su binary stands on
     * one of the usual paths.
     */
    fun isDeviceRooted(context: Context): Boolean {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true
        return suPaths.any { File(it).exists() }
    }

    /**
     * Image keys from the partner config are relative to its image base URL and need its SAS token.
     */
    fun getImageUrl(imageKey: String): String {
        if (imageKey.startsWith("http")) return imageKey
        return SolmeNoPrefManager.getImageBaseUrl() + imageKey + SolmeNoPrefManager.getImageSasToken()
    }

    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
