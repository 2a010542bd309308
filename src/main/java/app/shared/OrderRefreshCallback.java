package app.shared;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * Receives an order's full details when no stored row was there to patch, and stores them as the
 * order's pending row. A failed answer stores nothing.
 */
public class OrderRefreshCallback extends NetworkCallback<OrderInfo> {

    public final OrderStatusPoller poller;

    public OrderRefreshCallback(OrderStatusPoller poller) {
        this.poller = poller;
    }

    @Override
    public void onResponse(Result<OrderInfo> result) {
        if (result.isSuccessful() && result.getData() != null) {
            poller.cacheOrder(result.getData());
        }
    }
}
