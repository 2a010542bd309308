/*
 * Turns each analytics call into one Treasure Data event. Every public method picks an event name
 * and page and passes named values to send, which drops nulls and forwards the rest. Three pieces
 * of state outlive single calls: the set of list items already reported, and two flags marking
 * whether a store was already selected or attempted. The matching reset or list-clearing method
 * makes the next event treat items as new and report reselection false again.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.me.util.treasure_data.TreasureDataManager

/**
 * The app's Treasure Data event tracker: each track call sends one event record through
 * TreasureDataManager, with the values the caller passes (nulls are left out).
 */
object AnalyticsTracker {

    /** Callers also reach the tracker as AnalyticsTracker.instance and AnalyticsTracker.Companion. */
    @JvmField val instance: AnalyticsTracker = this
    @JvmField val Companion: AnalyticsTracker = this

    /** Items already sent in a view_item_list event since the lists were last (re)set. */
    private val viewedItems = HashSet<Any>()
    /** Whether a store was already chosen since the last reset: sent as "reselection". */
    private var pickupSelected = false
    /**
     * Same rule as pickupSelected, but for store_selection attempts; it is cleared by
     * resetStoreSelectionEvent, not by resetPickupSelection.
     */
    private var storeSelectionSent = false

    /**
     * Values arrive as name-value pairs, and a null value is left out rather than sent. For
     * example, trackCouponApply(null, "X") sends only label. The page is forwarded unchanged;
     * methods without a page pass an empty string.
     */
    private fun send(event: String, page: String?, vararg values: Pair<String, Any?>) {
        val properties = HashMap<String, Any>()
        for ((key, value) in values) {
            if (value != null) properties[key] = value
        }
        TreasureDataManager.trackEvent(event, properties, page)
    }

    /**
     * Both initLists and clearLists empty the viewed set, so afterwards every item counts as new
     * for trackViewItemList again.
     */
    @JvmStatic fun initLists() { viewedItems.clear() }

    @JvmStatic fun clearLists() { viewedItems.clear() }

    @JvmStatic fun emptyHook() {}

    /**
     * Sends the event name and page with no properties.
     */
    @JvmStatic fun trackSessionStart(page: String?) = send("session_start", page)

    @JvmStatic fun trackEvent(event: String) = send(event, "")

    @JvmStatic fun trackCheckoutStep(event: String, orderId: String?, orderValue: String?, country: String?, label: String?,
                                     paymentType: String?, page: String?, currency: String?) =
        send(event, page, "order_id" to orderId, "value" to orderValue, "country" to country, "label" to label,
            "payment_type" to paymentType, "currency" to currency)

    /**
     * Primitive arguments such as value can't be null, so they are always among the sent
     * properties.
     */
    @JvmStatic fun logEvent(event: String, category: String?, country: String?, label: String?, value: Boolean) =
        send(event, "", "category" to category, "country" to country, "label" to label, "value" to value)

    @JvmStatic fun prepareOtpParams(action: String?, status: String?, message: String?, country: String?, mobile: String?,
                                    screen: String?, flow: String?, extra: String?) =
        send("otp", screen, "action" to action, "status" to status, "message" to message, "country" to country,
            "mobile" to mobile, "flow" to flow, "extra" to extra)

    @JvmStatic fun prepareSwitchParams(action: String?, page: String?, enabled: Boolean) =
        send("switch_click", page, "action" to action, "enabled" to enabled)

    @JvmStatic fun trackSignUpFailure(loginMode: String?, statusCode: Int, message: String?) =
        send("sign_up_failure", "", "login_mode" to loginMode, "status_code" to statusCode, "message" to message)

    @JvmStatic fun trackCouponApply(eventId: String?, label: String?) =
        send("coupon_apply", "", "event_id" to eventId, "label" to label)

    @JvmStatic fun prepareErrorParams(code: Int, message: String?, url: String?) =
        send("api_error", "", "code" to code, "message" to message, "url" to url)

    @JvmStatic fun trackProductCustomization(category: String?, itemName: String?, option: String?, product: Any?) =
        send("product_customization", "", "category" to category, "item_name" to itemName, "option" to option,
            "product" to product)

    @JvmStatic fun trackCustomizationDone(product: Any?, cartItem: Any?) =
        send("customization_done", "", "product" to product, "cart_item" to cartItem)

    @JvmStatic fun trackPromotionView(media: Any?, position: Int) =
        send("promotion_view", "home", "media" to media, "position" to position)

    @JvmStatic fun trackPromotionClick(media: Any?, position: Int) =
        send("promotion_click", "home", "media" to media, "position" to position)

    @JvmStatic fun trackFavoritesClick(media: Any?) = send("favorites_click", "home", "media" to media)

    @JvmStatic fun trackNotificationCentre(source: String?) = send("notification_centre", source)

    @JvmStatic fun trackCityPickupSelect(city: String?) = send("city_pickup_select", "", "city" to city)

    @JvmStatic fun trackCitySelected(city: String?) = send("city_selected", "", "city" to city)

