package com.pelrolia.sdk.common.treasure_data_loyalty

import android.content.Context
import android.text.TextUtils

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataConstants.LoyaltyTreasureDataConfig
import com.pelrolia.sdk.data.remote.NetworkManager

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import t.tc.mtm.slky.cegcp.inappui.DeviceInfo
import thirdparty.libs.shared.support.common.inappui.TrackCallback
import thirdparty.libs.shared.support.common.inappui.TreasureDataClient

/**
 * Manager class for Treasure Data Loyalty integration
 * Handles all Treasure Data Loyalty operations with built-in callback support
 */
object LoyaltyTreasureDataManager {

    private const val TAG = "TreasureData-Loyalty"

    private var td: TreasureDataClient? = null
    private var isInitialized = false
    private var deviceId = ""
    private var errorCode = "501"
    private var eventCounter = 0
    var loyaltyMailId = ""
    var loyaltyPhone = ""
    internal var tdMaidKey = ""


    /**
     * Get the current user type
     */
    fun getUserType(): String {
        // Based only on isPelroliaUser, not on whether a user ID is stored.
        return if (LoyaltyPrefManager.Instance.loyaltyPrefManager.isPelroliaUser) {
            "Enrolled"
        } else {
            "Non Enrolled"
        }
    }

    /**
     * Check if loyalty user is logged in and has a valid user ID
     */
    fun isLoyaltyUserLoggedIn(): Boolean {
        return LoyaltyPrefManager.Instance.loyaltyPrefManager.loyaltyUserId.isNotEmpty()
    }

    /**
     * Initialize Treasure Data Loyalty SDK
     * @param context Android context
     */
    fun initialize(context: Context?) {
        // Disabling CDP clears the flag, so every public call then takes its not-initialized path.
        if (!LoyaltyPrefManager.Instance.instance.isCdpEnable ){
            isInitialized= false
            return
        }

        if (isInitialized) {
            treasureDataLog("TreasureData-Loyalty SDK is already initialized")
            return
        }

        if (context == null) {
            treasureDataLog("Context cannot be null")
            return
        }

        try {
            // Initialize Treasure Data Loyalty
            td = TreasureDataClient.initialize(
                context,
                LoyaltyTreasureDataConfig.API_KEY,
                LoyaltyTreasureDataConfig.API_END_POINT
            )

            // Now get the instance
            td = TreasureDataClient.getInstance()

            // Returning here leaves isInitialized false, so the next trackEvent retries through
            // checkForConfig.
            if (td == null) {
                treasureDataLog("Failed to initialize TreasureData instance")
                return
            }

            configureInstance()
            isInitialized = true
            treasureDataLog("TreasureData-Loyalty SDK initialized successfully")
            // Must follow isInitialized = true, because startSession returns early while the flag
            // is false.
            startSession()
        } catch (e: Exception) {
            treasureDataLog("Error initializing TreasureData SDK $e")
        }

        // Runs after the try block, so deviceId is set even when initialization failed or threw,
        // as long as CDP is enabled, the SDK was not already initialized and context is non-null.
        deviceId = DeviceInfo.getDeviceId(context)
    }

    private fun checkForConfig(){
        if (!LoyaltyPrefManager.Instance.instance.isCdpEnable ){
            isInitialized= false
            return
        }

        if (!isInitialized){
            // Lazy initialization on first use, with the application context.
            initialize(context = NetworkManager.PelroliaAppContext.getAppContext())
        }
    }

    private fun configureInstance() {
        // Consent is read only here, and configureInstance runs once per successful initialize, so
        // a later consent change does not toggle the optional features below.
        val sdkUserConsent = LoyaltyPrefManager.Instance.instance.isUserConsentChecked

        // Basic configuration - always enabled
        td?.setDatabaseName(LoyaltyTreasureDataConfig.DATABASE_NAME)
        td?.setTableName(LoyaltyTreasureDataConfig.TABLE_NAME)
        td?.enableAutoAppend()
        td?.enableAutoUpload()
        td?.enableEncryption()
        td?.enableFileLogging()
        td?.enableDiagnostics()
        td?.setTimeColumn("local_time")

        // Optimization features - only if consent given
        if (sdkUserConsent) {
            td?.enableCompression()
            td?.enableDeduplication()
            td?.enableBatching()
            td?.enableRetry()
        }

        CoroutineScope(Dispatchers.IO).launch {
            val sdkGAID = getGAID(NetworkManager.PelroliaAppContext.getAppContext())
            val sdkUserCountryName = LoyaltyPrefManager.Instance.instance.countryName.uppercase()
            // Runs on the IO dispatcher, so tdMaidKey stays empty until this finishes and earlier
            // events send an empty maid key. Example: countryName "ae" and advertising ID "abc"
            // give "AE~G~abc"; a null result from getGAID is interpolated as the text "null".
            tdMaidKey = "$sdkUserCountryName~G~$sdkGAID"
        }
    }

