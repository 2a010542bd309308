/*
 * Shows a RecyclerView of a customer's orders, picking a delivery or kiosk card for each one and
 * keeping bound cards current from live tracking callbacks. Every bound card registers callbacks
 * on one shared OrderTrackingListener2. A delivery card first listens on a collection named by
 * SdkConfigDataHelper. When that callback delivers null, the card listens again by brand name and
 * draws from the order status instead. A kiosk card listens only when its address subtype is
 * allowed. Spin animations for the status icon live in an adapter-wide map keyed by adapter
 * position, and each card holds its own countdown timer, which is cancelled when the card is
 * recycled.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.utils.extensions.appResources
import com.app.ridertrackinglibrary.utils.extensions.setIcon
import com.app.ridertrackinglibrary.utils.extensions.setVisibleIf
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.google.firebase.firestore.FirebaseFirestore
import com.torlevex.api.model.order.OrderHistoryList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.shared.common.core.sdk.inappui.PromiseTimeCalculator
import com.app.ridertrackinglibrary.R
import app.tracking.shared.ui.common.inappui.CountdownTimer
import com.app.ridertrackinglibrary.databinding.OrderDeliveryItemBinding
import com.app.ridertrackinglibrary.databinding.OrderKioskItemBinding
import app.tracking.shared.ui.common.inappui.OrderStatusResolver
import com.app.ridertrackinglibrary.databinding.OrderSummaryItemBinding
import t.tc.mtm.slky.cegcp.inappui.OrderTrackingListener2
import app.tracking.shared.ui.common.inappui.StatusTextFormatter
import app.shared.TimeFormatter

/**
 * paymentMethodId is compared with each order's payment method id to decide the card-payment
 * wording. allowedAddressTypes decides whether a kiosk card listens for updates, and
 * visibleAddressTypes decides whether its timer may show. prepTimeOffset is passed as the maximum
 * prep time to the kiosk countdown.
 */
