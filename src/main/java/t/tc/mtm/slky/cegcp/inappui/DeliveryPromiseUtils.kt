/*
 * Turns delivery-promise settings, store data and order status into the texts and view states of
 * the delivery-promise banner. The text getters read a message in the current language from the
 * settings held by PrefManager. When that message is empty they fall back to a ThemeResources
 * string, and they substitute the "${eta}" or "${specialOffersLink}" placeholder, mostly through
 * fillEtaPlaceholder and getEtaStringResId. The resolve methods pick a promise time in minutes
 * from the settings and the store, and buildPromiseMessages packs that time with an eligibility
 * tag and a message. The two bind methods hide the banner unless the order is a delivery with a
 * positive time, then choose a coupon, review, pending or countdown state. The countdown state
 * goes through updateCountdown, which measures the time left from the first CONFIRMED status log
 * against SessionClock.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.core.content.ContextCompat

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment
import com.sydevan.me.util.AppUtils
import app.shared.StringUtils
import com.hardees.uae.R
import com.sydevan.me.data.model.Store
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import com.sydevan.me.data.model.checkoutApi.OrderInfo.OrderStatus
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.SdmOrderStatusLog
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own: every call reads PrefManager and the resources again, so results
 * follow the current language and settings at the moment of the call.
 */
object DeliveryPromiseUtils {

