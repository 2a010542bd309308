package app.shared.runtime.support.core.inappui

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson the personalisation network setup uses.
 */
class CustomGsonBuilder {
    fun build(): Gson = GsonBuilder().create()
}