    @JvmStatic fun prepareLocationDetails(address: Any?, streetArea: Any?, addressTypes: Any?, unitDetails: Any?,
                                          submitAddress: Any?, addressType: Any?) =
        send("location_details", "", "address" to address, "street_area" to streetArea, "address_types" to addressTypes,
            "unit_details" to unitDetails, "submit_address" to submitAddress, "address_type" to addressType)

    /**
     * Unlike the other methods, the caller's action becomes the event name (an empty name if null)
     * and label goes as the page.
     */
    @JvmStatic fun prepareCountryCheck(action: String?, label: String?, defaultCountry: String?, country: String?,
                                       serviceable: Boolean) =
        send(action ?: "", label, "default_country" to defaultCountry, "country" to country, "serviceable" to serviceable)

    @JvmStatic fun resetPickupSelection() { pickupSelected = false }

    @JvmStatic fun resetStoreSelectionEvent() { storeSelectionSent = false }

    /**
     * Sends the flag's value from before this call, then sets it. The first store_selected after
     * resetPickupSelection reports reselection false; each later one reports true.
     */
    @JvmStatic fun trackStoreSelected(address: Any?, store: Any?, mode: String?, orderType: String?) {
        send("store_selected", "", "address" to address, "store" to store, "mode" to mode, "order_type" to orderType,
            "reselection" to pickupSelected)
        pickupSelected = true
    }

    /**
     * Same order of steps as trackStoreSelected, with its own flag, so the two events count
     * reselections independently.
     */
    @JvmStatic fun trackStoreSelectionAttempt(address: Any?, store: Any?, mode: String?, orderType: String?) {
        send("store_selection", "", "address" to address, "store" to store, "mode" to mode, "order_type" to orderType,
            "reselection" to storeSelectionSent)
        storeSelectionSent = true
    }

    /**
     * HashSet.add returns false for an item already present, so the filter keeps only unsent items
     * and records them in one step. Nulls are dropped first, and items are compared by equals and
     * hashCode. For example, the lists [A, B] and then [B, C] send [A, B] and then [C], and [A, A]
     * sends [A]. If nothing new remains, no event goes out.
     */
    @JvmStatic fun trackViewItemList(items: List<*>?, currency: String?, category: String?) {
        val newItems = items.orEmpty().filterNotNull().filter { viewedItems.add(it) }
        if (newItems.isEmpty()) return
        send("view_item_list", "menu", "items" to newItems, "currency" to currency, "category" to category)
    }

    @JvmStatic fun trackAddToCart(source: Any?, product: Any?, cartItem: Any?, currency: String?, quantity: Int, page: String?) =
        send("add_to_cart", page, "source" to source, "product" to product, "cart_item" to cartItem,
            "currency" to currency, "quantity" to quantity)

    @JvmStatic fun prepareCartPage(products: Any?, impressions: Any?, section: Any?, page: String?) =
        send("cart_page", page, "products" to products, "impressions" to impressions, "section" to section)

    @JvmStatic fun trackSearchResult(searchTerm: String?, product: Any?) =
        send("search_result", "menu", "search_term" to searchTerm, "product" to product)

    @JvmStatic fun trackPurchase(orderInfo: Any?, currency: String?, couponCode: String?) =
        send("purchase", "", "order" to orderInfo, "currency" to currency, "coupon" to couponCode)

    @JvmStatic fun trackCartValidation(cartItems: Any?, currency: String?, validation: Any?) =
        send("cart_validation", "cart", "cart_items" to cartItems, "currency" to currency, "validation" to validation)

    @JvmStatic fun trackViewCart(cartItems: Any?, deliveryAmount: Any?, amount: Any?, couponCode: String?) =
        send("view_cart", "cart", "cart_items" to cartItems, "delivery_amount" to deliveryAmount, "amount" to amount,
            "coupon" to couponCode)

    /**
     * Here and in the 30-minute methods, the caller's screen becomes the page instead of a fixed
     * one.
     */
    @JvmStatic fun trackDeliveryPromise(label: String?, userType: String?, screen: String?) =
        send("delivery_promise", screen, "label" to label, "user_type" to userType)

    @JvmStatic fun trackDeepLink(data: Any?, url: String?) = send("deep_link", "", "data" to data, "url" to url)

    @JvmStatic fun track30MinDeliveryTag(message: String?, orderType: String?, screen: String?) =
        send("30_min_delivery_tag", screen, "message" to message, "order_type" to orderType)

    @JvmStatic fun track30MinDeliveryPopup(action: String?, description: String?, address: String?, clicked: String?) =
        send("30_min_delivery_popup", "", "action" to action, "description" to description, "address" to address,
            "clicked" to clicked)

    @JvmStatic fun track30MinStoreSelection(action: String?, promise: String?, label: String?, storeId: Any?,
                                            storeName: String?, screen: String?) =
        send("30_min_store_selection", screen, "action" to action, "promise" to promise, "label" to label,
            "store_id" to storeId, "store_name" to storeName)
}
