/*
 * Sends analytics events to the TreasureDataSdk only while the CDP preference is on, starting the
 * SDK lazily on the first track or flush call. trackEvent adds brand, user and tracking-key fields
 * to each property map, queues it on the configured event table, and flushes every 20 events.
 * ForwardingCallback also resets that counter when a flush succeeds. Personal fields are filled
 * only when the user consent preference is set and are empty strings otherwise. The SDK instance,
 * init flag, counter, device ID and advertising ID live in this singleton and are shared by all
 * callers.
 */
package com.sydevan.me.util.treasure_data

import android.content.Context
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import t.tc.mtm.slky.cegcp.inappui.StringUtils2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker
import t.tc.mtm.slky.cegcp.inappui.AppSession
import t.tc.mtm.slky.cegcp.inappui.DeviceInfo
import t.tc.mtm.slky.cegcp.inappui.LocaleManager
import thirdparty.lib.mobile.shared.common.inappui.TrackingCallback
import thirdparty.lib.mobile.shared.common.inappui.TreasureDataSdk
import java.util.HashMap

object TreasureDataManager {

    /**
     * Set by initSdk and read by every tracking call. It stays non-null after the CDP preference
     * is turned off, but initialized then blocks its use.
     */
    private var sdkInstance: TreasureDataSdk? = null
    private var initialized = false
    /**
     * Counts events queued since the last flush. It is reset after the 20-event auto flush and by
     * ForwardingCallback when a flush succeeds.
     */
    private var eventCount = 0;
    private var deviceId = ""
    /**
     * Passed to callbacks for every failure raised here.
     */
    private var errorCode = "501"
    /**
     * Filled in the background by configureInstance as "<COUNTRY>~G~<id>". It stays empty until
     * that lookup finishes, so earlier events carry an empty td_maid_key.
     */
    private var gaid = ""

    fun trackEvent(
        eventName: String,
        properties: HashMap<String, Any> = HashMap(),
        pageType: String? = "",
        callback: TrackingCallback? = null
    ) {
        // May start the SDK here. If the CDP preference is off, initialized is cleared and the
        // event is rejected through the callback.
        initIfConsented()
        if (!initialized) {
            callback?.onError(errorCode, Exception("TreasureData SDK is not initialized"))
            return
        }

        if (eventName.trim().isEmpty()) {
            callback?.onError(errorCode, Exception("Event name cannot be null or empty"))
            return
        }

        // The caller's map is changed in place, and keys written here overwrite any the caller
        // supplied. event is written last, so it always equals eventName.
        try {
            // page_type is added only for non-blank values, so the default empty string skips it.
            if (!StringUtils2.isBlank(pageType)) {
                properties["page_type"] = pageType!!
            }
            properties["brand_code"] = "HRD"
            properties["country_id"] = 1
            putUserDetails(properties)
            putTrackingKeys(properties)
            properties["event"] = eventName
            sdkInstance?.addEventRecord(TreasureDataConfig.eventTableName, properties)

            eventCount++;
            // Auto flush: the 20th queued event triggers flushEvents, and the counter restarts at
            // 0.
            if (eventCount >= 20) {
                flush()
                eventCount = 0
            }
            // Reported once the record call returns without throwing.
            callback?.onSuccess()

        } catch (ex: Exception) {
            callback?.onError(errorCode, ex)
        }
    }

    @JvmOverloads
    fun flush(callback: TrackingCallback? = null) {
        initIfConsented()
        if (!initialized) {
            callback?.onError(errorCode, Exception("TreasureData SDK is not initialized"))
            return
        }

        // Wraps the caller's callback so that a successful flush also resets eventCount.
        sdkInstance?.flushEvents(ForwardingCallback(callback))
    }

