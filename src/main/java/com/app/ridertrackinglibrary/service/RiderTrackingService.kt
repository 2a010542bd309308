/*
 * Runs a foreground Android service that mirrors one order's delivery state in an ongoing custom
 * notification. onStartCommand reads TrackingData from the intent, stores the route endpoints and
 * store times, seeds a cached OrderTrackingDataResponse, and attaches a Firestore snapshot
 * listener to the order document. Each snapshot is converted through Gson and passed to
 * updateRiderProgress, which holds a shared mutex while it sets the icon, status texts and
 * progress bar on the shared RemoteViews, then hands off to manageOrderArrivalEstimationStatus for
 * the ETA area. That method may start a ProgressTimer whose ticks recompute the ETA under the same
 * mutex. buildNotification must run before any update, because it creates remoteViews and
 * notification, and onCreate runs it with an empty order id.
 */
package com.app.ridertrackinglibrary.service

import app.shared.Logger
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.BidiFormatter
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.appResources
import com.app.ridertrackinglibrary.utils.extensions.toDoubleOrDefault
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import core.sdk.tracking.shared.common.inappui.AuxiliaryService
import core.sdk.tracking.shared.common.inappui.EtaCalculator
import app.shared.common.core.sdk.inappui.OrderDetailsFactory
import core.sdk.tracking.shared.common.inappui.ProgressTimer
import app.shared.common.core.sdk.inappui.PromiseTimeCalculator
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig
import core.sdk.tracking.shared.common.inappui.TimeUtils

/**
 * Opting in to KoinInternalApi allows the getKoinScope() calls used by the lazy dependency fields
 * below.
 */
@OptIn(KoinInternalApi::class)
class RiderTrackingService : Service() {

    /**
     * One RemoteViews instance is shared by every update and tick. It is replaced on each
     * buildNotification call, so any earlier view edits are discarded, and touching it before the
     * first build throws UninitializedPropertyAccessException.
     */
    private lateinit var remoteViews: RemoteViews
    /**
     * Upper bound of the progress bar. The DELIVERED status sets progress to exactly this value.
     */
    private val maxProgress = 100
    private var notificationManager: NotificationManager? = null
    /**
     * Non-null while an ETA countdown exists. cancelProgressTimer both stops it and clears it,
     * which is what lets a later call create a fresh timer.
     */
    private var progressTimer: ProgressTimer? = null
    private var firestoreListener: ListenerRegistration? = null
    /**
     * SupervisorJob keeps one failed update coroutine from cancelling the scope for later updates.
     * The scope is cancelled in onDestroy.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes snapshot updates and timer ticks, which both write to remoteViews and read or
     * replace progressTimer.
     */
    private val updateMutex = Mutex()

    /**
     * Straight-line metres from source to destination, computed asynchronously in onStartCommand.
     * It is the denominator of the distance-based progress.
     */
    private var distanceMeters: Float = 0f
    private var storePromiseTime: Int = 0
    private var storeBufferTime: Int = 0

    /**
     * Last parsed snapshot, or the seed built from the start intent. refreshFromCachedData replays
     * it after listener errors or empty documents.
     */
    private var orderData: OrderTrackingDataResponse? = null

    /**
     * Order time of the countdown currently being tracked. A different incoming order time resets
     * the timer.
     */
    private var activeOrderTime: Long = 0L
    /**
     * updateNotification re-posts this same object, whose custom views are the shared remoteViews.
     * View edits therefore become visible only when it is called.
     */
    private lateinit var notification: Notification
    var sourceLatLng: LatLng = LatLng(0.0, 0.0)
    var destinationLatLng: LatLng = LatLng(0.0, 0.0)
    /**
     * Used for both startForeground and notify, so each update replaces the foreground
     * notification instead of adding a second one.
     */
    var notificationId: Int = 1001
    var headerTitle: String = ""
    var orderStatusText: String = ""

