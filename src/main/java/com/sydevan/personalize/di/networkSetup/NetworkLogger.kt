package com.sydevan.personalize.di.networkSetup

import io.ktor.client.plugins.logging.Logger

// Custom logger implementation
class NetworkLogger : Logger {
    /**
     * Forwards Ktor log lines to the app's Logger; used only in debug.
     */
    override fun log(message: String) {
        app.shared.Logger.log(message)
    }


}
