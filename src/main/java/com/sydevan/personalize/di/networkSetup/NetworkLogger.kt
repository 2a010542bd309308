package com.sydevan.personalize.di.networkSetup

import app.shared.Logger
import io.ktor.client.plugins.logging.Logger

// Custom logger implementation
class NetworkLogger : Logger {
    /**
     * Forwards Ktor log lines to AppLogger; used only in debug.
     */
    override fun log(message: String) {
        Logger.log(message)
    }


}
