/*
 * Each function pushes one fixed-name event to CleverTap's default instance; when that instance is
 * null, the safe call drops the event.
 */
package com.pelrolia.sdk.common.events

import com.clevertap.android.sdk.CleverTapAPI
import com.sydevan.me.App

/**
 * The loyalty programme's CleverTap events.
 */
object CTLoyaltyEvents {

    fun loyaltyIntroShownEvent() {
        CleverTapAPI.getDefaultInstance(App.getAppContext())?.pushEvent("Loyalty Intro Shown")
    }

    fun loyaltyWidgetShown(pelroliaType: String?) {
        CleverTapAPI.getDefaultInstance(App.getAppContext())
            ?.pushEvent("Loyalty Widget Shown", mapOf<String, Any?>("type" to pelroliaType))
    }
}