    @JvmStatic
    fun stripEtaPlaceholder(raw: String?): String {
        // A null message falls back to the delivery_in string, so the result is never null.
        val text = raw ?: ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.delivery_in)
        // Every literal "${eta}" is removed and the rest of the text is kept, so "Delivery in
        // ${eta}" becomes "Delivery in " with its trailing space.
        return text.replace("\${eta}", "")
    }

    /**
     * Returns 0 to mean "no ALMP time": when the store has no ALMP data, when it is marked as
     * using the default, or when its promiseTime is null.
     */
    fun resolveAlmpPromiseMinutes(store: Store): Int {
        val almpPromiseTime = store.almpPromiseTime ?: return 0
        if (almpPromiseTime.usingDefault == true) return 0
        return almpPromiseTime.promiseTime ?: 0
    }

    @JvmStatic
    fun resolvePromiseTime(store: Store, deliverySettings: DeliveryPromiseSettings): Int? {
        val ds = deliverySettings
        // A fixed settings time wins only when store times are switched off: useStorePromiseTime
        // false with promiseTime 45 gives 45, while promiseTime 0 or null falls through to null.
        if (ds.useStorePromiseTime == false && (ds.promiseTime ?: 0) > 0) return ds.promiseTime
        // A null useStorePromiseTime matches neither branch, so it also yields null.
        if (ds.useStorePromiseTime == true) {
            val eff = resolveEffectivePromiseTime(store, deliverySettings)
            // A store time of 0 or less is treated as absent. For example, an effective time of 0
            // returns null rather than 0.
            if (eff > 0) return eff
        }
        return null
    }

    @JvmStatic
    fun resolveEffectivePromiseTime(store: Store, deliverySettings: DeliveryPromiseSettings?): Int {
        // ALMP promise time if promise time is enabled and it is set, else the store's promise time
        val almpMin = resolveAlmpPromiseMinutes(store)
        // Example: ALMP enabled with 25 minutes gives 25. If ALMP is disabled, or its minutes are
        // 0, the store's promiseTime (say 40) is used instead.
        return if (isPromiseTimeEnabled(store, deliverySettings) && almpMin > 0) almpMin else store.promiseTime
    }

    @JvmStatic
    fun buildPromiseMessages(store: Store?, deliverySettings: DeliveryPromiseSettings?, toast: Boolean): Array<String?> {
        // Slot 0 is "PROMISE" or "NO_PROMISE", slot 1 is the localized message or "", and slot 2
        // is the promise minutes as text, or null when none resolves.
        val dPNs = arrayOfNulls<String>(3)
        // When promises are disabled or there is no store, all three slots stay null, which
        // callers can tell apart from an eligible store with empty text.
        if (deliverySettings?.enabled != true || store == null) return dPNs

        // Only the value 1 counts as eligible; any other value, null included, takes the
        // NO_PROMISE branch.
        if (store.eligibleForPromissTime == 1) {
            dPNs[0] = "PROMISE"
            // The toast variant uses the short eligible message and the other variant uses the
            // full one; a missing message becomes "".
            dPNs[1] =
                if (toast) deliverySettings.messages?.storeEligibleShortMessage?.message?.getTextMessage(PrefManager.getInstance().isArabic)
                    ?: ""
                else deliverySettings.messages?.storeEligible?.message?.getTextMessage(
                    PrefManager.getInstance().isArabic
                ) ?: ""
        } else {
            dPNs[0] = "NO_PROMISE"
            dPNs[1] =
                deliverySettings.messages?.storeNotEligible?.message?.getTextMessage(PrefManager.getInstance().isArabic)
                    ?: ""

        }
        // The time is filled in for both eligible and ineligible stores, because
        // resolvePromiseTime does not look at store eligibility.
        val promiseTime = resolvePromiseTime(store, deliverySettings)
        if (promiseTime != null) {
            dPNs[2] = promiseTime.toString()
        }
        return dPNs
    }

    @JvmStatic
    fun buildOrderPendingMessages(store: Store?, deliverySettings: DeliveryPromiseSettings?, toast: Boolean): Array<String?> {
        // Same three-slot layout and early return as buildPromiseMessages, but an eligible store
        // gets the orderPending message.
        val dPNs = arrayOfNulls<String>(3)
        if (deliverySettings?.enabled != true || store == null) return dPNs

        if (store.eligibleForPromissTime == 1) {
            dPNs[0] = "PROMISE"
            dPNs[1] =
                if (toast) deliverySettings.messages?.orderPending?.message?.getTextMessage(PrefManager.getInstance().isArabic)
                    ?: ""
                else deliverySettings.messages?.orderPending?.message?.getTextMessage(
                    PrefManager.getInstance().isArabic
                ) ?: ""
        } else {
            dPNs[0] = "NO_PROMISE"
            dPNs[1] =
                deliverySettings.messages?.storeNotEligible?.message?.getTextMessage(PrefManager.getInstance().isArabic)
                    ?: ""
        }
        val promiseTime = resolvePromiseTime(store, deliverySettings)
        if (promiseTime != null) {
            dPNs[2] = promiseTime.toString()
        }
        return dPNs
    }

    @JvmStatic
    fun getEligibleDeliveryInMessage(eta: Int): String {
        // Missing settings messages become "", which selects the resource fallback below.
        val text =
            PrefManager.getInstance().deliveryPromiseSettings.messages?.eligibleForDeliveryIn?.message?.getTextMessage(
                PrefManager.getInstance().isArabic
            ) ?: ""
        // The fallback string gets its placeholder filled here. Either branch then passes through
        // the final fill, so the returned text carries the ETA, for example "5" formatted with the
        // eta_mins string.
        val s = if (text.isEmpty()) {
            fillEtaPlaceholder(
                ThemeResources.getOrCreate(App.getAppContext())
                    .getString(R.string.eligible_for_promise_delivery),
                eta.toString()
            )
        } else {
            text
        }
        return fillEtaPlaceholder(s, eta.toString())
    }

    @JvmStatic
    fun getLocationNotPromiseMessage(deliveryEta: String): String {
        val text =
            PrefManager.getInstance().deliveryPromiseSettings.messages?.locationStoreNotEligible?.message?.getTextMessage(
                PrefManager.getInstance().isArabic
            ) ?: ""
        val s = if (text.isEmpty()) {
            // The fallback is the location_not_promise string, used when the
            // locationStoreNotEligible message is empty.
            ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.location_not_promise)
        } else {
            text
        }
        val resId = getEtaStringResId(deliveryEta)
        // The ETA text is built inline in the same way fillEtaPlaceholder builds it. deliveryEta
        // is passed unchanged, so it can be any text, not only a number.
        val toast = String.format(ThemeResources.getOrCreate(App.getAppContext()).getString(resId), deliveryEta)
        return s.replace("\${eta}", toast)
    }

    @JvmStatic
    fun getOrderConfirmedMessage(): String {
        val text =
            PrefManager.getInstance().deliveryPromiseSettings.messages?.orderConfirmed?.message?.getTextMessage(
                PrefManager.getInstance().isArabic
            ) ?: ""
        val s = if (text.isEmpty()) {
            // Unlike getOrderPendingMessage, the empty check happens before stripping, so a
            // configured message consisting only of "${eta}" ends up as "" rather than falling
            // back.
            ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.time_deliver_confirm)
        } else {
            text
        }
        // The ETA is removed, not filled, because the banner shows the time in its own view beside
        // this text.
        return stripEtaPlaceholder(s)
    }

    @JvmStatic
    fun getOrderPendingMessage(): String {
        val text = PrefManager.getInstance().deliveryPromiseSettings.messages?.orderPending?.message?.getTextMessage(
            PrefManager.getInstance().isArabic
        ) ?: ""
        // Stripping before the empty check means a configured message made only of "${eta}" falls
        // back to the time_deliver_pending string.
        val filtered = stripEtaPlaceholder(text)

        return filtered.isEmpty()
            .let {
                if (it) {
                    ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.time_deliver_pending)
                } else {
                    filtered
                }
            }
    }

    @JvmStatic
    fun getWaitWhileReviewingMessage(): String {
        val text =
            PrefManager.getInstance().deliveryPromiseSettings.messages?.waitWhileReviewing?.message?.getTextMessage(
                PrefManager.getInstance().isArabic
            ) ?: ""
        // An empty configured message falls back to the promise_delivery_review string; the bind
        // methods and updateCountdown show this text once the promised time has passed or is still
        // unknown.
        return text.ifEmpty { ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.promise_delivery_review) }
    }

    @JvmStatic
    fun getCouponSharedMessage(): String {
        val text =
            PrefManager.getInstance().deliveryPromiseSettings.messages?.couponShared?.message?.getTextMessage(
                PrefManager.getInstance().isArabic
            ) ?: ""
        // An empty configured message falls back to coupon_shared_message; the FAILED banner shows
        // it as its expandable detail text.
        return text.ifEmpty { ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.coupon_shared_message) }
    }

    @JvmStatic
    fun getCouponSharedTitle(): String {
        val text =
            PrefManager.getInstance().deliveryPromiseSettings.messages?.couponShared?.title?.getTextMessage(
                PrefManager.getInstance().isArabic
            ) ?: ""
        // An empty configured title falls back to coupon_shared_title; callers pass it through
        // fillEtaPlaceholder, so it may contain "${eta}".
        return text.ifEmpty { ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.coupon_shared_title) }
    }

    /** The cart's promise message without its ETA placeholder (the time shows beside it). */
    @JvmStatic
    fun getPromiseMessage(message: String?): String = stripEtaPlaceholder(message)

    /** The promise minutes as the ETA text ("${eta}" filled). */
    @JvmStatic
    fun formatPromiseTime(minutes: String): String = fillEtaPlaceholder("\${eta}", minutes)

    /** The promise message with its ETA filled, as the delivery-promise events send it. */
    @JvmStatic
    fun getPromiseLabel(message: String, minutes: String): String = fillEtaPlaceholder(message, minutes)

    @JvmStatic
    fun fillEtaPlaceholder(template: String, eta: String): String {
        // The ETA is checked as a number only to pick the string: "3" selects eta_mins, while "2"
        // or a non-number selects eta_min.
        val resId = getEtaStringResId(eta)
        // String.format uses the default locale, and the resulting text replaces every "${eta}" in
        // the template.
        val etaText = String.format(ThemeResources.getOrCreate(App.getAppContext()).getString(resId), eta)
        return template.replace("\${eta}", etaText)
    }

    @JvmStatic
    fun filterConfirmedLogs(orderStatusLogs: List<SdmOrderStatusLog>): List<SdmOrderStatusLog> {
        // Keeps input order, and updateCountdown reads element 0, so the first CONFIRMED entry in
        // the server list sets the countdown start.
        val filteredList = mutableListOf<SdmOrderStatusLog>()
        for (sdmOrderStatusLog in orderStatusLogs) {
            // The match ignores case, and a null status value never equals "CONFIRMED", so such
            // logs are dropped.
            if (sdmOrderStatusLog.sdmOrderStatusValue.equals(
                    "CONFIRMED",
                    ignoreCase = true
                )
            ) {
                filteredList.add(sdmOrderStatusLog)
            }
        }
        return filteredList
    }

    @JvmStatic
    fun isPromiseTimeEnabled(store: Store?, deliverySettings: DeliveryPromiseSettings?): Boolean {
        // All three settings conditions must hold: settings present, enabled true and
        // useStorePromiseTime true. A null flag counts as false.
        if (store == null || deliverySettings == null || deliverySettings.enabled != true || deliverySettings.useStorePromiseTime != true) return false
        // Beyond the settings, the store must be eligible (1) and the app-wide almpPromiseTime
        // preference must also be 1.
        return store.eligibleForPromissTime == 1
                && PrefManager.getInstance().almpPromiseTime == 1
    }

    /**
     * Status text for an order; for DELIVERED orders it depends on the promise result
     * (SUCCESS or FAILED) and on whether it is shown as a toast.
     */
    @JvmStatic
    fun getOrderStatusMessage(
        orderStatus: OrderStatus?,
        deliveryPromise: String?,
        deliveryTime: Int,
        eta: String?,
        toast: Boolean
    ): String {
        // Branches return early. DELIVERED with SUCCESS and toast true matches no return, so it
        // reaches the final empty string, as do DELIVERED with no result and any status not
        // listed.
        when (orderStatus) {
            OrderStatus.DELIVERED ->
                if (!deliveryPromise.isNullOrEmpty()
                    && deliveryPromise.equals("SUCCESS", true)
                ) {
                    if (!toast) return getOnTimeDeliverySuccessMessage()

                } else if (!deliveryPromise.isNullOrEmpty()
                    && deliveryPromise.equals("FAILED", true)
                ) {
                    // A FAILED toast shows the coupon title with its ETA filled from deliveryTime;
                    // the non-toast case gets the on-time failure message with the offers link
                    // filled in.
                    return if (toast) fillEtaPlaceholder(getCouponSharedTitle(), deliveryTime.toString())
                    else getOnTimeDeliveryFailMessage()
                }

            OrderStatus.PENDING ->
                return if (eta.equals(eta, true)) {
                    // The pending text has its ETA stripped, then gets a space and the formatted
                    // minutes appended, for example the pending text, a space, then "30" formatted
                    // with eta_mins.
                    getOrderPendingMessage() + " " + formatEtaTime(
                        deliveryTime.toString()
                    )
                } else {
                    getEligibleDeliveryInMessage(deliveryTime)
                }

            OrderStatus.CONFIRMED, OrderStatus.BEING_PREPARED,
            OrderStatus.READY, OrderStatus.ON_THE_WAY ->
                return if (eta.equals(eta, true)) {
                    // All four in-progress statuses share the confirmed message, which has its ETA
                    // stripped.
                    getOrderConfirmedMessage()
                } else {
                    getEligibleDeliveryInMessage(deliveryTime)
                }

            else -> {}
        }
        return ""
    }

    /**
     * Status text for an order history entry; for DELIVERED orders it depends on the promise result
     * (SUCCESS or FAILED) and on whether it is shown as a toast.
     */
    @JvmStatic
    fun getOrderHistoryStatusMessage(
        orderStatus: OrderHistoryList.OrderStatus?,
        deliveryPromise: String?,
        deliveryTime: Int,
        eta: String?,
        toast: Boolean
    ): String {
        // Mirrors getOrderStatusMessage branch for branch, but over the order-history status enum.
        when (orderStatus) {
            OrderHistoryList.OrderStatus.DELIVERED ->
                if (!deliveryPromise.isNullOrEmpty()
                    && deliveryPromise.equals("SUCCESS", true)
                ) {
                    if (!toast) return getOnTimeDeliverySuccessMessage()

                } else if (!deliveryPromise.isNullOrEmpty()
                    && deliveryPromise.equals("FAILED", true)
                ) {
                    // Same result as the FAILED branch in getOrderStatusMessage: coupon title for
                    // a toast, failure message otherwise.
                    return if (toast) fillEtaPlaceholder(getCouponSharedTitle(), deliveryTime.toString())
                    else getOnTimeDeliveryFailMessage()
                }

            OrderHistoryList.OrderStatus.PENDING ->
                return if (eta.equals(eta, true)) {
                    getOrderPendingMessage() + " " + formatEtaTime(
                        deliveryTime.toString()
                    )
                } else {
                    getEligibleDeliveryInMessage(deliveryTime)
                }

            OrderHistoryList.OrderStatus.CONFIRMED, OrderHistoryList.OrderStatus.BEING_PREPARED,
            OrderHistoryList.OrderStatus.READY, OrderHistoryList.OrderStatus.ON_THE_WAY ->
                return if (eta.equals(eta, true)) {
                    getOrderConfirmedMessage()
                } else {
                    getEligibleDeliveryInMessage(deliveryTime)
                }

            else -> {}
        }
        return ""
    }

    @JvmStatic
    fun getSpecialOffersLinkText(): String {
        val raw =
            PrefManager.getInstance().deliveryPromiseSettings.specialOffersLink?.getTextMessage(
                PrefManager.getInstance().isArabic
            )
                ?: ""
        // Falls back to the s_special_offer string; getOnTimeDeliveryFailMessage inserts the
        // result into its template.
        return raw.ifEmpty {
            ThemeResources.getOrCreate(App.getAppContext())
                .getString(R.string.s_special_offer)
        }
    }

    @JvmStatic
    fun getOnTimeDeliveryFailMessage(): String {
        val template = PrefManager.getInstance().deliveryPromiseSettings.messages?.onTimeDeliveryFail?.message?.getTextMessage(
            PrefManager.getInstance().isArabic
        ) ?: ""
        val t = template.ifEmpty {
            ThemeResources.getOrCreate(App.getAppContext())
                .getString(R.string.time_deliver_fail)
        }
        // Every "${specialOffersLink}" in the failure text is replaced; "${eta}" is left as it is.
        return t.replace("\${specialOffersLink}", getSpecialOffersLinkText())
    }

    @JvmStatic
    fun getOnTimeDeliverySuccessMessage(): String {
        val msg = PrefManager.getInstance().deliveryPromiseSettings.messages?.onTimeDeliverySuccess?.message?.getTextMessage(
            PrefManager.getInstance().isArabic
        ) ?: ""
        // An empty configured success message falls back to the time_deliver_success string.
        return msg.ifEmpty {
            ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.time_deliver_success)
        }
    }

    @JvmStatic
    fun bindOrderDeliveryPromise(
        orderType: String?,
        orderStatus: OrderStatus?, deliveryPromise: String?,
        deliveryTime: Int, eta: String?, orderDetail: OrderInfo,
        clDeliveryPromise: ConstraintLayout, flTimer: FrameLayout,
        tvDeliveryPromiseMessage: AppCompatTextView, ivInfo: TextView,
        ivOrderPromiseStatus: AppCompatImageView, tvDeliveryPromiseDetail: AppCompatTextView,
        tvDeliveryPromiseTime: AppCompatTextView
    ) {
        // The banner only appears for DELIVERY orders (case ignored) with a positive time. A time
        // of 0 or less, or a null or empty type, hides it and returns before any view is touched.
        if (deliveryTime <= 0 || StringUtils.isEmpty(orderType) || !orderType.equals("DELIVERY", true)) {
            clDeliveryPromise.visibility = View.GONE
            return
        }

        // Clearing the click handler first means only the FAILED branch, which calls
        // bindExpandListeners, ends up with a toggling container.
        clDeliveryPromise.setOnClickListener(null) // remove older listener
        getOrderStatusMessage(orderStatus, deliveryPromise, deliveryTime, eta, false)

        // A FAILED promise is checked before the status, so it shows the coupon banner whatever
        // the status of the order.
        if (!StringUtils.isEmpty(deliveryPromise) && deliveryPromise.equals("FAILED", true)) {
            clDeliveryPromise.background.setColorFilter(
                ContextCompat.getColor(App.getAppContext(), R.color.cart_dotted_green),
                PorterDuff.Mode.SRC_IN
            )
            // The tint is drawn at 45 of 255 alpha, so the background shows only a faint green.
            clDeliveryPromise.background.alpha = 45
            flTimer.visibility = View.GONE
            tvDeliveryPromiseMessage.setTextColor(
                ThemeResources.getOrCreate(App.getAppContext()).getColor(R.color.cart_dotted_green)
            )
            tvDeliveryPromiseMessage.setText(
                fillEtaPlaceholder(getCouponSharedTitle(), deliveryTime.toString())
            )
            val detailText = getCouponSharedMessage()
            tvDeliveryPromiseDetail.text = detailText
            tvDeliveryPromiseDetail.setTextColor(
                ThemeResources.getOrCreate(App.getAppContext()).getColor(R.color.c_order_history_des)
            )
            ivInfo.visibility = View.VISIBLE
            ivOrderPromiseStatus.setImageResource(R.drawable.delivery_coupon_icon)
            ivOrderPromiseStatus.setPadding(4, 4, 4, 4)
            clDeliveryPromise.visibility = View.VISIBLE
            trackPromiseView(detailText)
            // Binds the toggle on both the container and ivInfo, so tapping either one shows or
            // hides the coupon detail.
            bindExpandListeners(clDeliveryPromise, tvDeliveryPromiseDetail, ivInfo)
            return
        }

        when {
            // A delivered order with no promise result yet shows the review message and no timer.
            orderStatus == OrderStatus.DELIVERED &&
                    StringUtils.isEmpty(deliveryPromise) -> {
                tvDeliveryPromiseMessage.text = getWaitWhileReviewingMessage()
                flTimer.visibility = View.GONE
                clDeliveryPromise.visibility = View.VISIBLE
                trackPromiseView(getWaitWhileReviewingMessage())
                return
            }

            orderStatus == OrderStatus.PENDING -> {
                tvDeliveryPromiseMessage.text = getOrderPendingMessage()
                // A pending order shows its message and the formatted promise minutes in the timer
                // view, not a live countdown.
                tvDeliveryPromiseTime.text = formatEtaTime(deliveryTime.toString())
                val combined = getOrderPendingMessage() + " " + formatEtaTime(deliveryTime.toString())
                flTimer.visibility = View.VISIBLE
                clDeliveryPromise.visibility = View.VISIBLE
                trackPromiseView(combined)
                return
            }

            orderStatus == OrderStatus.CONFIRMED ||
                    orderStatus == OrderStatus.BEING_PREPARED ||
                    orderStatus == OrderStatus.READY ||
                    orderStatus == OrderStatus.ON_THE_WAY -> {
                val confirmedMessage = getOrderConfirmedMessage()
                tvDeliveryPromiseMessage.text = confirmedMessage
                flTimer.visibility = View.VISIBLE
                // The container is made visible before updateCountdown, so any hiding done there
                // stays in effect.
                clDeliveryPromise.visibility = View.VISIBLE
                // Only CONFIRMED logs are passed on, because the countdown measures from
                // confirmation.
                val confirmedLogs = filterConfirmedLogs(orderDetail.sdmOrderStatusLog)
                updateCountdown(
                    confirmedLogs.toList(),
                    deliveryTime.toLong(),
                    tvDeliveryPromiseMessage,
                    flTimer,
                    confirmedMessage,
                    orderDetail.orderType,
                    clDeliveryPromise,
                    tvDeliveryPromiseTime
                )
                return
            }

            else -> {
                // Any other status, including null, hides the banner.
                clDeliveryPromise.visibility = View.GONE
                return
            }
        }



    }

    @JvmStatic
    fun bindOrderHistoryPromise(
        orderType: String?,
        orderStatus: OrderHistoryList.OrderStatus?, deliveryPromise: String?,
        deliveryTime: Int, eta: String?, orderDetail: OrderHistoryList,
        clDeliveryPromise: ConstraintLayout, flTimer: FrameLayout,
        tvDeliveryPromiseMessage: AppCompatTextView, ivInfo: TextView,
        ivOrderPromiseStatus: AppCompatImageView, tvDeliveryPromiseDetail: AppCompatTextView,
        tvDeliveryPromiseTime: AppCompatTextView
    ) {
        // Same entry guard as bindOrderDeliveryPromise: only DELIVERY orders with a positive time
        // are shown.
        if (deliveryTime <= 0 || StringUtils.isEmpty(orderType) || !orderType.equals("DELIVERY", true)) {
            clDeliveryPromise.visibility = View.GONE
            return
        }

        clDeliveryPromise.setOnClickListener(null) // remove older listener
        // A recycled row gets back the time text, tint and colors that an earlier FAILED promise's
        // coupon block changed.
        tvDeliveryPromiseTime.visibility = View.VISIBLE
        // The background may be null here, so the safe calls skip the reset; the FAILED branch
        // below reads the background without a null check.
        clDeliveryPromise.background?.clearColorFilter()
        clDeliveryPromise.background?.alpha = 255
        // The time view is never recolored, so its colors serve as the default for the message and
        // detail views.
        tvDeliveryPromiseMessage.setTextColor(tvDeliveryPromiseTime.textColors)
        tvDeliveryPromiseDetail.setTextColor(tvDeliveryPromiseTime.textColors)
        tvDeliveryPromiseDetail.text = ""
        // The history row goes through getOrderHistoryStatusMessage and its order-history enum.
        getOrderHistoryStatusMessage(orderStatus, deliveryPromise, deliveryTime, eta, false)

        // As in the order-detail binder, FAILED takes priority over every status branch below it.
        if (!StringUtils.isEmpty(deliveryPromise) && deliveryPromise.equals("FAILED", true)) {
            clDeliveryPromise.background.setColorFilter(
                ContextCompat.getColor(App.getAppContext(), R.color.cart_dotted_green),
                PorterDuff.Mode.SRC_IN
            )
            clDeliveryPromise.background.alpha = 45
            flTimer.visibility = View.GONE
            tvDeliveryPromiseMessage.setTextColor(
                ThemeResources.getOrCreate(App.getAppContext()).getColor(R.color.cart_dotted_green)
            )
            tvDeliveryPromiseMessage.setText(
                fillEtaPlaceholder(getCouponSharedTitle(), deliveryTime.toString())
            )
            // Unlike the order-detail binder, this branch also hides the time text, which the
            // reset above shows again on the next bind.
            tvDeliveryPromiseTime.visibility = View.GONE
            val detailText = getCouponSharedMessage()
            tvDeliveryPromiseDetail.text = detailText
            tvDeliveryPromiseDetail.setTextColor(
                ThemeResources.getOrCreate(App.getAppContext()).getColor(R.color.c_order_history_des)
            )
            ivInfo.visibility = View.VISIBLE
            ivOrderPromiseStatus.setImageResource(R.drawable.delivery_coupon_icon)
            ivOrderPromiseStatus.setPadding(4, 4, 4, 4)
            clDeliveryPromise.visibility = View.VISIBLE
            trackPromiseView(detailText)
            bindExpandListeners(clDeliveryPromise, tvDeliveryPromiseDetail, ivInfo)
            return
        }

        when {
            // A delivered order with no result shows the review message with the time text and
            // timer hidden.
            orderStatus == OrderHistoryList.OrderStatus.DELIVERED &&
                    StringUtils.isEmpty(deliveryPromise) -> {
                tvDeliveryPromiseMessage.text = getWaitWhileReviewingMessage()
                tvDeliveryPromiseTime.visibility = View.GONE
                flTimer.visibility = View.GONE
                clDeliveryPromise.visibility = View.VISIBLE
                trackPromiseView(getWaitWhileReviewingMessage())
                return
            }

            orderStatus == OrderHistoryList.OrderStatus.PENDING -> {
                tvDeliveryPromiseMessage.text = getOrderPendingMessage()
                tvDeliveryPromiseTime.text = formatEtaTime(deliveryTime.toString())
                val combined = getOrderPendingMessage() + " " + formatEtaTime(deliveryTime.toString())
                flTimer.visibility = View.VISIBLE
                clDeliveryPromise.visibility = View.VISIBLE
                trackPromiseView(combined)
                return
            }

            orderStatus == OrderHistoryList.OrderStatus.CONFIRMED ||
                    orderStatus == OrderHistoryList.OrderStatus.BEING_PREPARED ||
                    orderStatus == OrderHistoryList.OrderStatus.READY ||
                    orderStatus == OrderHistoryList.OrderStatus.ON_THE_WAY -> {
                val confirmedMessage = getOrderConfirmedMessage()
                tvDeliveryPromiseMessage.text = confirmedMessage
                flTimer.visibility = View.VISIBLE
                // The countdown starts from the first CONFIRMED log in the entry's status list.
                val confirmedLogs = filterConfirmedLogs(orderDetail.sdmOrderStatusLog)
                updateCountdown(
                    confirmedLogs.toList(),
                    deliveryTime.toLong(),
                    tvDeliveryPromiseMessage,
                    flTimer,
                    confirmedMessage,
                    orderDetail.orderType,
                    clDeliveryPromise,
                    tvDeliveryPromiseTime
                )
                // Setting the container visible after updateCountdown overrides any GONE set
                // there, so the banner stays shown even when there are no logs, no server time, or
                // an exception.
                clDeliveryPromise.visibility = View.VISIBLE
                return
            }

            else -> {
                clDeliveryPromise.visibility = View.GONE
                return
            }
        }



    }

    fun updateCountdown(
        sdmLogs: List<SdmOrderStatusLog>,
        deliveryTimeMinutes: Long,
        tvDeliveryPromiseMessage: AppCompatTextView,
        flTimer: FrameLayout,
        deliveryPromiseMessage: String,
        orderType: String,
        clDeliveryPromise: ConstraintLayout,
        tvDeliveryPromiseTime: AppCompatTextView
    ) {
        // Both a confirmation log and a positive SessionClock time are needed; without either, the
        // whole banner is hidden.
        if (sdmLogs.isNotEmpty() && SessionClock.getInstance().getCurrentTime() > 0) {
            try {
                // A null updatedAt counts as epoch 0, so the deadline lies in the far past and the
                // review message is shown.
                val updatedAt = sdmLogs[0].updatedAt ?: 0L
                val updatedInstant = Instant.ofEpochMilli(updatedAt)
                val serverInstant = Instant.ofEpochMilli(SessionClock.getInstance().getCurrentTime())
                // deliveryTimeMinutes is a Long, so the millisecond arithmetic is done in Long.
                // Example: updatedAt 1,000,000 with 30 minutes gives a deadline of 2,800,000.
                val deliveryEndUtc = updatedInstant.plusMillis(deliveryTimeMinutes * 60 * 1000)
                // Past the deadline, the review message replaces the countdown and the time text
                // and timer are hidden.
                if (serverInstant.isAfter(deliveryEndUtc)) {
                    tvDeliveryPromiseMessage.text = getWaitWhileReviewingMessage()
                    tvDeliveryPromiseTime.visibility = View.GONE
                    flTimer.visibility = View.GONE
                    return
                }
                val remainingTime = Duration.between(serverInstant, deliveryEndUtc)
                // Catches the instant exactly at the deadline, where isAfter is false but the
                // remaining time is 0.
                if (remainingTime.toMillis() <= 0) {
                    tvDeliveryPromiseMessage.text = getWaitWhileReviewingMessage()
                    tvDeliveryPromiseTime.visibility = View.GONE
                    flTimer.visibility = View.GONE
                } else {
                    // Example: server time 2,000,000 with deadline 2,800,000 leaves 800,000 ms,
                    // which is 13 minutes and 20 seconds, rounded up to "14 MINS".
                    tvDeliveryPromiseTime.text = formatRemainingTime(remainingTime.toMillis())
                    flTimer.visibility = View.VISIBLE
                    // Both analytics calls fire on every positive-time call, tagged with the
                    // confirmed message, the order type and OrderDetailsFragment's simple name.
                    AnalyticsEvents.logThirtyMinTag(
                        deliveryPromiseMessage,
                        orderType,
                        OrderDetailsFragment::class.java.simpleName
                    )
                    AnalyticsTracker.track30MinDeliveryTag(
                        deliveryPromiseMessage,
                        orderType,
                        OrderDetailsFragment::class.java.simpleName
                    )
                }
            } catch (e: Exception) {
                AppUtils.logException(e)
                // Any failure while computing or showing the time is logged and the banner is
                // hidden rather than left half-filled.
                clDeliveryPromise.visibility = View.GONE
            }
        } else {
            clDeliveryPromise.visibility = View.GONE
        }
    }

    @JvmStatic
    fun formatRemainingTime(millis: Long): String {
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        // All whole minutes are counted, hours included. For 3,700,000 ms, minutes is 61, and
        // with 40 leftover seconds the text is "62 MINS".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        // seconds is only the remainder within the last minute, from 0 to 59.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
        var totalMinutes = minutes
        // Any leftover second rounds the minute count up: 60,000 ms gives 1 ("1 MIN"), and 90,000
        // ms gives 2 ("2 MINS").
        if (seconds > 0) {
            totalMinutes += 1
        }
        if (totalMinutes <= 0 && seconds > 0) {
            totalMinutes = 1
        }
        // Only counts above 1 take the plural form, so 0 and 1 both use the singular literal in
        // either language.
        return if (totalMinutes > 1) {
            if (PrefManager.getInstance().isArabic) {
                "\u062f\u0642\u0627\u0626\u0642\u200e $totalMinutes"
            } else {
                "${totalMinutes} MINS"
            }
        } else {
            if (PrefManager.getInstance().isArabic) {
                "\u062f\u0642\u064a\u0642\u0629\u200e $totalMinutes"
            } else {
                "${totalMinutes} MIN"
            }
        }
    }

    @JvmStatic
    fun formatEtaTime(eta: String): String {
        val resId = getEtaStringResId(eta)
        // Formats the ETA text alone, with no template; the pending banners and messages place it
        // after the pending text.
        return String.format(ThemeResources.getOrCreate(App.getAppContext()).getString(resId), eta)
    }

    fun getEtaStringResId(eta: String): Int {
        val etaValue = eta.toIntOrNull()
        // Picks eta_mins only for whole numbers above 2. For example, "3" gives eta_mins, while
        // "2", "-5", "" or "abc" give eta_min.
        return if (etaValue != null && etaValue.toInt() > 2) R.string.eta_mins else R.string.eta_min
    }

    fun trackPromiseView(message: String) {
        // no-op
    }

    fun toggleExpanded(detailView: AppCompatTextView, ivInfo: TextView) {
        // Visibility of the detail view is the only expanded state, so the arrow always matches
        // whatever the view currently shows.
        if (detailView.getVisibility() == View.VISIBLE) {
            detailView.setVisibility(View.GONE)
            val collapse: Drawable? =
                ThemeResources.getOrCreate(App.getAppContext()).getDrawable(R.drawable.ic_expand_arrow)
            // When collapsing, ivInfo gets the ic_expand_arrow at its end; a null drawable clears
            // the end icon.
            ivInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, collapse, null)
        } else {
            detailView.setVisibility(View.VISIBLE)
            val expand: Drawable? =
                ThemeResources.getOrCreate(App.getAppContext()).getDrawable(R.drawable.ic_collapse_arrow)
            // When expanding, ivInfo gets the ic_collapse_arrow at its end.
            ivInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, expand, null)
        }
    }

    fun bindExpandListeners(
        clDeliveryPromise: ConstraintLayout,
        tvDeliveryPromiseDetail: AppCompatTextView,
        ivInfo: TextView
    ) {
        // Each call replaces the container's earlier listener. Both listeners capture the same two
        // views, so taps on either stay in step.
        clDeliveryPromise.setOnClickListener {
            toggleExpanded(
                tvDeliveryPromiseDetail,
                ivInfo
            )
        }
        ivInfo.setOnClickListener {
            toggleExpanded(
                tvDeliveryPromiseDetail,
                ivInfo
            )
        }
    }
}
