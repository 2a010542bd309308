/*
 * Packs the five values into a Bundle under fixed keys and logs them as one AMR_Login event. When
 * App.getFirebaseAnalytics() returns null, nothing is sent.
 */
package com.solmeno.common.events

import android.os.Bundle
import com.sydevan.me.App

/**
 * Partner-login analytics events, sent through the app's analytics.
 */
object FirebaseAnalyticsEvents {

    fun fireAmrLoginEvent(eventCategory: String, eventAction: String, eventLabel: String, eventPath: String, type: String) {
        val bundle = Bundle()
        bundle.putString("EventCategory", eventCategory)
        bundle.putString("EventAction", eventAction)
        bundle.putString("EventLabel", eventLabel)
        bundle.putString("EventPath", eventPath)
        bundle.putString("Type", type)
        App.getFirebaseAnalytics()?.logEvent("AMR_Login", bundle)
    }
}