    fun putTrackingKeys(properties: HashMap<String, Any>){
        // Keys take the form "<COUNTRY>~<value>". For example, country "qat" and user ID 42 give
        // td_adp_user_id_key "QAT~HRD~42". Each key is empty when its source value is missing or
        // consent is off.
        val countryCode = PrefManager.getInstance().countryName.uppercase()
        val email = PrefManager.getInstance().userEmail
        val tdEmailAddress = if (email.isNullOrEmpty()) "" else "$countryCode~${PrefManager.getInstance().userEmail.trim().lowercase()}"

        val phone = PrefManager.getInstance().phone
        val tdPhoneNumber = if(phone.isNullOrEmpty()) "" else "$countryCode~${PrefManager.getInstance().dialCode}${PrefManager.getInstance().phone}"

        val userId = PrefManager.getInstance().userId
        val tdAdpUserId = if(userId.isNullOrEmpty()) "" else "$countryCode~HRD~${PrefManager.getInstance().userId}"

        val tdAppDeviceId = "$countryCode~TD~${sdkInstance?.clientId}"
        val hasConsent = PrefManager.getInstance().isUserConsentChecked

        properties["td_email_address_key"] = if (hasConsent) tdEmailAddress else ""
        properties["td_phone_number_key"] = if (hasConsent) tdPhoneNumber else ""
        properties["td_adp_user_id_key"] = if (hasConsent) tdAdpUserId else ""
        properties["td_app_device_id_key"] = if (hasConsent) tdAppDeviceId else ""


        val defaultUnknown = "" // used when GAID is not available or consent is missing

        // The advertising ID is sent only with consent, and only once the background lookup has
        // stored it.
        val maidValue = if (hasConsent && gaid.isNullOrEmpty().not()) gaid else defaultUnknown
        properties["td_maid_key"] = maidValue
    }




    fun putUserDetails(properties: HashMap<String, Any>){

        // Without consent, the identifying ud_ fields become empty strings. Consent, user type and
        // language are always sent.
        val ud_user_consent = PrefManager.getInstance().isUserConsentChecked
        val ud_user_id = if (ud_user_consent) PrefManager.getInstance().userId else ""
        val ud_device_id = if (ud_user_consent) deviceId else ""
        val ud_user_type = getUserType()
        val ud_email_address = if (ud_user_consent) PrefManager.getInstance().userEmail?.lowercase()?.trim() else ""
        val ud_phone_number = if (ud_user_consent) PrefManager.getInstance().phone else ""
        val ud_select_language = getLanguageLabel()
        // The external device ID reuses the user ID, not deviceId, and both ud_external_device_id
        // and external_device_id carry it.
        val ud_external_device_id = ud_user_id



        properties["ud_user_id"] = ud_user_id
        properties["ud_device_id"] = ud_device_id
        properties["ud_user_consent"] = ud_user_consent
        properties["ud_user_type"] = ud_user_type
        properties["ud_email_address"] = ud_email_address ?: ""
        properties["ud_phone_number"] = ud_phone_number
        properties["ud_select_language"] = ud_select_language
        properties["ud_external_device_id"] = ud_external_device_id


        // The same values are also nested under user_details. logged_in, select_country and
        // user_consent are read directly from preferences here.
        val userDetails = hashMapOf<String, Any>(
            "user_id" to ud_user_id,
            "phone_number" to ud_phone_number,
            "email_address" to (ud_email_address ?: ""),
            "external_device_id" to ud_external_device_id,
            "device_id" to ud_device_id,
            "user_type" to getUserType(),
            "select_language" to getLanguageLabel(),
            "logged_in" to PrefManager.getInstance().isLoggedIn,
            "select_country" to PrefManager.getInstance().countryName.uppercase(),
            "user_consent" to PrefManager.getInstance().isUserConsentChecked
        )
        properties["external_device_id"] = ud_user_id
        properties["user_details"] = userDetails
    }

    fun initIfConsented() {
        // Turning the CDP preference off marks the manager uninitialized, so later calls report
        // errors. Turning it back on makes the next call run initSdk again.
        if (!PrefManager.getInstance().isCdpEnabled) {
            initialized = false
            return
        }
        if (!initialized) {
            initSdk(App.context)
        }
    }

