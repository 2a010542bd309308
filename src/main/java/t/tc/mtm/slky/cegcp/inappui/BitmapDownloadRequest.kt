package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

/**
 * POJO wrapping all details with respect to a request to download bitmap
 */
internal data class BitmapDownloadRequest @JvmOverloads constructor(
    /**
     * The primary url used to download the bitmap
     */
    var bitmapPath: String?,
    /**
     * A flag to indicate if the app icon can be downloaded if the bitmap could not be.
     */
    var fallbackToAppIcon: Boolean = false,
    /**
     * @return the request context
     */
    val context: Context? = null,
    /**
     * @return the CleverTap instance config
     */
    val instanceConfig: CleverTapInstanceConfig? = null,
    /**
     * Time limit for downloading the bitmap in milliseconds
     */
    var downloadTimeLimitInMillis: Long = -1,
    /**
     * The limit of the bitmap file size in bytes
     */
    var downloadSizeLimitInBytes: Int = -1
)
