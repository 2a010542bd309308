package com.pelrolia.sdk.common

import android.text.TextUtils
import kotlin.jvm.JvmStatic

object LoyaltyGlobalAppUtil {
    @JvmStatic
    fun getFileKey(filePath: String): String {
        var assetName = filePath
        if (!TextUtils.isEmpty(assetName)) {
            // Keep only the part after the last slash.
            // If the path doesn't contain "/" then consider the entire path.
            val startingIndex = if (assetName.contains("/")) assetName.lastIndexOf("/") + 1 else 0
            assetName = assetName.substring(startingIndex)
        }
        return assetName
    }
}