    /**
     * Each dependency is resolved from Koin on first access. SYNCHRONIZED makes a first access
     * from the IO coroutine and the main thread resolve it only once.
     */
    private val trackingRepo: AuxiliaryService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }
    private val firestore: FirebaseFirestore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }
    private val locationRepo: RiderSdkConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }
    val tag = RiderTrackingService::class.java.simpleName

    /**
     * On the "com.app.UPDATE_SERVICE" broadcast, reapplies localization and the layout direction
     * to the views. It does not re-post, so the change shows on the next updateNotification.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            trackingRepo.applyLocalization(locationRepo.localization, this@RiderTrackingService)
            applyLayoutDirection()
        }
    }

    private fun handleOrderSnapshot(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        // On a listener error, logs it and replays the cached order so the notification still
        // refreshes.
        if (error != null) {

            Logger.logError(tag, "Listen failed.", error)
            refreshFromCachedData()
            return
        }
        try {
            val gson = Gson()
            // Round-trips the snapshot's field map through JSON so Gson can map it onto the
            // response type. For a missing document, the data is null, Gson writes "null",
            // fromJson returns null, and the else branch replays the cache.
            val rawDoc = gson.toJson(snapshot?.data)
            Logger.log(tag,"Raw Doc Library: $rawDoc")
            val orderData = gson.fromJson(rawDoc, OrderTrackingDataResponse::class.java)
            Logger.log(tag,"Final Doc Library: $orderData")
            if (orderData != null) {
                this.orderData = orderData
                updateRiderProgress(orderData)
            } else {
                refreshFromCachedData()
            }
        } catch (e: Exception) {
            // Parse failures are only logged; neither the cache nor the notification is refreshed
            // on this path.
            Logger.logException(tag,"Exp: $e")
        }
    }

    /**
     * Resets visibility at the start of each update, because a view hidden by a previous status
     * stays hidden in the shared RemoteViews.
     */
    private fun showTrackingViews() {
        remoteViews.setViewVisibility(R.id.rider_notification_progress, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rider_notification_eta_container, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rider_notification_eta_label, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rider_notification_eta_icon, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.rider_notification_delivered_badge, View.GONE)
        remoteViews.setViewVisibility(R.id.rider_notification_arrival_message, View.GONE)
    }

    /**
     * Hides the ETA container, arrival message and progress bar. Callers that need the arrival
     * message make it visible again afterwards.
     */
    private fun hideArrivalViews() {
        remoteViews.setViewVisibility(R.id.rider_notification_eta_container, View.GONE)
        remoteViews.setViewVisibility(R.id.rider_notification_arrival_message, View.GONE)
        remoteViews.setViewVisibility(R.id.rider_notification_progress, View.GONE)
    }

    private fun initNotificationManager() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun registerUpdateReceiver() {
        val filter = IntentFilter("com.app.UPDATE_SERVICE")
        // On API 33 and later, the flagged overload is used with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from within the app are delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(updateReceiver, filter)
        }
    }

    private fun applyLayoutDirection() {
        // Reads the resolved direction from the current configuration. RemoteViews can only call
        // view methods by name, so setLayoutDirection is invoked through setInt on each of the
        // four containers.
        val isRtl = resources.configuration.layoutDirection ==
                View.LAYOUT_DIRECTION_RTL
        val layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        remoteViews.setInt(R.id.rider_notification_root, "setLayoutDirection", layoutDirection)
        remoteViews.setInt(R.id.rider_notification_header, "setLayoutDirection", layoutDirection)
        remoteViews.setInt(R.id.rider_notification_body, "setLayoutDirection", layoutDirection)
        remoteViews.setInt(R.id.rider_notification_eta_container, "setLayoutDirection", layoutDirection)
    }


    private suspend fun manageOrderArrivalEstimationStatus(
        promiseTime: Int,
        bufferTime: Int,
        orderTimeMillis: Long,
        pickupTimeMillis: Long,
        almpOrderStatus: RiderOrderStatusEnum?,
        orderPhase: OrderPhase,
        isOnHold: Boolean,
        isStoreGeoFenceIn: Boolean,
        etaTime: Int,
        isCustomerGeofenceIn: Boolean
    ) {
        // Timer ticks use the parameters captured when the timer was created, so later calls with
        // the same order time keep the old values. A new order time cancels the timer so a fresh
        // one is built below.
        if (activeOrderTime != orderTimeMillis) {
            cancelProgressTimer()
            activeOrderTime = orderTimeMillis
        }
        // Ticks take their colour from SdkConfigDataHelper.isEnabled() instead of the captured
        // isOnHold parameter, so this call runs on every update.
        SdkConfigDataHelper.setEnabled(isOnHold)

        // Uses the alert colour when true and the default colour otherwise, then re-posts
        // immediately.
        fun applyStatusColor(isOnHold: Boolean) {
            val colorRes = if (isOnHold) R.color.rider_eta_alert else R.color.rider_eta_default
            remoteViews.setTextColor(R.id.rider_notification_eta_value, ContextCompat.getColor(this, colorRes))
            updateNotification()
        }


        when {
            // Branch order matters: no order time hides the ETA and returns before any timer can
            // start. For example, an order with neither posCreatedAtTimezone nor a timestamp lands
            // here.
            orderTimeMillis == 0L -> {
                remoteViews.setViewVisibility(R.id.rider_notification_eta_container, View.GONE)
                cancelProgressTimer()
                updateNotification()
                return
            }

            // The hold display is chosen from the pair's first value. This branch does not return,
            // so the countdown below is still set up.
            SdkConfigDataHelper.getOnHoldMessagePair(isOnHold, isStoreGeoFenceIn).first -> {
                remoteViews.setViewVisibility(R.id.rider_notification_eta_container, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.rider_notification_arrival_message, View.GONE)
                applyStatusColor(true)
            }

            // For terminal or arrived states, stops the countdown and returns without re-posting.
            // updateRiderProgress has already posted the status for these states.
            almpOrderStatus == RiderOrderStatusEnum.DELIVERED || almpOrderStatus == RiderOrderStatusEnum.ORDER_CANCELLED || almpOrderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN || isCustomerGeofenceIn -> {
                cancelProgressTimer()
                return
            }

            // After pickup, a static minutes value from etaTime replaces the countdown. etaTime is
            // both the plural quantity and the format argument; for example, 12 picks the "other"
            // form formatted with 12.
            almpOrderStatus == RiderOrderStatusEnum.ORDER_PICKED || almpOrderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                cancelProgressTimer()
                remoteViews.setTextViewText(R.id.rider_notification_eta_label, getString(R.string.eta_label_text))
                val minutesText: String =
                    appResources()
                        .getQuantityString(R.plurals.rider_eta_minutes, etaTime, etaTime)
                remoteViews.setTextViewText(R.id.rider_notification_eta_value, minutesText)
                // The alert colour applies when SdkConfigDataHelper reports a delay for this ETA
                // against the promise and buffer pair.
                val isApplyLiveColor = SdkConfigDataHelper.isOrderDelayedAfterPickup(
                    etaTime,
                    orderTimeMillis,
                    Pair(promiseTime, bufferTime)
                )
                applyStatusColor(isApplyLiveColor)
               return
            }

            else -> {
                remoteViews.setViewVisibility(R.id.rider_notification_eta_container, View.VISIBLE)
            }
        }


        // A timer is created only when none exists. 20000L is passed as the ProgressTimer's second
        // argument.
        if (progressTimer == null) {

            progressTimer = ProgressTimer(object : ProgressTimer.TickListener {
                override fun onTick() {
                    // Each tick launches onto serviceScope and takes the mutex, so it cannot
                    // interleave with a snapshot update.
                    serviceScope.launch { updateMutex.withLock {
                    // Buffer counts only when positive. For example, promise 30 and buffer 10 give
                    // Pair(30, 40), while promise 30 and buffer 0 give Pair(30, 0).
                    val totalBufferTime = if (bufferTime > 0) promiseTime + bufferTime else 0
                    val etaRangeInfo = Pair(promiseTime, totalBufferTime)
                    val targetEtaInputValues = EtaCalculator.Input(
                        orderTimeMillis = orderTimeMillis,
                        pickupTimeMillis = pickupTimeMillis,
                        storePromiseTime = etaRangeInfo,
                        etaRangeInfo = etaRangeInfo
                    )
                    val etaCalculator = EtaCalculator(this@RiderTrackingService)
                    val etaResult = etaCalculator.calculate(
                        currentTime = System.currentTimeMillis(),
                        input = targetEtaInputValues,
                        orderPhase
                    )
                    // A first value of 0 is treated as the ETA having passed. The second value is
                    // bidi-wrapped so mixed-direction text displays in order.
                    if (etaResult.first != 0) {
                        remoteViews.setTextViewText(R.id.rider_notification_eta_value, unicodeWrap(etaResult.second))
                        remoteViews.setTextViewText(R.id.rider_notification_eta_label, getString(R.string.eta_label_text))
                        applyStatusColor(SdkConfigDataHelper.isEnabled())

                    } else {
                        // cancel() stops ticks but leaves progressTimer non-null, so later calls
                        // with the same order time do not start another one.
                        progressTimer?.cancel()
                        remoteViews.setTextViewText(R.id.rider_notification_eta_value, getString(R.string.eta_passed))
                        remoteViews.setTextViewText(R.id.rider_notification_eta_label, "")
                        remoteViews.setViewVisibility(R.id.rider_notification_eta_label, View.GONE)
                        remoteViews.setViewVisibility(R.id.rider_notification_eta_icon, View.GONE)
                        applyStatusColor(true)
                    }
                    } }
                }
            }, 20000L)
            progressTimer?.start()
        }
    }


    private fun updateNotification() {
        // Becomes a no-op after onDestroy nulls the manager.
        notificationManager?.notify(notificationId, notification)
    }

    private fun startForegroundNotification(orderId: String) {
        // Rebuilds the notification at progress 0 with this order id in the tap intent, which also
        // resets all view state. onCreate calls it with an empty id, putting the service in the
        // foreground before any intent is handled.
        notification = buildNotification(0, orderId)
        startForeground(notificationId, notification)
    }

    private fun listenToOrder(collectionName: String, orderId: String) {
        val docRef = firestore.collection(collectionName).document(orderId)
        // Removes any previous registration first, so only one document feeds handleOrderSnapshot
        // at a time.
        firestoreListener?.remove()
        firestoreListener = docRef.addSnapshotListener { snapshot, error ->
            handleOrderSnapshot(snapshot, error)
        }
    }

    private fun cancelProgressTimer() {
        progressTimer?.cancel()
        progressTimer = null
    }

    private fun stopTrackingService() {
        // Removes the notification along with foreground state, then stops the service.
        stopForeground(true)
        stopSelf()
    }

    private fun refreshFromCachedData() {
        // Does nothing when no order has been cached yet.
        orderData?.let { updateRiderProgress(it) }
    }

    /**
     * Runs in the service's coroutine scope, one update at a time. The distance-based progress is overwritten by a fixed step for most
     * statuses.
     */
    private fun updateRiderProgress(body: OrderTrackingDataResponse) {
        // UNDISPATCHED starts the coroutine on the caller's thread, the snapshot callback, and it
        // runs there until it first suspends on the lock or in measureDistance.
        serviceScope.launch(start = CoroutineStart.UNDISPATCHED) { updateMutex.withLock {
            showTrackingViews()

            val riderLatLng = LatLng(
                body.riderLatitude?.toDoubleOrDefault() ?: 0.0, body.riderLongitude?.toDoubleOrDefault() ?: 0.0
            )
            // Missing rider coordinates default to 0.0, which measures from latitude 0, longitude
            // 0.
            val riderDistance = measureDistance(riderLatLng, destinationLatLng)

            // Progress from the rider's remaining distance relative to the total route distance
            var progress = ((1 - riderDistance / distanceMeters) * 100).toInt()
            // As a worked example, a 5000 m route with 2000 m remaining gives (1 - 0.4) * 100 =
            // 60. Only ORDER_CANCELLED and the else branch keep this value, and both hide the
            // progress bar.
            var notificationSubMessage = ""

            // A delay is computed only for delivered orders, from the creation and update times
            // against the store promise and buffer. The pair's second value is used.
            val delayTime = if (body.almpStatusId == RiderOrderStatusEnum.DELIVERED) {
                PromiseTimeCalculator.calculate(
                    body.posCreatedAtTimezone.orEmpty(),
                    body.payloadUpdateTime.orEmpty(),
                    Pair(storePromiseTime, storeBufferTime)
                ).let { it.second }
            } else {
                0
            }

            val thankYouPagePrepTextModel = locationRepo.thankYouPagePrepTextModel
            // The factory supplies the title and message shown below. A null result leaves both
            // empty.
            val resolved = OrderDetailsFactory.create(
                status = body.almpStatusId,
                textModel = thankYouPagePrepTextModel,
                isLoading = true,
                timeDifference = delayTime,
                riderName = body.riderName.orEmpty(),
                isLocationIn = body.isStoreGeoFenceIn ?: false,
                isOrderOnHold = body.isOrderOnHold ?: false,
                customerGeorFenceFlag = body.isCustomerGeofenceIn ?: false,
            )
            orderStatusText = resolved?.orderStatus.orEmpty()
            notificationSubMessage = resolved?.orderStatusMsg.orEmpty()

            when (body.almpStatusId) {

                RiderOrderStatusEnum.UNASSIGNED -> {
                    progress = 10
                    remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_order_placed)
                }

                RiderOrderStatusEnum.ASSIGNED, RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.SCANNED -> {
                    progress = 20
                    remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_order_placed)
                }

                RiderOrderStatusEnum.ORDER_PICKED -> {
                    when {
                        // Customer geofence is checked before store geofence, so when both flags
                        // are set, the arrived state wins.
                        body.isCustomerGeofenceIn == true -> {
                            remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_delivery)
                            hideArrivalViews()
                            remoteViews.setViewVisibility(R.id.rider_notification_arrival_message, View.VISIBLE)
                            remoteViews.setTextViewText(R.id.rider_notification_arrival_message, getString(R.string.rider_arrived))
                            progress = 80
                        }

                        body.isStoreGeoFenceIn == true -> {
                            remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_delivery)
                            progress = 30
                        }

                        else -> {
                            remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_delivery)
                            progress = 55
                        }
                    }
                }

                RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                    remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_delivery)
                    progress = 55
                }

                RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                    remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_delivery)
                    hideArrivalViews()
                    remoteViews.setViewVisibility(R.id.rider_notification_arrival_message, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.rider_notification_arrival_message, getString(R.string.rider_arrived))
                    progress = 80
                }

                RiderOrderStatusEnum.DELIVERED -> {
                    remoteViews.setViewVisibility(R.id.rider_notification_delivered_badge, View.VISIBLE)
                    progress = maxProgress
                    remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_order_delivered)
                    hideArrivalViews()
                }

                RiderOrderStatusEnum.ORDER_CANCELLED -> {
                    remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_close)
                    hideArrivalViews()
                }

                else -> {
                    remoteViews.setImageViewResource(R.id.rider_notification_status_icon, R.drawable.rider_ic_close)
                    hideArrivalViews()
                }
            }

            // The status is posted before the ETA logic runs, so it shows even when
            // manageOrderArrivalEstimationStatus returns early.
            remoteViews.setProgressBar(R.id.rider_notification_progress, maxProgress, progress, false)
            remoteViews.setTextViewText(R.id.rider_notification_status_title, orderStatusText)
            remoteViews.setTextViewText(R.id.rider_notification_status_message, notificationSubMessage)
            updateNotification() // Show immediate status text and progress bar feedback
            // The order time prefers the converted posCreatedAtTimezone, then timestamp, then 0.
            val orderTimeMillis = body.posCreatedAtTimezone?.let { posCreatedAt ->
                TimeUtils.toEpochMillis(posCreatedAt)
            } ?: (body.timestamp ?: 0L)
            // The pickup time is the current time at each update, and the phase is always
            // PREPARING here.
            val pickupTimeMillis = System.currentTimeMillis()
            val orderPhase = OrderPhase.PREPARING
            val isOnHold = body.isOrderOnHold ?: false
            val isStoreGeoFenceIn = body.isStoreGeoFenceIn ?: false
            // A missing or non-numeric eta becomes 0 before locationRepo.resolveAlmpPromiseTime
            // maps it.
            val eta = body.eta?.toIntOrNull() ?: 0
            manageOrderArrivalEstimationStatus(
                storePromiseTime,
                storeBufferTime,
                orderTimeMillis,
                pickupTimeMillis,
                body.almpStatusId,
                orderPhase,
                isOnHold,
                isStoreGeoFenceIn,
                locationRepo.resolveAlmpPromiseTime(eta),
                body.isCustomerGeofenceIn ?: false
            )
        } }
    }

    private suspend fun measureDistance(source: LatLng, destination: LatLng): Float {
        return withContext(Dispatchers.IO) {
            // Location.distanceBetween writes the metre distance into the first element of this
            // one-element array.
            val results = FloatArray(1)
            Location.distanceBetween(
                source.latitude,
                source.longitude,
                destination.latitude,
                destination.longitude,
                results
            )
            return@withContext results.firstOrNull() ?: 0.0f
        }
    }

    /**
     * Wraps the text using the default BidiFormatter for the current locale.
     */
    private fun unicodeWrap(text: String) = BidiFormatter.getInstance().unicodeWrap(text)

    private fun createNotificationChannel() {
        // This id must match the channel id passed to NotificationCompat.Builder. IMPORTANCE_LOW
        // posts without sound.
        val channel = NotificationChannel(
            "order_tracking_channel",
            "Rider Order Tracking",
            NotificationManager.IMPORTANCE_LOW
        )
        channel.description = "Real-time updates on your order status and delivery progress."
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Builds the ongoing tracking notification and applies the current layout direction to its views.
     */
    private fun buildNotification(progress: Int, orderId: String): Notification {
        // Runs applyLocalization before the views and their layout direction are set up.
        trackingRepo.applyLocalization(locationRepo.localization, this)
        val trackingScreenIntent =
            Intent(this, RiderSDKMainActivity::class.java).apply {
                putExtra("order_id", orderId)
                putExtra("is_from_notification", true)
            }
        // With request code 1 and FLAG_UPDATE_CURRENT, each rebuild replaces the extras of the
        // same pending intent, so a tap opens the latest order id.
        val tapIntent = PendingIntent.getActivity(
            this, 1, trackingScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        remoteViews = RemoteViews(packageName, R.layout.rider_tracking_notification)
        remoteViews.setTextViewText(R.id.rider_notification_status_title, headerTitle)
        remoteViews.setTextViewText(R.id.rider_notification_status_message, orderStatusText)
        remoteViews.setProgressBar(R.id.rider_notification_progress, maxProgress, progress, false)
        applyLayoutDirection()
        // The same remoteViews is used for both collapsed and expanded layouts, so every edit
        // affects both.
        val notificationBuilder = NotificationCompat.Builder(this, "order_tracking_channel")
            .setSmallIcon(R.drawable.rider_ic_delivery)
            .setContentIntent(tapIntent)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomBigContentView(remoteViews)
            .setCustomContentView(remoteViews)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(false)
        return notificationBuilder.build()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // The manager and channel are set up before startForeground, which posts on that channel.
        registerUpdateReceiver()
        initNotificationManager()
        createNotificationChannel()
        startForegroundNotification("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver must be unregistered here, because it was registered in onCreate.
        unregisterReceiver(updateReceiver)
        serviceScope.cancel()
        cancelProgressTimer()
        // serviceScope was already cancelled and would not run this, so a fresh scope performs the
        // locked cancel.
        CoroutineScope(Dispatchers.IO).launch { updateMutex.withLock { cancelProgressTimer() } }
        firestoreListener?.remove()
        notificationManager = null
        stopForeground(true)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only intents carrying startTracking=true are acted on; other intents just return
        // START_NOT_STICKY, so the system does not recreate the service after killing it.
        intent?.let {
            if (it.getBooleanExtra("startTracking", false)) {
                val trackingData =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The typed getter is used on API 33 and later. Older versions use the
                        // deprecated getter with a safe cast, so a missing or wrong extra yields
                        // null and zero defaults.
                        it.getParcelableExtra("tracking_data", TrackingData::class.java)
                    } else {
                        @Suppress("DEPRECATION") it.getParcelableExtra<Parcelable>("tracking_data") as? TrackingData
                    }
                sourceLatLng = LatLng(
                    trackingData?.sourceLat ?: 0.0, trackingData?.sourceLng ?: 0.0
                )
                destinationLatLng = LatLng(
                    trackingData?.destinationLat ?: 0.0, trackingData?.destinationLng ?: 0.0
                )
                storePromiseTime = trackingData?.storePromiseTime ?: 0
                storeBufferTime = trackingData?.storeBufferTime ?: 0
                val orderId = trackingData?.orderId.orEmpty()

                startForegroundNotification(orderId)
                // The distance is computed in a separate scope. Updates that arrive before it
                // finishes see the previous distanceMeters, which is 0 on the first start.
                CoroutineScope(Dispatchers.IO).launch {
                    distanceMeters = measureDistance(sourceLatLng, destinationLatLng)
                }

                // Seeds the cache from the intent so an early listener error or empty document
                // still has data to replay.
                orderData = OrderTrackingDataResponse(
                    riderName = trackingData?.riderName,
                    almpStatusId = trackingData?.almpOrderStatus,
                    eta = trackingData?.etaTime?.toString(),
                    isOrderOnHold = trackingData?.isOrderOnHold,
                    createdAtTimezone = trackingData?.orderCreateAt
                )
                // The Firestore collection is chosen by SdkConfigDataHelper from the order id.
                listenToOrder(
                    SdkConfigDataHelper.getCollectionName(orderId),
                    orderId
                )
            }
        }
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // When the app's task is removed, tracking stops and the notification is removed.
        stopTrackingService()
    }
}
