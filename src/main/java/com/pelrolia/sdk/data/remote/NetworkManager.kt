package com.pelrolia.sdk.data.remote

import android.content.Context
import com.sydevan.me.App

/**
 * The application context the loyalty SDK's analytics start with.
 */
class NetworkManager {
    object PelroliaAppContext {
        fun getAppContext(): Context = App.getAppContext()
    }
}
