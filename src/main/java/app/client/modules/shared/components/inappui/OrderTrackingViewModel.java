/*
 * Drives the order status screen. getOrder loads the order through OrderTrackingDataSource; on the
 * first load it also starts the Firestore listener and a status poll that reschedules itself on
 * the main-thread handler for as long as the server asks. Order, status and slot results are
 * forwarded into mediator LiveData fields the screen observes. Order-load failures go to the
 * base's failure LiveData and status failures to errorLiveData. clearTracking, also run by
 * onCleared, cancels the next poll, drops the in-flight status request and stops the listener.
 */
package app.client.modules.shared.components.inappui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse;
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderDisplayMessage;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.sydevan.me.util.AppUtils;
import com.torlevex.api.model.config.ThankYouPagePrepTextModel;
import com.torlevex.api.model.order.RescheduleOrderResponse;

import java.util.ArrayList;
import java.util.List;

import app.shared.PendingOrderViewModel;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;

/**
 * View model of the order status screen, on the pending-order view model (status polling, SMS
 * request, notify settings): the order and its status (loaded and refreshed through
 * OrderTrackingDataSource), its live tracking document, the slots a scheduled order can move to,
 * the advance-order actions, the settings the screen reads and its analytics.
 */
public class OrderTrackingViewModel extends PendingOrderViewModel {

    /**
     * dataSource and repository hold the same object; both names reach the same API calls and
     * tracking repository.
     */
    public final OrderTrackingDataSource dataSource;
    public final OrderTrackingDataSource repository;
    public final MediatorLiveData<Event<OrderInfo>> orderLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Event<OrderSatusModel>> orderStatusLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Result<List<SlotResponse>>> timeSlotsLiveData = new MediatorLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> errorLiveData = new MutableLiveData<>();
    /**
     * The last order loaded successfully, set by getOrder. It is null until then, and the store
     * getters and trackOrder read it.
     */
    public OrderInfo order;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as a no-op so removeCallbacks has a runnable to look for before any poll has been
     * scheduled. refreshTracking replaces it with each poll it schedules.
     */
    public Runnable nextPoll = () -> { };
    /** The status request in flight: dropped when tracking is cleared (the screen's status observer outlives it). */
    public LiveData<Result<OrderSatusModel>> statusSource;

    public OrderTrackingViewModel(OrderTrackingDataSource dataSource) {
        super(dataSource);
        this.dataSource = dataSource;
        this.repository = dataSource;
    }

    public MediatorLiveData<Event<OrderInfo>> getOrderLiveData() {
        return orderLiveData;
    }

    public MediatorLiveData<Event<OrderSatusModel>> getOrderStatusLiveData() {
        return orderStatusLiveData;
    }

    public LiveData<OrderTrackingDataResponse> getTrackingDataLiveData() {
        return dataSource.getTrackingData();
    }

    public MediatorLiveData<Result<List<SlotResponse>>> getTimeSlotsLiveData() {
        return timeSlotsLiveData;
    }

