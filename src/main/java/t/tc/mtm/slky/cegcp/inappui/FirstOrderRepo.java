package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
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
}
