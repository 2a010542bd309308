/*
 * Holds the rider tracking SDK settings: theme, locale, map keys, collection names, delivery
 * promise settings, payment names and user data. Order screens reach promise times through
 * getPromiseAndBufferTimeForOrder or getPromiseAndBufferTimeForOrderHistory. Both pass the order's
 * store to getPromiseAndBufferTime, which asks resolvePromiseTime for a store value and falls back
 * to the global promise time. The text helpers use isArabicLocale to pick the language of the
 * configured messages. Most fields are mutable, so results depend on their values at call time.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.ThemeMode
import com.sydevan.me.data.model.Store
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import com.torlevex.api.model.order.OrderHistoryList

import java.util.HashMap
import java.util.Locale

import kotlin.Pair

data class RiderSdkConfig(
    var themeMode: ThemeMode,
    var localization: Locale,
    val mapApiKeyGoogle: String,
    val mapKeyHuawei: String,
    val adpFireStoreCollectionName: String,
    val almpFireStoreCollectionName: String,
    var adpRiderTrackingConfigModel: AdpRiderTrackingConfigModel?,
    var deliveryPromiseSettings: DeliveryPromiseSettings?,
    var almpPromiseTimeConfig: Int,
    var thankYouPagePrepTextModel: ThankYouPagePrepTextModel?,
    var cashOnDeliveryId: Int?,
    val adpDataManager: AdpDataManager,
    var paymentNameHashMap: HashMap<String, String>?,
    var currency: String?,
    var userDataModel: UserDataModel?,
    val environmentData: EnvironmentData,
) {
    /**
     * Starts as null and is not a constructor parameter; resolveAlmpPromiseTime uses it when no
     * store is passed.
     */
    var store: Store? = null

    /**
     * Only a Default mode is replaced, so an explicit Dark or Light choice survives and repeated
     * calls change nothing.
     */
    fun applyDefaultTheme(isDark: Boolean) {
        if (themeMode == ThemeMode.Default) {
            themeMode = if (isDark) ThemeMode.Dark else ThemeMode.Light
        }
    }


    fun getSpecialOffersLinkText(): String {
        val msg = deliveryPromiseSettings?.specialOffersLink?.getTextMessage(isArabicLocale()) ?: ""
        // Missing settings, a missing link or empty text all end in the literal fallback.
        return msg.ifEmpty { "Special Offer" }
    }

    fun getPromiseAndBufferTime(store: Store?): Pair<Int, Int> {
        val bufferTimeSeconds = deliveryPromiseSettings?.bufferTime ?: 0
        val storePromiseTime = resolvePromiseTime(store)
        // A store time of 0, including when there is no store, selects the global value; e.g.
        // store 0, promiseTime 30, bufferTime 10 gives Pair(30, 10).
        return if (storePromiseTime != 0) {
            Pair(storePromiseTime, bufferTimeSeconds)
        } else {
            Pair(deliveryPromiseSettings?.promiseTime ?: 0, bufferTimeSeconds)
        }
    }

    fun getPromiseAndBufferTimeForOrder(orderInfo: OrderInfo?): Pair<Int, Int> {
        return getPromiseAndBufferTime(orderInfo?.store)
    }

    fun getPromiseAndBufferTimeForOrderHistory(orderHistoryList: OrderHistoryList?): Pair<Int, Int> {
        return getPromiseAndBufferTime(orderHistoryList?.store)
    }

    fun getDeliveryFailMessage(): String {
        val message = deliveryPromiseSettings?.messages?.onTimeDeliveryFail?.message
        // Only non-empty text gets the literal ${specialOffersLink} placeholder replaced with the
        // link text; otherwise the result is an empty string.
        return message?.getTextMessage(isArabicLocale())?.takeIf { it.isNotEmpty() }?.replace(
            "\${specialOffersLink}",
            getSpecialOffersLinkText(),
        ) ?: ""
    }

    fun isArabicLocale(): Boolean {
        // Only the language code is compared, case-insensitively, so Arabic in any region counts.
        return localization.language.lowercase() == "Ar".lowercase()
    }

    // Uses the store's ALMP promise time when enabled and set, otherwise the given default.
    fun resolveAlmpPromiseTime(defaultPromiseTime: Int, store: Store? = this.store): Int {
        val almpPromiseTime = store?.almpPromiseTime
        // usingDefault must be exactly false, so a null value does not qualify.
        val useAlmp =
            almpPromiseTimeConfig == 1 && almpPromiseTime != null &&
                almpPromiseTime.usingDefault == false
        val almpValue = almpPromiseTime?.promiseTime ?: 0
        // A null, zero or negative value falls back; e.g. config 1, usingDefault false,
        // promiseTime 45 returns 45.
        return if (useAlmp && almpValue > 0) almpValue else defaultPromiseTime
    }

    // Returns 0 without a store; prefers the ALMP promise time when store promise times are enabled.
    fun resolvePromiseTime(store: Store?): Int {
        if (store == null) return 0
        val settings = deliveryPromiseSettings
        // Null settings or flags make this false, and eligibility and the config must both equal
        // exactly 1.
        val useStorePromiseTime =
            settings?.enabled == true &&
                settings.useStorePromiseTime == true &&
                store.eligibleForPromissTime == 1 &&
                almpPromiseTimeConfig == 1
        val almpPromiseTime = store.almpPromiseTime
        if (useStorePromiseTime && almpPromiseTime != null && almpPromiseTime.usingDefault == false) {
            val almpValue = almpPromiseTime.promiseTime ?: 0
            if (almpValue > 0) return almpValue
        }
        // This may itself be 0, which makes getPromiseAndBufferTime use the global promise time.
        return store.promiseTime
    }
}
