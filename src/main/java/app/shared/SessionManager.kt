/*
 * Sends the app's analytics to CleverTap through App.getCleverTap(). When that call returns null,
 * each push is skipped without error. The track methods turn a model into a named event with a map
 * of its properties, and updateLoginStatus sets a profile attribute. Starting, ending and clearing
 * a session write a line to Logger under the "Analytics" tag and nothing else.
 */
package app.shared

import com.sydevan.me.App
import com.torlevex.clevertap.model.AddNewAddress
import com.torlevex.clevertap.model.CheckoutProgress
import com.torlevex.clevertap.model.ProductClick
import com.torlevex.clevertap.model.PromoClick

/**
 * The analytics session of AnalyticsEvents2: sends its address, checkout, product and promo events
 * to CleverTap; the session's start, end and clearing are only logged (CleverTap keeps its own).
 */
object SessionManager {

    fun logMessage(msg: String?) {
        Logger.log("Analytics", msg)
    }

    fun updateLoginStatus(status: String) {
        // This sets the "Status" attribute on the CleverTap user profile rather than recording an
        // event.
        App.getCleverTap()?.pushProfile(hashMapOf<String, Any>("Status" to status))
    }

    fun startSession() {
        Logger.log("Analytics", "session started")
    }

    fun endSession() {
        Logger.log("Analytics", "session ended")
    }

    fun clearTracker() {
        Logger.log("Analytics", "tracker cleared")
    }

    fun trackEvent(event: String?) {
        // A null event name returns before anything is pushed. Any other name is pushed with an
        // empty property map.
        push(event ?: return, HashMap())
    }

    fun trackNewAddress(model: AddNewAddress) {
        push("Add New Address", hashMapOf("AddressType" to model.addressType, "CityId" to model.cityId,
                "AreaId" to model.areaId, "CityName" to model.cityName))
    }

    fun trackCheckoutProgress(model: CheckoutProgress) {
        // Every property is sent under a fixed key, even one the event does not need, such as the
        // coupon when none was applied.
        push("Checkout Progress", hashMapOf("Coupon" to model.coupon, "CheckoutOption" to model.checkoutOption,
                "PaymentOption" to model.paymentOption, "ProductName" to model.productName,
                "Category" to model.category, "Quantity" to model.quantity, "Price" to model.price,
                "ProductPriceCurrency" to model.productPriceCurrency, "DeliveryTime" to model.deliveryTime))
    }

    fun trackProductClick(model: ProductClick) {
        push("Product Click", hashMapOf("ProductName" to model.productName, "Category" to model.category,
                "Price" to model.price))
    }

    fun trackPromoClick(model: PromoClick) {
        push("Promo Click", hashMapOf("Creative" to model.creative, "Position" to model.position,
                "Id" to model.id, "BannerName" to model.bannerName))
    }

    private fun push(event: String, values: HashMap<String, Any>) {
        // The safe call makes each tracking method do nothing while CleverTap is unavailable.
        App.getCleverTap()?.pushEvent(event, values)
    }
}