    /**
     * Returns the advertising ID, an empty string if none is available,
     * or null if reading it failed
     */
    internal suspend fun getGAID(context: Context?): String? {
        // The advertising ID lookup blocks, so it is kept off the main thread. A null context
        // yields "".
        return withContext(Dispatchers.IO) {
            var adInfo: AdvertisingIdClient.Info? = null
            try {
                adInfo = context?.let { AdvertisingIdClient.getAdvertisingIdInfo(it) }
                if (adInfo != null) {
                    return@withContext adInfo.id ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext null
            }
            return@withContext ""
        }
    }

    /**
     * Start a new session
     */
    fun startSession() {
        if (!isInitialized) {
            treasureDataLog("TreasureData-Loyalty SDK is not initialized")
            return
        }
        td?.openSession(LoyaltyTreasureDataConfig.TABLE_NAME)
        treasureDataLog("Session started")
    }

    /**
     * Add loyalty user properties to the provided properties map
     */
    private fun addLoyaltyUserProperties(properties: HashMap<String, Any>) {
        // Any language not starting with "en" (case-insensitive), including an empty one, is
        // reported as Arabic.
        val userProperties = HashMap<String, Any>()
        // Get instance reference
        val instance = LoyaltyPrefManager.Instance

        // Determine language
        val userLanguage = if (instance.instance.language.startsWith("en", true)) {
            "English"
        } else {
            "Arabic"
        }

        // Get user consent status
        val userConsent = instance.instance.isUserConsentChecked

        // Determine user ID
        val userId = if (userConsent) {
            instance.instance.loyaltyUserId
        } else {
            ""
        }

        // Determine device ID
        val deviceUserId = if (userConsent) {
            deviceId
        } else {
            ""
        }
        
        // Email and phone need both a logged-in user and consent; user and device IDs need only
        // consent.
        val emailAddress = if (isLoyaltyUserLoggedIn() && userConsent) {
            loyaltyMailId.lowercase().trim()
        } else {
            ""
        }

        val phoneNumber = if (isLoyaltyUserLoggedIn() && userConsent) {
            loyaltyPhone
        } else {
            ""
        }

        // These writes replace any caller-supplied values under the same keys.
        properties["ud_user_id"] = userId
        properties["ud_device_id"] = deviceUserId
        properties["ud_user_consent"] = userConsent
        properties["ud_user_type"] = getUserType()
        properties["ud_email_address"] = emailAddress
        properties["ud_phone_number"] = phoneNumber
        properties["ud_select_language"] = userLanguage
        // Carries the loyalty user ID, not the device ID.
        properties["ud_external_device_id"] = userId

        // Populating user_details
        userProperties["user_id"] = userId
        userProperties["phone_number"] = phoneNumber
        userProperties["email_address"] = emailAddress
        userProperties["external_device_id"] = userId
        userProperties["device_id"] = deviceUserId
        // Sent as the string "true" or "false", unlike the Boolean user_consent.
        userProperties["is_loyalty_member"] = instance.loyaltyPrefManager.isPelroliaUser.toString()
        userProperties["user_type"] = getUserType()
        userProperties["select_language"] = userLanguage
        // Always true, whatever the login state.
        userProperties["logged_in"] = true
        userProperties["select_country"] = instance.instance.countryName.uppercase()

        userProperties["user_consent"] = userConsent
        properties["external_device_id"] = userId

        // userProperties appended in main map
        properties["user_details"] = userProperties
    }

    /**
     * Add Treasure Data ID properties to the provided properties map
     */
    private fun addTDNewProperties(properties: HashMap<String, Any>) {
        val instance = LoyaltyPrefManager.Instance
        // Get country name in uppercase for consistency
        val sdkUserCountryName = instance.instance.countryName.uppercase()
        val email = if (!loyaltyMailId.isNullOrEmpty()) {
            "$sdkUserCountryName~${loyaltyMailId.trim().lowercase()}"
        } else {
            ""
        }
        val phoneNumber = if (!loyaltyPhone.isNullOrEmpty()) {
            "$sdkUserCountryName~${instance.instance.countryCode.uppercase()}$loyaltyPhone"
        } else {
            ""
        }
        // Example: country "ae" and user ID "42" give "AE~HRD~42".
        val hrd = if (!instance.instance.loyaltyUserId.isNullOrEmpty()) {
            "$sdkUserCountryName~${"HRD"}~${instance.instance.loyaltyUserId}"
        } else {
            ""
        }
        // Example: country "AE" gives "AE~TD~" followed by the client ID.
        val tdClientId = "$sdkUserCountryName~TD~${td?.getClientId()}"
        // Empty until the coroutine in configureInstance has set tdMaidKey.
        val tdMaidIds = if(!tdMaidKey.isNullOrEmpty()) tdMaidKey else ""

        // Only add IDs if user consent is given
        val userConsent = instance.instance.isUserConsentChecked
        // Without consent the keys are still sent, with empty values.
        properties["td_email_address_key"] = if (userConsent) email else ""
        properties["td_phone_number_key"] = if (userConsent) phoneNumber else ""
        properties["td_adp_user_id_key"] = if (userConsent) hrd else ""
        properties["td_app_device_id_key"] = if (userConsent) tdClientId else ""

        // maid
        properties["td_maid_key"] = if (userConsent) tdMaidIds else ""
    }

    /**
     * Track an event with loyalty user properties automatically included
     * Always returns result via callback, no exceptions thrown
     *
     * @param eventName Name of the event to track
     * @param properties Optional event properties
     * @param pageType Type of page where event occurred
     * @param callback Callback for success/error response
     */
    fun trackEvent(
        eventName: String,
        properties: HashMap<String, Any> = HashMap(),
        pageType: String? = "",
        callback: TrackCallback? = null
    ) {
        checkForConfig()
        if (!isInitialized) {
            val error = "TreasureData-Loyalty SDK is not initialized"
            treasureDataLog(error)
            // errorCode is always "501" here.
            callback?.onError(errorCode, Exception(error))
            return
        }
        
        // Checked after initialization, so an uninitialized SDK reports that error first.
        // Whitespace-only names are rejected.
        if (eventName.trim().isEmpty()) {
            val error = "Event-Loyalty name cannot be null or empty"
            treasureDataLog(error)
            callback?.onError(errorCode, Exception(error))
            return
        }

        // Keys are added to the caller's map, so a reused map keeps them; the default argument is
        // a new map on each call.
        try {
            // Add page_type only if provided
            if (!TextUtils.isEmpty(pageType)) {
                // TextUtils.isEmpty is true for null, so pageType is non-null here.
                properties["page_type"] = pageType!!
            }

            // Add brand_code for loyalty
            properties["brand_code"] = "HRD"

            // Add loyalty country ID
            properties["country_id"] = LoyaltyPrefManager.Instance.loyaltyPrefManager.loyaltyCountryId

            // Add loyalty user properties (includes user_details)
            addLoyaltyUserProperties(properties)

            // Add Treasure Data new properties
            addTDNewProperties(properties)

            // Add event name
            properties["event"] = eventName

            // Add record to database
            td?.addRecord(LoyaltyTreasureDataConfig.TABLE_NAME, properties)


            treasureDataLog("Event-Loyalty tracked successfully: $eventName")
            treasureDataLog("Event-Loyalty properties: $properties")

            // Upload events periodically
            eventCounter++
            if (eventCounter >= 20) {
                // Every 20th successfully added event calls the upload, which currently does
                // nothing.
                uploadEventsWithCallback()
                eventCounter = 0
            }

            // Call success callback
            callback?.onSuccess()

        } catch (e: Exception) {
            val errorMsg = "Error tracking event: $eventName $e"
            treasureDataLog(errorMsg)
            callback?.onError(errorCode, e)
        }
    }

    /**
     * Uploading events is currently disabled; this does nothing
     * @param callback Optional callback for upload response
     */
    fun uploadEventsWithCallback(callback: TrackCallback? = null) {
    }

    /**
     * End the current session
     */
    fun endSession() {
        if (!isInitialized) {
            treasureDataLog("TreasureData-Loyalty SDK is not initialized")
            return
        }

        // The session is closed before the pending upload is requested.
        td?.closeSession(LoyaltyTreasureDataConfig.TABLE_NAME)
        treasureDataLog("Session ended")

        // Upload any pending events before ending session
        uploadEventsWithCallback()
    }

    // Logging is disabled
    fun treasureDataLog(message:String){
    }
}