class OrderTrackingAdapter(
    firestore: FirebaseFirestore,
    private val context: Context,
    val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val brandNameADP: String,
    private val paymentMethodId: Int?,
    private val timezone: String?,
    private val allowedAddressTypes: ArrayList<String>?,
    private val visibleAddressTypes: ArrayList<String>?,
    private val prepTimeOffset: Int,
    private val onItemClicked: (OrderHistoryList) -> Unit,
    private val onItemRemoved: (OrderHistoryList) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the adapter's own list. Holders look items up in it by their current binding
     * position when tapped, and close taps remove items from it directly.
     */
    private val orders = arrayListOf<OrderHistoryList>()
    /**
     * One listener object is shared by every holder, so removeAllListeners detaches the callbacks
     * of all rows at once.
     */
    private val firestoreListener = OrderTrackingListener2(firestore)
    /**
     * This flag belongs to the adapter, not to a holder, so the widget view event is logged once
     * across all delivery cards for this adapter instance.
     */
    private var viewLogged = false

    companion object {
        const val TYPE_DELIVERY = 1
        const val TYPE_KIOSK = 2
        const val TYPE_SUMMARY = 3
    }

    /**
     * The keys are adapter positions, not holders. Callers check containsKey before starting a
     * spin so that two animators do not run on the same icon. stopRotation removes the entry, so a
     * later start for that position creates a fresh animator.
     */
    private val rotationAnimators = mutableMapOf<Int, ObjectAnimator>()

    /**
     * Besides cancelling every spin, this detaches all Firestore callbacks, so rows bound before
     * the call stop receiving updates.
     */
    fun stopAllRotations() {
        firestoreListener.removeAllListeners()
        rotationAnimators.forEach { it.value.cancel() }
    }

    /**
     * Only detaches the callbacks. Running spin animations keep going.
     */
    fun stopListening() {
        firestoreListener.removeAllListeners()
    }

    override fun getItemCount(): Int = orders.size

    /**
     * An order whose address subtype is exactly "DELIVERY" gets the delivery card. Every other
     * order, including one with no address or subtype, gets the kiosk card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (orders[position].address?.addressSubType == "DELIVERY") TYPE_DELIVERY else TYPE_KIOSK
    }

    /**
     * Spins the icon one full turn every 1000 ms at constant speed and repeats until cancelled.
     * The animator is stored under the position so stopRotation can find it later.
     */
    fun startRotation(view: ImageView, position: Int) {
        val animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
        rotationAnimators[position] = animator
    }

    /**
     * Resetting rotation to 0 keeps the icon from freezing at whatever angle the spin reached. A
     * position with no stored animator only has its rotation reset.
     */
    fun stopRotation(view: ImageView, position: Int) {
        rotationAnimators[position]?.cancel()
        rotationAnimators.remove(position)
        view.rotation = 0f
    }

    /**
     * Listeners and spins are stopped before the list is replaced, so callbacks and animators from
     * the old rows end. notifyDataSetChanged then rebinds the visible rows, which registers new
     * callbacks.
     */
    fun updateOrders(newOrders: List<OrderHistoryList>) {
        stopAllRotations()
        orders.clear()
        orders.addAll(newOrders)
        notifyDataSetChanged()
    }

    /**
     * Delivery and kiosk holders receive the shared listener so they can subscribe to live
     * updates. Summary holders get only the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = orders[position]

        when (holder) {
            is OrderDeliveryViewHolder -> holder.bind(item, firestoreListener)
            is KioskOrderViewHolder -> holder.bind(item, firestoreListener)
            is OrderSummaryViewHolder -> holder.bind(item)
        }
    }

    /**
     * A view type outside the three constants throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_DELIVERY -> OrderDeliveryViewHolder(
                OrderDeliveryItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            TYPE_KIOSK -> KioskOrderViewHolder(
                OrderKioskItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            TYPE_SUMMARY -> OrderSummaryViewHolder(
                OrderSummaryItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Cancelling here stops a recycled holder's countdown and spin before the holder is reused for
     * another order. Summary holders have neither, so they are skipped.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is OrderDeliveryViewHolder -> holder.cancelCountdown()
            is KioskOrderViewHolder -> holder.cancelCountdown()
        }
    }

    inner class OrderDeliveryViewHolder(
        private val binding: OrderDeliveryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The timer is created only when this is null. It stays in place until cancelCountdown
         * runs.
         */
        private var countdownTimer: CountdownTimer? = null
        /**
         * Callbacks compare against this to drop updates that arrive after the holder has been
         * rebound to a different order.
         */
        var orderId: String? = null
        /**
         * This records the inKitchenTime last passed to manageOrderArrivalEstimationStatus. A
         * different value forces a new countdown.
         */
        private var lastUpdateTime: Long = 0
        /**
         * This stays null until a tracking callback delivers a response or initDefaultResponse
         * fills in a default.
         */
        var trackingResponse: OrderTrackingDataResponse? = null
        var orderInfo: OrderHistoryList? = null

        /**
         * Click handlers are set once per holder. They resolve the item at tap time from
         * bindingAdapterPosition, so they stay correct after rebinding.
         */
        init {
            binding.timeBox.root.setOnClickListener {
                onRatingClicked()
            }
            binding.root.setOnClickListener {
                onCardClicked()
            }
            binding.ivClose.setOnClickListener {
                onCloseClicked()
            }
        }

        /**
         * A tap on the time box logs the rating event but opens the order through the same
         * onItemClicked callback as a tap on the card.
         */
        private fun onRatingClicked() {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val item = orders[bindingAdapterPosition]
                logEventHomeWidgetRatingClicked()
                onItemClicked(item)
            }
        }

        private fun onCardClicked() {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val item = orders[bindingAdapterPosition]
                logEventHomeWidgetClicked()
                onItemClicked(item)
            }
        }

        /**
         * The removed item is reported before it leaves the list, so the callback receives it.
         * notifyItemRemoved then animates the row out without rebinding the others.
         */
        private fun onCloseClicked() {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemRemoved(orders[bindingAdapterPosition])
                orders.removeAt(bindingAdapterPosition)
                notifyItemRemoved(bindingAdapterPosition)
            }
        }

        /**
         * Each tap launches the logging on a new IO-dispatcher scope that is not tied to any
         * lifecycle. The holder and the adapter are passed to the logger.
         */
        private fun logEventHomeWidgetClicked() {
            CoroutineScope(Dispatchers.IO).launch {
                OrderTrackingLogger.logEventHomeWidgetClicked(this@OrderDeliveryViewHolder, this@OrderTrackingAdapter)
            }
        }

        private fun logEventHomeWidgetRatingClicked() {
            CoroutineScope(Dispatchers.IO).launch {
                OrderTrackingLogger.logEventHomeWidgetRatingClicked(this@OrderDeliveryViewHolder, this@OrderTrackingAdapter)
            }
        }

        // Logs the widget view only once per adapter
        private fun logEventHomeWidgetView() {
            // The flag is set before the coroutine starts, so a second callback arriving before
            // the log call runs does not log again.
            if (viewLogged) return
            else viewLogged = true
            CoroutineScope(Dispatchers.IO).launch {
                OrderTrackingLogger.logEventHomeWidgetView(this@OrderDeliveryViewHolder, this@OrderTrackingAdapter)
            }
        }

        /**
         * Renders a delivery card from the order status alone; this is the path taken when there
         * is no rider tracking response. First it resets the time box, the close button, the text
         * size and the spin. Then it maps each order status to an icon and a RiderOrderStatusEnum
         * so the rider-based helpers can be reused. For example, ON_THE_WAY maps to ORDER_PICKED,
         * and CANCELED, FAILURE, CLOSED or any unlisted status map to ORDER_CANCELLED.
         */
        private fun updateOrderUi(item: OrderHistoryList, inKitchenTime: Long) {
            with(binding) {
                timeBox.root.hide()
                ivClose.hide()
                tvTimeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                stopRotation(ivOrderStatusIcon, bindingAdapterPosition)
                // This is false whenever the adapter was given no payment method id.
                val isCardPayment = paymentMethodId != null && paymentMethodId == item.payment?.paymentMethodId
                val status = when (item.status) {
                    OrderHistoryList.OrderStatus.PENDING -> {
                        // The stopRotation call above has just removed this position's entry, so a
                        // PENDING order always starts a fresh spin here.
                        if (!rotationAnimators.containsKey(bindingAdapterPosition))
                            startRotation(ivOrderStatusIcon, bindingAdapterPosition)
                        ivOrderStatusIcon.setIcon(R.drawable.ic_pending_order)

                        RiderOrderStatusEnum.UNASSIGNED
                    }

                    OrderHistoryList.OrderStatus.CONFIRMED -> {
                        ivOrderStatusIcon.setIcon(R.drawable.ic_confirmed_order)
                        RiderOrderStatusEnum.UNASSIGNED
                    }

                    /**
                     * Order preparing state
                     */
                    OrderHistoryList.OrderStatus.BEING_PREPARED -> {
                        ivOrderStatusIcon.setIcon(R.drawable.ic_preparing_order)
                        RiderOrderStatusEnum.UNASSIGNED
                    }

                    /**
                     * Order ready for pickup state
                     */
                    OrderHistoryList.OrderStatus.READY -> {
                        ivOrderStatusIcon.setIcon(R.drawable.ic_preparing_order)
                        RiderOrderStatusEnum.UNASSIGNED
                    }

                    /**
                     * Order out for delivery state
                     */
                    OrderHistoryList.OrderStatus.ON_THE_WAY -> {
                        ivOrderStatusIcon.setIcon(R.drawable.ic_picked_order)
                        RiderOrderStatusEnum.ORDER_PICKED
                    }

                    /**
                     * Order cancelled state
                     */
                    OrderHistoryList.OrderStatus.CANCELED,
                    OrderHistoryList.OrderStatus.FAILURE,
                    OrderHistoryList.OrderStatus.CLOSED -> {
                        ivOrderStatusIcon.setIcon(R.drawable.ic_cancelled_order)
                        RiderOrderStatusEnum.ORDER_CANCELLED
                    }

                    OrderHistoryList.OrderStatus.DELIVERED -> {
                        ivOrderStatusIcon.setIcon(R.drawable.ic_delivered_order)
                        // DELIVERED is the only status in this path that shows the close button.
                        ivClose.show()
                        RiderOrderStatusEnum.DELIVERED
                    }

                    else -> {
                        ivOrderStatusIcon.setIcon(R.drawable.ic_cancelled_order)
                        RiderOrderStatusEnum.ORDER_CANCELLED
                    }
                }
                // PENDING and CONFIRMED take their wording from the order-status resolver, using a
                // fixed "DELIVERY" subtype. Every later status takes it from the rider-status
                // resolver, using the status mapped above.
                val orderStatusDetails = when (item.status) {
                    OrderHistoryList.OrderStatus.PENDING,
                    OrderHistoryList.OrderStatus.CONFIRMED -> {
                        OrderStatusResolver.getOrderStatusDetails(
                            item.status,
                            isCardPayment,
                            "DELIVERY",
                            SdkConfigDataHelper.getThankYouPrepText()
                        )
                    }
                    else -> OrderStatusResolver.getRiderStatusDetails(status, SdkConfigDataHelper.getThankYouPrepText())
                }
                // If no details are resolved, both the status line and the message become empty
                // text.
                tvOrderStatus.text = StatusTextFormatter.formatStatusText(
                    tvOrderStatus.context,
                    orderStatusDetails?.orderStatus ?: ""
                )
                tvOrderStatusMsg.text = orderStatusDetails?.orderStatusMsg ?: ""
                val (minCounts, maxCounts) = SdkConfigDataHelper.getOrderHistoryCounts(item)

                // inKitchenTime is passed as both the kitchen time and the ready time. onHold,
                // isStoreGeoFenceIn and eta keep their defaults. With eta at 0, an ORDER_PICKED
                // status reaches the branch that hides the time box, unless the on-hold check
                // matches first.
                manageOrderArrivalEstimationStatus(
                    minCounts,
                    maxCounts,
                    inKitchenTime,
                    inKitchenTime,
                    status,
                    OrderPhase.PREPARING,
                    view = binding.tvTimeBox,
                )
                if (item.status == OrderHistoryList.OrderStatus.PENDING && !rotationAnimators.containsKey(bindingAdapterPosition))
                    startRotation(ivOrderStatusIcon, bindingAdapterPosition)
            }
        }

        /**
         * Does nothing once a response exists. Otherwise it records UNASSIGNED with the order's
         * createdAt, which is null if bind has not set orderInfo yet.
         */
        fun initDefaultResponse() {
            if(this.trackingResponse == null) {
                val trackingResponse = OrderTrackingDataResponse(
                    almpStatusId = RiderOrderStatusEnum.UNASSIGNED,
                    inKitchenTime = orderInfo?.createdAt
                )
                this.trackingResponse = trackingResponse
            }
        }

        /**
         * Decides what the time box shows, in this order: it resets the countdown when the start
         * time changes, records the on-hold flag, hides the box for terminal states, picks the
         * tint or the ETA text, and finally creates a countdown if none exists. For example,
         * ORDER_PICKED with eta 7 shows the ETA text and returns before any countdown is created.
         */
        private fun manageOrderArrivalEstimationStatus(
            minPrepTime: Int,
            maxPrepTime: Int,
            inKitchenTime: Long,
            readyTime: Long,
            orderStatus: RiderOrderStatusEnum?,
            phase: OrderPhase,
            onHold: Boolean = false,
            isStoreGeoFenceIn: Boolean = true,
            eta: Int = 0,
            view:TextView
        ) {

            // For example, when the start time moves from 1000 to 2000, the old countdown is
            // cancelled here, so the null check at the end builds a new one with 2000.
            if (lastUpdateTime != inKitchenTime) {
                cancelCountdown()
                lastUpdateTime = inKitchenTime
            }
            // The flag is stored under this holder's order id, or under an empty string when no id
            // is set.
            SdkConfigDataHelper.setOrderFlag(
                onHold,
                orderId ?: ""
            )

            // A zero start time means there is nothing to count from. The other three states need
            // no countdown, so the box is hidden and any running timer and spin are stopped.
            if (inKitchenTime == 0L ||
                orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN ||
                orderStatus == RiderOrderStatusEnum.DELIVERED ||
                orderStatus == RiderOrderStatusEnum.ORDER_CANCELLED
            ) {
                view.hide()
                cancelCountdown()
                return
            }

            // Only the first element of the pair is read here.
            val isShowOnHoldTimer = SdkConfigDataHelper.getOnHoldMessagePair(onHold,isStoreGeoFenceIn)
            when {
                // This branch only sets the tint to the on-hold colour. It does not show the view,
                // and it falls through to the countdown creation below.
                isShowOnHoldTimer.first -> {
                    setStatusTint(view, true)
                }

                // Once the order is picked up or the rider has left the store, the countdown is
                // replaced by the ETA text. An ETA of 0 hides the box instead.
                orderStatus == RiderOrderStatusEnum.ORDER_PICKED ||
                        orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                    cancelCountdown()
                    if (eta != 0) {
                        view.show()
                        // The plural form follows eta, so for example 1 and 5 can select different
                        // wordings, and eta is also the formatting argument.
                        val text = view.context.appResources().getQuantityString(
                            R.plurals.customer_label, eta, eta
                        )
                        view.text = text
                        CoroutineScope(Dispatchers.Main).launch {
                            OrderArrivalEstimation.update(
                                this@OrderDeliveryViewHolder,
                                view,
                                eta,
                                inKitchenTime,
                                minPrepTime,
                                maxPrepTime
                            )
                        }
                        // Returning here keeps the code below from creating a countdown while the
                        // ETA text is shown.
                        return
                    } else {
                        view.hide()
                        return
                    }
                }
                else -> {
                    // In the default case the box is shown with the primary tint before the
                    // countdown is created below.
                    setStatusTint(view, false)
                    view.show()
                }
            }
            // The timer's arguments are fixed when it is created. Later calls with the same
            // inKitchenTime reuse it, so changed min or max values do not reach it until
            // cancelCountdown clears it.
            if (countdownTimer == null) {
                countdownTimer = CountdownTimer(
                    OrderDeliveryCountdown(
                        minPrepTime = minPrepTime,
                        maxPrepTime = maxPrepTime,
                        inKitchenTime = inKitchenTime,
                        readyTime = readyTime,
                        adapter = this@OrderTrackingAdapter,
                        phase = phase,
                        timeBox = view,
                        viewHolder = this@OrderDeliveryViewHolder
                    ),
                    until = 10000L
                ).also { it.start() }
            }
        }

        /**
         * Tints the view's background drawable: on-hold colour when onHold is true, primary
         * otherwise.
         */
        fun setStatusTint(view: TextView, onHold: Boolean) {
            view.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    if (onHold) R.color.on_hold else R.color.primary
                )
            )
        }

        /**
         * Also stops the spin at the holder's current binding position, which is why it runs on
         * recycle as well.
         */
        fun cancelCountdown() {
            countdownTimer?.cancel()
            countdownTimer = null
            stopRotation(binding.ivOrderStatusIcon, bindingAdapterPosition)
        }

        /**
         * Records the order, then listens on the tracking collection for this order. A non-null
         * response renders the rider state. A null response registers a second callback by brand
         * name, which renders from the order status through updateOrderUi.
         */
        fun bind(orderInfo: OrderHistoryList, listener: OrderTrackingListener2) {
            this.orderId = orderInfo.id
            this.orderInfo = orderInfo
            val isCardPayment =
                paymentMethodId != null && paymentMethodId == orderInfo.payment?.paymentMethodId
            listener.listenForOrder(
                orderInfo.id,
                SdkConfigDataHelper.getCollectionName(orderId ?: "")
                ) { trackingResponse ->
                if (this.orderId != orderInfo.id) return@listenForOrder
                this.trackingResponse = trackingResponse
                // Logging happens on every callback for this order, but the adapter-wide flag
                // allows it only once.
                logEventHomeWidgetView()
                if (trackingResponse != null) {
                    val view = binding.ivOrderStatusIcon
                    stopRotation(view, bindingAdapterPosition)
                    // The status is set to CONFIRMED before the switch below. Only ORDER_CANCELLED
                    // and unmatched rider states change it to CANCELED.
                    orderInfo.status = OrderHistoryList.OrderStatus.CONFIRMED
                    binding.timeBox.root.hide()
                    binding.ivClose.hide()
                    // Detaches the callback registered under the order id joined with the brand
                    // name, so the order-status path does not overwrite the rider view.
                    listener.removeListener(orderInfo.id + brandNameADP)
                    val status = trackingResponse.almpStatusId
                    // Only a delivered order gets an elapsed figure, taken from the second element
                    // of PromiseTimeCalculator.calculate. Every other state passes 0.
                    val diffMs = if (status == RiderOrderStatusEnum.DELIVERED) {
                        PromiseTimeCalculator.calculate(
                            (trackingResponse.posCreatedAtTimezone ?: ""),
                            trackingResponse.payloadUpdateTime ?: "",
                            SdkConfigDataHelper.getOrderHistoryCounts(orderInfo)
                        ).second.toInt()
                    } else {
                        0
                    }
                    val statusDetails = OrderStatusResolver.getRiderStatusDetails(
                        status = trackingResponse.almpStatusId,
                        prepText = SdkConfigDataHelper.getThankYouPrepText(),
                        isCardPayment = isCardPayment,
                        elapsedMinutes = diffMs,
                        riderName = trackingResponse.riderName ?: "",
                        isStoreGeoFenceIn = trackingResponse.isStoreGeoFenceIn ?: false,
                        onHold = trackingResponse.isOrderOnHold ?: false,
                        isCustomerGeoFenceIn = trackingResponse.isCustomerGeofenceIn ?: false
                    )
                    binding.tvOrderStatusMsg.text = trackingResponse.riderName
                    binding.tvTimeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    val (minCounts, maxCounts) = SdkConfigDataHelper.getOrderHistoryCounts(orderInfo)

                    // The start time is parsed from posCreatedAtTimezone, and a missing or
                    // unparsable value becomes 0, which hides the time box. A non-numeric eta
                    // becomes 0 before the store-based adjustment.
                    manageOrderArrivalEstimationStatus(
                        minCounts,
                        maxCounts,
                        PromiseTimeCalculator.parseTime(trackingResponse.posCreatedAtTimezone ?: "") ?: 0L,
                        System.currentTimeMillis(),
                        trackingResponse.almpStatusId,
                        OrderPhase.PREPARING,
                        onHold = trackingResponse.isOrderOnHold ?: false,
                        isStoreGeoFenceIn = trackingResponse.isStoreGeoFenceIn ?: false,
                        eta = SdkConfigDataHelper.getAdjustedEstimate(
                            trackingResponse.eta?.toIntOrNull() ?: 0,
                            orderInfo.store
                            ),
                        view = binding.tvTimeBox
                    )
                    // Runs after the time box logic, so the branches that call showEmptyTimeBox
                    // can show the box again after it was hidden above.
                    when (trackingResponse.almpStatusId) {
                        RiderOrderStatusEnum.SCANNED,
                        RiderOrderStatusEnum.SEEN,
                        RiderOrderStatusEnum.ASSIGNED,
                        RiderOrderStatusEnum.UNASSIGNED -> {
                            binding.ivOrderStatusIcon.setIcon(R.drawable.ic_preparing_order)
                        }

                        RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                            binding.ivOrderStatusIcon.setIcon(R.drawable.ic_picked_order)
                        }

                        // Being inside the store geofence is checked before the customer geofence,
                        // so a response with both flags set shows the at-store icon.
                        RiderOrderStatusEnum.ORDER_PICKED -> {
                            if (trackingResponse.isStoreGeoFenceIn == true) {
                                binding.ivOrderStatusIcon.setIcon(R.drawable.ic_at_store_order)
                            } else if (trackingResponse.isCustomerGeofenceIn == true) {
                                showEmptyTimeBox()
                            } else {
                                binding.ivOrderStatusIcon.setIcon(R.drawable.ic_picked_order)
                            }
                        }


                        RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                            showEmptyTimeBox()
                        }

                        RiderOrderStatusEnum.DELIVERED -> {
                            binding.ivOrderStatusIcon.setIcon(R.drawable.ic_delivered_order)
                            // A delivered card shows the time box, which opens rating, and the
                            // close button.
                            binding.timeBox.root.show()
                            binding.ivClose.show()
                        }

                        RiderOrderStatusEnum.ORDER_CANCELLED -> {
                            orderInfo.status = OrderHistoryList.OrderStatus.CANCELED
                            binding.ivOrderStatusIcon.setIcon(R.drawable.ic_cancelled_order)
                        }

                        else -> { orderInfo.status = OrderHistoryList.OrderStatus.CANCELED }
                    }
                    binding.tvOrderStatus.text = StatusTextFormatter.formatStatusText(
                        binding.tvOrderStatus.context,
                        statusDetails?.orderStatus ?: ""
                    )
                    // This message replaces the rider name set earlier in this callback.
                    binding.tvOrderStatusMsg.text = statusDetails?.orderStatusMsg ?: ""
                } else {
                    // Fallback stream by brand name. A null response renders from the order
                    // itself, using createdAt as the start time.
                    listener.listenForOrder(
                        orderId = orderInfo.id,
                        brandName = brandNameADP
                        ) { trackingResponse ->
                        if (this.orderId != orderInfo.id) return@listenForOrder
                        if (trackingResponse != null) {
                            orderInfo.status = trackingResponse.orderStatus
                            updateOrderUi(orderInfo, trackingResponse.inKitchenTime ?: 0L)
                        } else {
                            updateOrderUi(orderInfo, orderInfo.createdAt)
                        }
                    }
                }
            }
        }

        /**
         * Overrides the time box with the rider-nearby text at the smaller 13sp size with the
         * primary tint, and swaps the icon.
         */
        private fun showEmptyTimeBox() {
            binding.ivOrderStatusIcon.setIcon(R.drawable.ic_driver_nearby)
            with(binding.tvTimeBox) {
                background.setTint(ContextCompat.getColor(context, R.color.primary))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                show()
                // Uses the adapter's context rather than the view's to load the string.
                text = this@OrderTrackingAdapter.context.getString(R.string.rider_nearby)
            }
        }
    }


    /**
     * A static card: it registers no listener and has no countdown, so onViewRecycled has nothing
     * to cancel for it.
     */
    inner class OrderSummaryViewHolder(
        private val binding: OrderSummaryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var status: OrderHistoryList.OrderStatus? = null

        init {
            binding.actionButton.root.setOnClickListener {
                onSummaryClicked()
            }
            binding.root.setOnClickListener {
                onCardClicked()
            }
        }

        private fun onSummaryClicked() {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val item = orders[bindingAdapterPosition]
                onItemClicked(item)
            }
        }

        private fun onCardClicked() {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val item = orders[bindingAdapterPosition]
                onItemClicked(item)
            }
        }

        /**
         * The order reference is drawn in bold with the highlight colour inside the title text.
         * The status line shows the raw enum name. The date box formats advanceTime in the
         * adapter's timezone, once as "dd MMM" and once as relative text.
         */
        fun bind(orderInfo: OrderHistoryList) {
            this.status = orderInfo.status
            val title = context.getString(R.string.order_ref_title, orderInfo.getuOrderRef())
            val orderIdHighlighter = orderInfo.getuOrderRef()

            val finalStatusText = StatusTextFormatter.highlightedText(
                context,
                title,
                orderIdHighlighter,
                Typeface.BOLD,
                R.color.highlight
            )

            with(binding) {
                statusText.text = orderInfo.status.name
                orderRefText.text = finalStatusText
                with(infoBlock) {
                    titleView.text =
                        TimeFormatter.formatDate(orderInfo.advanceTime, timezone, "dd MMM")
                    subtitleView.text = TimeFormatter.formatRelative(orderInfo.advanceTime, timezone)
                }
            }
        }

    }

    /**
     * A card for non-delivery orders. Its live updates and its timer are each gated by the
     * adapter's address-type lists.
     */
    inner class KioskOrderViewHolder(
        val binding: OrderKioskItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var countdownTimer: CountdownTimer? = null
        /**
         * Callbacks compare against this to ignore updates that arrive after the holder has been
         * rebound.
         */
        private var orderId: String? = null

        init {
            binding.root.setOnClickListener {
                onCardClicked()
            }
            binding.ivClose.setOnClickListener {
                onCloseClicked()
            }
        }

        private fun onCardClicked() {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val item = orders[bindingAdapterPosition]
                onItemClicked(item)
            }
        }

        private fun onCloseClicked() {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemRemoved(orders[bindingAdapterPosition])
                orders.removeAt(bindingAdapterPosition)
                notifyItemRemoved(bindingAdapterPosition)
            }
        }


        /**
         * The badge shows only when kioskDisplayNumber is non-empty. The card listens only when
         * allowedAddressTypes is non-empty and contains the order's subtype. For example, with an
         * allowed list of "KIOSK" and a subtype of "DINEIN", the card is drawn once from the
         * order's own timestamps.
         */
        fun bind(orderInfo: OrderHistoryList, listener: OrderTrackingListener2) {
            this.orderId = orderInfo.id
            binding.apply {
                tvKioskBadge.setVisibleIf(!orderInfo.kioskDisplayNumber.isNullOrEmpty())
                val addressSubType = orderInfo.address?.addressSubType
                val isAddressTypeAllowed =
                    (!allowedAddressTypes.isNullOrEmpty() &&
                            !addressSubType.isNullOrEmpty() &&
                            allowedAddressTypes.contains(addressSubType))
                if (isAddressTypeAllowed) {
                    listener.listenForOrder(
                        orderId = orderInfo.id,
                        brandName = brandNameADP
                    ) { trackingResponse ->
                        if (this@KioskOrderViewHolder.orderId != orderInfo.id) return@listenForOrder
                        if (trackingResponse != null) {
                            // A response with a null status leaves the order's current status
                            // unchanged.
                            trackingResponse.orderStatus?.let { orderInfo.status = it }
                            updateTimeBoxDetails(
                                orderInfo,
                                trackingResponse.prepTime,
                                trackingResponse.inKitchenTime,
                                trackingResponse.readyTime,
                            )
                        } else {
                            updateTimeBoxDetails(
                                orderInfo,
                                orderInfo.prepTime,
                                orderInfo.beingPreparedTimestamp,
                                orderInfo.readyTimestamp,
                            )
                        }
                    }
                } else {
                    updateTimeBoxDetails(
                        orderInfo,
                        orderInfo.prepTime,
                        orderInfo.beingPreparedTimestamp,
                        orderInfo.readyTimestamp
                    )
                }
            }
        }

        /**
         * The countdown runs only while the order is BEING_PREPARED, min and the kitchen time are
         * both non-zero, and showTimer is set. For example, min of 0 hides the box and cancels any
         * timer. Once created, the timer is reused until cancelled.
         */
        private fun updateTimeBox(
            min: Int,
            max: Int,
            inKitchen: Long,
            ready: Long,
            orderStatus: OrderHistoryList.OrderStatus?,
            view: TextView,
            showTimer: Boolean
        ) {

            if (min == 0 || inKitchen == 0L || orderStatus != OrderHistoryList.OrderStatus.BEING_PREPARED || !showTimer) {
                view.hide()
                cancelCountdown()
                return
            }

            view.show()
            setBadgeTint(view, false)

            if (countdownTimer == null) {
                countdownTimer = CountdownTimer(
                    KioskCountdown(
                        minPrepTime = min,
                        maxPrepTime = max,
                        inKitchenTime = inKitchen,
                        readyTime = ready,
                        adapter = this@OrderTrackingAdapter,
                        timeBox = view,
                        viewHolder = this
                    ),
                    until = 20000L
                ).also { it.start() }
            }
        }

        /**
         * Resets the kiosk card to a baseline: sub-text shown, info line hidden, date box and
         * close hidden, spin stopped. It then sets the status text, the order reference and the
         * timer, and finally applies the overrides for each status.
         */
        private fun updateTimeBoxDetails(
            item: OrderHistoryList,
            prepTime: Int?,
            inKitchenTime: Long?,
            readyTime: Long?
        ) {

            binding.apply {
                tvOrderStatusSubText.show()
                tvInfoOrWarning.hide()
                tvTimeBox.show()
                tvTimeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                timeBox.llTimeBox.hide()
                ivClose.hide()
                stopRotation(ivOrderStatusIcon, bindingAdapterPosition)

                // A missing payment method id on the order is compared as 0.
                val isCardPayment =
                    paymentMethodId != null && paymentMethodId == (item.payment?.paymentMethodId
                        ?: 0)

                val orderAddressSubType =
                    item.address?.addressSubType
                val statusDetails = OrderStatusResolver.getOrderStatusDetails(
                    status = item.status,
                    isCardPayment = isCardPayment,
                    addressSubType = orderAddressSubType,
                    prepText = SdkConfigDataHelper.getThankYouPrepText(),
                    dineInTableNo = item.store?.dineInTableNoObj
                )

                // CONFIRMED always uses the fixed confirmed string. Otherwise an empty message
                // falls back to the status title, and a null message ends up as empty text.
                val status =
                    if (statusDetails != null) {
                        if (item.status == OrderHistoryList.OrderStatus.CONFIRMED)
                            context.getString(R.string.order_confirmed)
                        else if (statusDetails.orderStatusMsg?.isEmpty() == true) statusDetails.orderStatus
                        else statusDetails.orderStatusMsg
                    } else null

                tvOrderStatus.text =
                    StatusTextFormatter.formatStatusText(tvOrderStatus.context, status.orEmpty())

                // orderRef must be the exact substring placed into orderRefText, otherwise
                // highlightedText has nothing to match and highlight.
                val orderRef =
                    if (!item.orderDisplayNumber.isNullOrEmpty()) item.orderDisplayNumber!! else {
                        "${SdkConfigDataHelper.getCollectionSuffix()} - ${item.getuOrderRef()}"
                    }

                // Built from the same pieces as orderRef, so the highlight below finds its match.
                val orderRefText =
                    if (!item.orderDisplayNumber.isNullOrEmpty()) {
                        context.getString(R.string.order_display_number, item.orderDisplayNumber)
                    } else {
                        context.getString(
                            R.string.order_ref,
                            "${SdkConfigDataHelper.getCollectionSuffix()} - ${item.getuOrderRef()}"
                        )
                    }

                val highlightedOrderRef = StatusTextFormatter.highlightedText(
                    context,
                    orderRefText,
                    orderRef,
                    Typeface.BOLD,
                    R.color.highlight
                )


                tvOrderStatusSubText.text = highlightedOrderRef

                // prepTime becomes the minimum and prepTimeOffset the maximum, and the kitchen
                // time is passed as both start and ready. The timer may show only when
                // visibleAddressTypes contains the subtype, so a null list hides it.
                updateTimeBox(
                    prepTime ?: 0,
                    prepTimeOffset,
                    inKitchenTime ?: 0L,
                    inKitchenTime ?: 0L,
                    item.status,
                    tvTimeBox,
                    visibleAddressTypes?.contains(item.address?.addressSubType) == true
                )

                when (item.status) {
                    OrderHistoryList.OrderStatus.PENDING -> {
                        // A positive advanceTime marks a scheduled order, which shows the date box
                        // and a remote image instead of the pending spinner.
                        val advanceTime = (item.advanceTime ?: 0L)
                        if (advanceTime > 0) {
                            stopRotation(ivOrderStatusIcon, bindingAdapterPosition)
                            tvOrderStatus.text = context.getString(R.string.order_scheduled)
                            val imageUrl =
                                OrderStatusResolver.getOrderStatusMap(
                                    orderAddressSubType,
                                    SdkConfigDataHelper.getThankYouPrepText(),
                                    item.store?.dineInTableNoObj
                                )?.imageUrl
                            ivOrderStatusIcon.setIcon(
                                url = imageUrl,
                                placeholder = R.drawable.image_placeholder,
                                error = R.drawable.ic_order_placeholder
                            )
                            tvTimeBox.show()
                            with(timeBox) {
                                llTimeBox.show()
                                titleView.text =
                                    TimeFormatter.formatDate(advanceTime, timezone, "dd MMM")
                                subtitleView.text = context.getString(
                                    R.string.order_scheduled_time,
                                    TimeFormatter.formatRelative(advanceTime, timezone),
                                    TimeFormatter.formatTime(advanceTime, timezone).uppercase()
                                )
                            }
                        } else {
                            ivOrderStatusIcon.setIcon(R.drawable.ic_pending_order)
                            tvOrderStatusSubText.hide()
                            tvInfoOrWarning.show()
                            tvInfoOrWarning.text = context.getString(R.string.order_pending_info)
                            // The spin starts only if this position has no stored animator, so
                            // rebinding does not stack spins.
                            if (!rotationAnimators.containsKey(bindingAdapterPosition))
                                startRotation(ivOrderStatusIcon, bindingAdapterPosition)
                        }
                    }

                    OrderHistoryList.OrderStatus.CONFIRMED -> {
                        ivOrderStatusIcon.setIcon(R.drawable.ic_confirmed_order)
                    }

                    OrderHistoryList.OrderStatus.BEING_PREPARED -> {
                        ivOrderStatusIcon.setIcon(R.drawable.ic_preparing_order)
                    }

                    OrderHistoryList.OrderStatus.READY -> {
                        tvTimeBox.show()
                        setBadgeTint(tvTimeBox, false)
                        tvTimeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        // A dine-in order whose store table setting is both enabled and mandatory
                        // (each equal to 1) gets the serve text. CARHOP also gets the serve text,
                        // and every other subtype gets the pickup text.
                        val isDineInWithTable =
                            item.address?.addressSubType == "DINEIN" && item.store?.dineInTableNoObj != null
                                    && item.store?.dineInTableNoObj?.enabled == 1
                                    && item.store?.dineInTableNoObj?.mandatory == 1
                        if (isDineInWithTable) tvTimeBox.text =
                            context.getText(R.string.order_ready_serve)
                        else if (item.address?.addressSubType != "CARHOP")
                            tvTimeBox.text = context.getText(R.string.order_ready_pickup)
                        else tvTimeBox.text = context.getText(R.string.order_ready_serve)

                        ivOrderStatusIcon.setIcon(R.drawable.ic_ready_order)
                    }

                    OrderHistoryList.OrderStatus.DELIVERED -> {
                        tvOrderStatusSubText.hide()
                        tvInfoOrWarning.show()
                        ivClose.show()
                        ivOrderStatusIcon.setIcon(R.drawable.ic_delivered_order)

                        // Uses the elapsed time between kitchen and ready timestamps for both the
                        // plural choice and the number, then lowercases the label so the highlight
                        // matches fullText.
                        val totalElapsed = TimeFormatter.elapsed(
                            inKitchenTime ?: 0L,
                            readyTime ?: 0L,
                        )
                        val totalTime = context.appResources().getQuantityString(
                            R.plurals.minute_label, totalElapsed.toInt(), totalElapsed.toInt()
                        ).lowercase()
                        val fullText = context.getString(R.string.order_prepared_in, totalTime)

                        val highlightedPreparedIn = StatusTextFormatter.highlightedText(
                            context,
                            fullText,
                            totalTime,
                            Typeface.BOLD,
                            R.color.primary,
                        )
                        // The prepared-in line appears only when both timestamps are present and
                        // non-zero; otherwise the info line shown above is hidden again.
                        if (inKitchenTime != null && inKitchenTime != 0L && readyTime != null && readyTime != 0L) {
                            tvInfoOrWarning.show()
                            tvInfoOrWarning.text = highlightedPreparedIn
                        } else {
                            tvInfoOrWarning.hide()
                        }
                    }

                    OrderHistoryList.OrderStatus.CANCELED,
                    OrderHistoryList.OrderStatus.FAILURE,
                    OrderHistoryList.OrderStatus.CLOSED -> {
                        // Only CANCELED gets the cancelled wording. FAILURE and CLOSED get the
                        // not-completed wording.
                        val cancelledText =
                            if (item.status == OrderHistoryList.OrderStatus.CANCELED) context.getString(
                                R.string.order_cancelled
                            )
                            else context.getString(R.string.order_not_completed)
                        tvOrderStatus.text =
                            StatusTextFormatter.formatStatusText(tvOrderStatus.context, cancelledText)
                        ivClose.show()
                        tvOrderStatusSubText.hide()
                        tvTimeBox.hide()
                        tvInfoOrWarning.show()
                        tvInfoOrWarning.text = context.getString(R.string.order_cancelled_info)
                        ivOrderStatusIcon.setIcon(R.drawable.ic_cancelled_order)
                    }

                    else -> {
                        // Statuses with no branch of their own hide the time box.
                        tvTimeBox.hide()
                    }
                }

            }
        }

        /**
         * Also stops the spin at the holder's current binding position.
         */
        fun cancelCountdown() {
            countdownTimer?.cancel()
            countdownTimer = null
            stopRotation(binding.ivOrderStatusIcon, bindingAdapterPosition)
        }

        /**
         * Tints the badge background: secondary colour when onHold is true, primary otherwise.
         */
        private fun setBadgeTint(view: TextView, onHold: Boolean) {
            view.background.setTint(
                ContextCompat.getColor(
                    view.context,
                    if (onHold) R.color.secondary else R.color.primary
                )
            )
        }

    }
}
