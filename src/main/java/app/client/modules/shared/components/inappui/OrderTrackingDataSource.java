/*
 * Wraps the order API calls the status screen needs, each in its own LiveData. A call makes a new
 * MutableLiveData, enqueues the request and sets the single Result when the NetworkCallback
 * answers, so callers observe the returned object rather than a shared stream. Live tracking works
 * differently: listenToOrder and stopListening drive one OrderTrackingRepository, and
 * getTrackingData hands back that repository's LiveData. Polling and pending-order calls come from
 * OrderStatusPoller, built from the session's data manager.
 */
package app.client.modules.shared.components.inappui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse;
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.torlevex.api.model.order.RescheduleOrderResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shared.OrderStatusPoller;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.OrderTrackingRepository;

/**
 * The order status screen's data: the order poller's status polling, pending-order rows and SMS
 * request, plus the order's details and status, its live tracking document (the rider SDK's
 * repository), the slots it can move to and the advance-order calls.
 */
public class OrderTrackingDataSource extends OrderStatusPoller {

    /**
     * Created once per data source on the default Firestore instance; every listenToOrder and
     * stopListening goes through this same repository.
     */
    public final OrderTrackingRepository trackingRepository = new OrderTrackingRepository(FirebaseFirestore.getInstance());

    public OrderTrackingDataSource(AppSession session) {
        super(session.getDataManager());
    }

    /**
     * The returned LiveData stays empty until the request answers, then holds that one Result,
     * whether it succeeded or failed.
     */
    public MutableLiveData<Result<OrderInfo>> fetchOrderDetails(String orderId) {
        MutableLiveData<Result<OrderInfo>> liveData = new MutableLiveData<>();
        dataManager.getApi().getOrderDetails(orderId).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    /**
     * Delivery orders look slots up by their address, the others by their store.
     */
    public MutableLiveData<Result<List<SlotResponse>>> fetchSlots(OrderInfo order) {
        MutableLiveData<Result<List<SlotResponse>>> liveData = new MutableLiveData<>();
        // For example, a DELIVERY order with an address sends the address id, and a non-delivery
        // order with a store sends the store id. A delivery order without an address falls back to
        // the store id, and with neither, null is sent as the id.
        String id = "DELIVERY".equalsIgnoreCase(order.getOrderType()) && order.getAddress() != null
                ? order.getAddress().getId() : order.getStore() != null ? order.getStore().getId() : null;
        dataManager.getApi().getFutureSlots(id, order.getOrderType()).enqueue(new NetworkCallback<List<SlotResponse>>() {
            @Override
            public void onResponse(Result<List<SlotResponse>> result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public MutableLiveData<Result<RescheduleOrderResponse>> rescheduleOrder(String orderId, String slot) {
        MutableLiveData<Result<RescheduleOrderResponse>> liveData = new MutableLiveData<>();
        // The request body is a plain map with the keys "orderId" and "slot"; the slot string goes
        // to the server as given.
        Map<String, String> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("slot", slot);
        dataManager.getApi().apiClient.rescheduleOrder(body).enqueue(new NetworkCallback<RescheduleOrderResponse>() {
            @Override
            public void onResponse(Result<RescheduleOrderResponse> result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public MutableLiveData<Result<OrderInfo>> prepareOrderNow(String orderId) {
        MutableLiveData<Result<OrderInfo>> liveData = new MutableLiveData<>();
        Map<String, String> body = new HashMap<>();
        body.put("orderId", orderId);
        // The answer has the same type as fetchOrderDetails, so callers can treat it as the
        // order's details.
        dataManager.getApi().apiClient.prepareOrderNow(body).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    /**
     * Tells the server the screen showed the scheduled order's actions; the answer is not used.
     */
    public void setAdvanceOrderFlag(String orderId) {
        Map<String, String> body = new HashMap<>();
        body.put("orderId", orderId);
        dataManager.getApi().apiClient.setAdvanceOrderFlag(body).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
            }
        });
    }

    public MutableLiveData<Result<OrderSatusModel>> fetchStatus(String orderId) {
        MutableLiveData<Result<OrderSatusModel>> liveData = new MutableLiveData<>();
        dataManager.getApi().getOrderStatus(orderId).enqueue(new NetworkCallback<OrderSatusModel>() {
            @Override
            public void onResponse(Result<OrderSatusModel> result) {
                liveData.setValue(result);
            }
        });
        return liveData;
    }

    public LiveData<OrderTrackingDataResponse> getTrackingData() {
        // Passes the repository's LiveData straight through; listenToOrder and stopListening act
        // on the same repository.
        return trackingRepository.getTrackingData();
    }

    public void listenToOrder(String orderId) {
        // The SDK config maps the order id to the Firestore collection that holds its tracking
        // document.
        trackingRepository.listenToOrder(SdkConfigDataHelper.INSTANCE.getCollectionName(orderId), orderId);
    }

    public void stopListening() {
        trackingRepository.stopListening();
    }
}
