package t.tc.mtm.slky.cegcp.inappui

import com.clevertap.android.sdk.CleverTapAPI
import com.sydevan.me.App

/**
 * The engagement SDK instance the inbox works on: the app's CleverTap instance, or null when it
 * has none (no account set up).
 */
class SdkRepositoryHolder private constructor() {

    fun getSdkInstance(): CleverTapAPI? = App.getCleverTap()

    companion object {
        private val instance = SdkRepositoryHolder()

        @JvmStatic
        fun getInstance(): SdkRepositoryHolder = instance
    }
}
