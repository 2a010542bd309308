package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.order.UpdateOrderHistoryListItemStatusRequest;

import java.util.List;

import app.shared.ApiManager;

/**
 * The user's orders for the home: the active orders (first page of the history) and marking an
 * order of that list as seen.
 */
public class FirstOrderRepo {

    public final ApiManager apiManager;

    public FirstOrderRepo(ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    public LiveData<Result<List<OrderHistoryList>>> getOrderHistory() {
        MutableData<Result<List<OrderHistoryList>>> liveData = new MutableData<>();
        apiManager.apiClient.getOrderHistory(1, 1).enqueue(new NetworkCallback<OrderHistoryResponse>() {
            @Override
            public void onResponse(Result<OrderHistoryResponse> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    liveData.postValue(new Result<>(result.getData().getOrderList()));
                } else {
                    liveData.postValue(new Result<List<OrderHistoryList>>(result.getFailureResponse()));
                }
            }
        });
        return liveData;
    }

    public void updateOrderStatus(UpdateOrderHistoryListItemStatusRequest request) {
        apiManager.apiClient.updateOrderHistoryStatus(request).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
            }
        });
    }

    /** The order's latest status (OrderTrackingPresenter's poll). */
    public void fetchOrderStatus(String orderId, ResultCallback2<OrderSatusModel> callback) {
        apiManager.apiClient.getLatestOrderStatus(orderId).enqueue(new NetworkCallback<OrderSatusModel>() {
            @Override
            public void onResponse(Result<OrderSatusModel> result) {
                callback.onResult(result);
            }
        });
    }

    /** The order's details. */
    public void fetchOrderDetails(String orderId, ResultCallback2<OrderInfo> callback) {
        apiManager.apiClient.getOrderInfo(orderId).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                callback.onResult(result);
            }
        });
    }

    /** One page of the order history, active orders only when isActive is 1. */
    public void fetchHistoryPage(int page, int isActive, ResultCallback2<OrderHistoryResponse> callback) {
        apiManager.apiClient.getOrderHistory(page, isActive).enqueue(new NetworkCallback<OrderHistoryResponse>() {
            @Override
            public void onResponse(Result<OrderHistoryResponse> result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Page currentPage of the whole order history; its latest order is posted (null for an empty
     * page). The history call takes no page count or last page, so those are not sent.
     */
    public void fetchOrders(String currentPage, String pageCount, String lastPage, MutableData<Result<OrderHistoryList>> liveData) {
        fetchHistoryPage(Integer.parseInt(currentPage), 0, result -> {
            if (result.isSuccessful() && result.getData() != null) {
                List<OrderHistoryList> orders = result.getData().getOrderList();
                liveData.postValue(new Result<>(orders == null || orders.isEmpty() ? null : orders.get(0)));
            } else {
                liveData.postValue(new Result<OrderHistoryList>(result.getFailureResponse()));
            }
        });
    }
}
