/*
 * Handles the answer for an order's details. A successful answer with data is cached through the
 * poller, and any other answer posts its failure to the live data the screen watches.
 */
package app.shared;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * Like OrderRefreshCallback, and a failed answer reaches the screen through the failure live data.
 */
public class OrderRetryCallback extends NetworkCallback<OrderInfo> {

    public final OrderStatusPoller poller;
    public final MutableLiveData<Event<FailureResponse>> orderFailureLiveData;

    public OrderRetryCallback(OrderStatusPoller poller, MutableLiveData<Event<FailureResponse>> orderFailureLiveData) {
        this.poller = poller;
        this.orderFailureLiveData = orderFailureLiveData;
    }

    @Override
    public void onResponse(Result<OrderInfo> result) {
        if (result.isSuccessful() && result.getData() != null) {
            poller.cacheOrder(result.getData());
        } else {
            // This branch is also taken for a successful answer without data. postValue lets it
            // run off the main thread.
            orderFailureLiveData.postValue(new Event<>(result.getFailureResponse()));
        }
    }
}
