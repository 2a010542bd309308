package t.tc.mtm.slky.cegcp.inappui

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

object SdkExtensionVersion {

     /**
      * Returns 0 below API 30, where SdkExtensions is unavailable.
      */
     fun getVersion(): Int {
        // if we don't support, just return 0 as default
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ExtensionVersionReader.getExtensionVersion()
        } else {
            0
        }
    }

    /**
     * Keeps the SdkExtensions call inside a class that is only reached on API 30 and later.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private object ExtensionVersionReader {
        // extension id of AdServices
        fun getExtensionVersion() = SdkExtensions.getExtensionVersion(1000000)
    }

}
