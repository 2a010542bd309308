/*
 * Shows order history as a horizontal list of cards that snaps to one card per swipe. setConfig
 * and init only store values in fields. The adapter reads those fields once, when it is built on
 * the first setOrderData call, along with Firestore and analytics set-up. Config must therefore be
 * set before that first call to have any effect. Later setOrderData and refreshOrders calls only
 * pass the stored list to the same adapter. Card taps and removals go through the companion's
 * handlers, which open RedirectionHelper screens by order id, and detaching the view stops the
 * adapter listening.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import app.shared.AppPreferences
import app.shared.module.sdk.core.inappui.RedirectionHelper
import com.app.ridertrackinglibrary.R
import t.tc.mtm.slky.cegcp.inappui.SdkInitializer
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.google.firebase.firestore.FirebaseFirestore
import com.torlevex.api.model.order.OrderHistoryList

class OrderTrackingWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in setupRecyclerView, so it must not be read before the first setOrderData
     * call.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null until the first setOrderData call, so refreshOrders and onDetachedFromWindow do
     * nothing before then.
     */
    private var adapter:  OrderTrackingAdapter? = null

    /**
     * Whether this is initialized is the only guard that makes the Firestore, analytics and list
     * set-up run once per widget.
     */
    private lateinit var firestore: FirebaseFirestore
    private var orderData: List<OrderHistoryList>? = null

    private var userId: Int? = null
    private var token: String? = null

    private var statusFilter: ArrayList<String>? = null
    private var typeFilter: ArrayList<String>? = null
    private var layoutStyle: Int = 0
    private lateinit var firebaseAnalyticsHelper: FirebaseAnalyticsHelper

    init {
        LayoutInflater.from(context).inflate(R.layout.order_tracking_widget, this, true)
    }

    /**
     * Only copies the values into fields, and the adapter is built from them once; a call after
     * the first setOrderData does not reach the existing adapter.
     */
    fun setConfig(  userId: Int?, token: String?,statusFilter: ArrayList<String>?, typeFilter: ArrayList<String>? , layoutStyle: Int) {
        this.userId = userId
        this.token = token
        this.statusFilter = statusFilter
        this.typeFilter = typeFilter
        this.layoutStyle = layoutStyle

    }


    /**
     * The home's start: the tracking URL, country and language are the SDK's own config (set at App
     * start), so only the app's time zone is kept (setConfig's second value is what the adapter shows
     * the cards' times in), with no filters and the default layout.
     */
    fun init(token: String?, trackingUrl: String?, country: String?, language: String?, accessToken: String?) {
        setConfig(null, AppPreferences.getInstance().timeZone, null, null, 0)
    }

    private fun initAnalytics() {
        firebaseAnalyticsHelper = FirebaseAnalyticsHelper(SdkInitializer.getAnalytics())

    }
    /**
     * Requires firestore and firebaseAnalyticsHelper to be set already, because both are passed
     * straight into the adapter's constructor.
     */
    private fun setupRecyclerView() {
        val config = SdkConfigDataHelper.getSdkConfigValue()
        adapter =OrderTrackingAdapter(firestore,
            context,
            firebaseAnalyticsHelper, config, userId, token, statusFilter, typeFilter, layoutStyle,
            { order ->
                onOrderItemClick(order)
            },
            { order -> onOrderItemRemoved(order)
            }
        )

        // requireViewById throws if the inflated layout has no view with this id.
        recyclerView = requireViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // Snap helper so that horizontal scrolling settles on an item
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        // The list's height is measured from the cards laid out, and a card a swipe brings in is measured to that height:
        // once a swipe has settled, the cards in view are measured again and the list fits them.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) view.post { for (i in 0 until view.childCount) view.getChildAt(i).requestLayout() }
            }
        })
    }


    fun refreshOrders() {
        // Before any data has been set, the adapter is given an empty list rather than null.
        adapter?.updateOrders(  orderData ?: ArrayList()  )
    }

    fun setOrderData(orderData: List<OrderHistoryList>) {
        if (!::firestore.isInitialized) {
            firestore =SdkInitializer.getFirestore()

            // Must run before setupRecyclerView, because the adapter built there takes the
            // analytics helper.
            initAnalytics()
            setupRecyclerView()
        }
        this.orderData = orderData
        // On the first call, this is the adapter that was created just above.
        adapter?.updateOrders(orderData)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adapter?.stopListening()
    }

    companion object {

        /**
         * A DELIVERY order whose status is not one of the four listed opens rider tracking. For
         * example, a PENDING delivery or any non-DELIVERY order opens the order status screen. A
         * null order has a null status, which is not in the list, but its null orderType fails the
         * check, so it opens order status with an empty id.
         */
        private fun onOrderItemClick(order: OrderHistoryList?) {
            val validOrderStatus = !listOf(
                OrderHistoryList.OrderStatus.PENDING,
                OrderHistoryList.OrderStatus.CANCELED,
                OrderHistoryList.OrderStatus.FAILURE,
                OrderHistoryList.OrderStatus.CLOSED
            ).contains(order?.status)
            // The type check is an exact, case-sensitive string comparison.
            if (order?.orderType == "DELIVERY" && validOrderStatus) {
                RedirectionHelper.openScreen(order?.id ?: "", RedirectionScreenType.RIDER_TRACKING_SCREEN)
            } else {
                RedirectionHelper.openScreen(order?.id ?: "",  RedirectionScreenType.ORDER_STATUS_FRAGMENT)

            }
        }
        /**
         * Card removal is reported as a redirection with the removed order's id, or an empty id
         * when the order is null.
         */
        private fun onOrderItemRemoved(order: OrderHistoryList?) {
            RedirectionHelper.openScreen(order?.id ?: "", RedirectionScreenType.NOTIFY_HOME_WIDGET_ITEM_REMOVED)
        }

    }


}