    public MutableLiveData<Event<FailureResponse>> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Loads the order. The first load also starts following its tracking document and polling
     * its status; a scheduled order's slots are fetched on every load.
     */
    public void getOrder(String orderId, boolean isRefresh) {
        // Each call makes a fresh request LiveData, so overlapping loads each add their own source
        // to orderLiveData.
        LiveData<Result<OrderInfo>> source = dataSource.fetchOrderDetails(orderId);
        orderLiveData.addSource(source, result -> {
            // The source is removed on its first value, since a request LiveData is set only once;
            // removing it lets the mediator let go of it.
            orderLiveData.removeSource(source);
            if (result.isSuccessful() && result.getData() != null) {
                order = result.getData();
                orderLiveData.setValue(new Event<>(order));
                // Slots are fetched only for a scheduled order, one whose advanceTime is set and
                // non-zero; null or 0 means no slot request.
                if (order.getAdvanceTime() != null && order.getAdvanceTime() != 0L) {
                    LiveData<Result<List<SlotResponse>>> slots = dataSource.fetchSlots(order);
                    timeSlotsLiveData.addSource(slots, slotResult -> {
                        timeSlotsLiveData.removeSource(slots);
                        timeSlotsLiveData.setValue(slotResult);
                    });
                }
                // A refresh only reloads the order and its slots. The listener and status poll
                // started by the first load keep running.
                if (!isRefresh) {
                    dataSource.listenToOrder(orderId);
                    refreshTracking(orderId, true);
                }
            } else {
                // A failed load, or a successful one with no data, goes to the base's failure
                // LiveData, not to errorLiveData.
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    /**
     * Fetches the status; with canPoll it is fetched again after the server's nextPing (seconds)
     * until that is 0, a failure comes back or tracking is cleared.
     */
    public void refreshTracking(String orderId, boolean canPoll) {
        // Cancelling the pending poll first keeps a single chain: a manual refresh between ticks
        // replaces the scheduled one instead of adding a second.
        handler.removeCallbacks(nextPoll);
        // Kept so clearTracking can detach this request while it is still in flight.
        LiveData<Result<OrderSatusModel>> source = statusSource = dataSource.fetchStatus(orderId);
        orderStatusLiveData.addSource(source, result -> {
            orderStatusLiveData.removeSource(source);
            if (result.isSuccessful() && result.getData() != null) {
                orderStatusLiveData.setValue(new Event<>(result.getData()));
                // nextPing is in seconds, so a value of 30 schedules the next fetch 30,000 ms
                // later on the main looper. A value of 0 or less ends polling, as does canPoll
                // being false.
                if (canPoll && result.getData().getNextPing() > 0) {
                    nextPoll = () -> refreshTracking(orderId, true);
                    handler.postDelayed(nextPoll, result.getData().getNextPing() * 1000L);
                }
            } else if (!result.isSuccessful()) {
                errorLiveData.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    /**
     * Stops everything that refreshTracking and listenToOrder started; calling getOrder with
     * isRefresh false starts them again.
     */
    public void clearTracking() {
        handler.removeCallbacks(nextPoll);
        // Detaching the in-flight request means its answer, if it still arrives, neither reaches
        // the screen's status observer nor schedules another poll.
        if (statusSource != null) orderStatusLiveData.removeSource(statusSource);
        dataSource.stopListening();
    }

    public LiveData<Event<Result<RescheduleOrderResponse>>> rescheduleOrder(String orderId, String slot) {
        return asEvent(dataSource.rescheduleOrder(orderId, slot));
    }

    public LiveData<Event<Result<OrderInfo>>> prepareOrderNow(String orderId) {
        return asEvent(dataSource.prepareOrderNow(orderId));
    }

    public void setAdvanceOrderFlag(String orderId) {
        dataSource.setAdvanceOrderFlag(orderId);
    }

    public MutableLiveData<Result<Void>> requestStatusSms(String orderId) {
        return cancelOrder(orderId);
    }

    public SavedAddress getCurrentAddress() {
        return dataSource.dataManager.getPreferences().getSavedAddress();
    }

    /**
     * Wraps every value the source emits in a new Event. The mediator stays subscribed to the
     * source for as long as it is observed.
     */
    public final <T> LiveData<Event<T>> asEvent(LiveData<T> source) {
        MediatorLiveData<Event<T>> events = new MediatorLiveData<>();
        events.addSource(source, value -> events.setValue(new Event<>(value)));
        return events;
    }

    public LoyaltyPotentialEarningRequest buildPotentialEarningRequest(OrderInfo info) {
        return new LoyaltyPotentialEarningRequest();
    }

    // ── Settings the screen reads ─────────────────────────────

    public ThankYouPagePrepTextModel getThankYouPagePrepText() {
        return SdkConfigDataHelper.INSTANCE.getThankYouPrepText();
    }

    /**
     * Both payment ids come from stored preferences, not from the order.
     */
    public int getCashOnDeliveryId() {
        return dataSource.dataManager.getPreferences().getCashOnDelivery();
    }

    /**
     * The pay-on-delivery group, whose orders show the short payment label.
     */
    public int getPaymentGroupId() {
        return dataSource.dataManager.getPreferences().getPayOnDelivery();
    }

    /**
     * Country codes are compared ignoring case, so "JO" and "jo" both count.
     */
    public boolean isJordanCountry() {
        return "jo".equalsIgnoreCase(dataSource.dataManager.getPreferences().getCountry());
    }

    /**
     * Returns 0 when no order has loaded or the order has no store.
     */
    public int getStorePrepTimeBuffer() {
        return order != null && order.getStore() != null ? order.getStore().getStorePrepTimeBuff() : 0;
    }

    public String getStorePhone() {
        // Returns null when no order has loaded or the order has no store.
        return order != null && order.getStore() != null ? order.getStore().getPhone1() : null;
    }

    /**
     * No setting names the areas with a live estimate, the address types held as pending, the
     * "unable to confirm" window or click and collect: all areas get the estimate, none is held,
     * the window and click and collect are off.
     */
    public ArrayList<String> getAreaNames() {
        return null;
    }

    public ArrayList<String> getPendingOnlyAddressTypes() {
        return new ArrayList<>();
    }

    public boolean isUnableToConfirmEnabled() {
        return false;
    }

    public int getUnableToConfirmMinutes() {
        return 0;
    }

    public boolean isOrderWithinWindow(long createdAt) {
        // Compares the order's age in ms with the window. With getUnableToConfirmMinutes at 0, any
        // createdAt at or before now passes. With 5 minutes, an order created 3 minutes ago gives
        // 180,000 < 300,000 and fails.
        return System.currentTimeMillis() - createdAt >= getUnableToConfirmMinutes() * 60_000L;
    }

    public boolean isClickCollectEnabled(OrderInfo order) {
        return false;
    }

    /**
     * The message's title (or description) in the app's language, hex emoji codes replaced.
     */
    public String formatDisplayMessage(OrderDisplayMessage message, boolean isDescription) {
        // isArabic picks the ar text, otherwise the en text. A null message or a missing language
        // block returns null before any emoji replacement.
        OrderDisplayMessage.DisplayMessageData data = message == null ? null : isArabic() ? message.getAr() : message.getEn();
        if (data == null) {
            return null;
        }
        return AppUtils.replaceHexWithEmoji(isDescription ? data.getDesc() : data.getTitle());
    }

    // ── Analytics ─────────────────────────────────────────────

    public void trackOrder(String label, int rating) {
        // Logs with the order field that getOrder set, which is null before the first successful
        // load.
        AnalyticsEvents.logRateUs(label, rating, order);
    }

    public void trackOrderLoaded(OrderInfo info, String screenName) {
        // Only stores info through the base's saveOrderInfo; nothing is logged here.
        saveOrderInfo(info);
    }

    public void trackOrderEvent(String screenName, String category, String pageType, String action, OrderInfo info) {
        // A null info logs the click with a null order id.
        AnalyticsEvents.logOrderTrackClick(action, info != null ? info.getOrderId() : null);
    }

    public void trackTrackOrderClick(String screenName) {
        AnalyticsEvents.logOrderTrack();
    }

    /**
     * Logs to the app-wide Firebase Analytics instance, with page_type fixed to OrderStatusPage.
     */
    public void trackOrderStatusView(String orderId, String statusText, String status, String estimatedTime, String displayNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("order_status", status);
        bundle.putString("status_text", statusText);
        bundle.putString("estimated_time", estimatedTime);
        bundle.putString("order_number", displayNumber);
        bundle.putString("page_type", "OrderStatusPage");
        App.getFirebaseAnalytics().logEvent("order_status_view", bundle);
    }

    /**
     * Uses the Firebase Analytics instance for the given context; the event carries only order_id.
     */
    public void logCustomEvent(Context context, String eventName, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    /**
     * info must be non-null here and in the next two methods, because its order type is read
     * directly.
     */
    public void trackRefreshClick(OrderInfo info) {
        AnalyticsEvents.logOrderStatusRefresh(info.getOrderType());
    }

    public void trackCallStoreClick(OrderInfo info) {
        AnalyticsEvents.logCallStore(info.getOrderType());
    }

    public void trackCollectionAnswer(OrderInfo info, String answer) {
        AnalyticsEvents.logOrderServed(answer, info.getOrderType());
    }

    public void trackThankYouView(Address address, String orderId, int storeId, String orderType, String pageType, String screenName, String displayNumber) {
        AnalyticsEvents.logEnableLocationView(orderId, storeId, orderType, pageType, screenName, displayNumber);
    }

    public void trackInfoClick(Address address, String orderId, int storeId, String orderType, String pageType, String screenName, String displayNumber,
                               String orderState, String action, String date, String time, String status) {
        AnalyticsEvents.logBackgroundLocationBarClick(orderId, storeId, orderType, pageType, screenName, displayNumber, orderState, action, time, date, status);
    }

    public void trackAdvanceOrderAction(Address address, String orderId, int storeId, String orderType, String pageType, String screenName, String displayNumber,
                                        String orderState, String action, String date, String time, String status) {
        AnalyticsEvents.logOrderScheduledClick(orderId, storeId, orderType, pageType, screenName, displayNumber, orderState, action, date, time, status);
    }

    public void trackPrepareNowSheetAction(Address address, String orderId, int storeId, String orderType, String pageType, String screenName, String displayNumber,
                                           String scheduledTime, String action, String deliveryTime) {
        AnalyticsEvents.logPrepareNowPopupClick(orderId, storeId, orderType, pageType, screenName, displayNumber, scheduledTime, action, deliveryTime);
    }

    public void trackSlotSheetAction(Address address, String orderId, int storeId, String orderType, String pageType, String screenName, String displayNumber,
                                     String selectedTime, String action) {
        AnalyticsEvents.logReschedulePopupClick(orderId, storeId, orderType, pageType, screenName, displayNumber, selectedTime, action);
    }

    public void trackRescheduleSuccess(Address address, String orderId, int storeId, String orderType, String pageType, String screenName, String displayNumber,
                                       String rescheduleTime) {
        AnalyticsEvents.logRescheduleConfirmationView(orderId, storeId, orderType, pageType, screenName, displayNumber, rescheduleTime);
    }

    /**
     * Tracking is cleared before the base cleanup, so no poll stays queued on the main looper and
     * the tracking listener is stopped once the view model goes away.
     */
    @Override
    public void onCleared() {
        clearTracking();
        super.onCleared();
    }
}