    private fun configureInstance() {
        val hasConsent = PrefManager.getInstance().isUserConsentChecked

        sdkInstance?.sourceName = TreasureDataConfig.sourceName
        sdkInstance?.setDefaultEventTable(TreasureDataConfig.eventTableName)

        // App, locale, model, OS and session fields are appended regardless of consent.
        sdkInstance?.enableAutoAppendAppInfo()
        sdkInstance?.enableAutoAppendLocaleInfo()
        sdkInstance?.enableAutoAppendModelInfo()
        sdkInstance?.enableAutoAppendOsInfo()
        sdkInstance?.enableAutoAppendSessionInfo()

        sdkInstance?.localTimeKey = "local_time"
        // Device and user details are appended only with the user's consent
        if (hasConsent) {
            sdkInstance?.enableAutoAppendDeviceInfo()
            sdkInstance?.enableAutoAppendRecordUuid()
            sdkInstance?.enableAutoAppendUserAgent()
            sdkInstance?.enableAutoAppendUserInfo()
        }

        // The advertising ID lookup runs off the main thread and fills gaid later. A null or blank
        // result leaves it empty.
        CoroutineScope(Dispatchers.IO).launch {
            val id = getGaid(App.context);
            val countryCode = PrefManager.getInstance().countryName.uppercase()
            gaid = if (id.isNullOrBlank()) "" else "$countryCode~G~$id"

        }
    }

    /**
     * Does nothing before initialization. Otherwise it unregisters the event table, flushes, and
     * clears the AnalyticsTracker lists.
     */
    fun shutdown() {
        if (!initialized) return
        sdkInstance?.removeEventTable(TreasureDataConfig.eventTableName)
        flush()
        AnalyticsTracker.clearLists()
    }

    /**
     * Returns an empty string when context is null or no ID is available, and null if the lookup
     * throws.
     */
    private suspend fun getGaid(context: Context?): String? {
        return withContext(Dispatchers.IO) {
            try {
                val info = context?.let { AdvertisingIdClient.getAdvertisingIdInfo(it) }
                info?.id ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    private fun getLanguageLabel(): String{
        val lang = PrefManager.getInstance().region
        val current = LocaleManager.getInstance().getLanguageCode();
        // Returns "English" when the stored region equals the current language code, ignoring
        // case, and "Arabic" for any other value.
        return if (lang.equals(current, true)) "English"
        else "Arabic"
    }

    private fun getUserType(): String {
        // Registered requires stored user info and a guest flag of 0. Anything else counts as
        // Guest.
        return if (AppSession.getInstance()
                .getUserPrefs()
                .hasUserInfo() && AppSession.getInstance().getUserPrefs().guestFlagOrDefault == 0
        ) {
            "Registered"
        } else {
            "Guest"
        }
    }


    private fun initSdk(context: Context?) {
        if (!PrefManager.getInstance().isCdpEnabled) {
            initialized = false
            return
        }
        // Repeated calls do nothing once initialized, and a null context also stops the call.
        if (initialized) return
        if (context == null) return

        try {
            TreasureDataSdk.initialize()
            val settings = TreasureDataConfig.Companion
            // create is called, then its result is replaced by getInstance. If getInstance returns
            // null, init stops, initialized stays false, and deviceId is not read.
            sdkInstance = TreasureDataSdk.create(context, settings.apiKey, settings.endpointUrl)
            // Use the SDK's shared instance from here on
            sdkInstance = TreasureDataSdk.getInstance() ?: return
            configureInstance()
            // Must be set before trackSplashScreen, which checks it and would otherwise do
            // nothing.
            initialized = true
            trackSplashScreen()
        } catch (ignored: Exception) {
            // Ignore initialization failures
        }
        // Also runs after a caught exception, so deviceId is read even if initialization failed.
        deviceId = DeviceInfo.getDeviceId(context)
    }

    fun trackSplashScreen() {
        if (!initialized) return
        // Registers the event table, starts a "splash" session and initializes the
        // AnalyticsTracker lists. shutdown later removes the table and clears those lists.
        sdkInstance?.registerEventTable(TreasureDataConfig.eventTableName)
        val analyticsTracker = AnalyticsTracker
        analyticsTracker.trackSessionStart("splash")
        analyticsTracker.initLists()
    }

    /**
     * Wraps the caller's callback for flushEvents. On success it resets eventCount and then
     * forwards, and errors pass through unchanged.
     */
    private class ForwardingCallback(private val callback: TrackingCallback?) : TrackingCallback {
        override fun onSuccess() {
            TreasureDataManager.eventCount = 0
            callback?.onSuccess()
        }

        override fun onError(errorCode: String?, e: Exception) {
            callback?.onError(errorCode, e)
        }
    }
}
