package app.internal.core.shared.common.inappui

import app.shared.Logger

/**
 * The personalisation SDK's log lines, written to the app's Logger.
 */
object SdkLogger {
    private const val TAG = "PersonalizeSdk"

    fun info(message: String) = Logger.info(TAG, message)

    fun error(message: String) = Logger.error(TAG, message)
}
