package app.client.modules.shared.components.inappui;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

/**
 * A countdown tick on the order status screen: the estimated time is worked out again.
 */
public final class CountdownCallback {

    public final OrderStatusFragment fragment;

    public CountdownCallback(OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    public void onTick(int prepTime, Long inKitchenTime, Long beingPreparedTimestamp, OrderInfo.OrderStatus status) {
        fragment.updateEstimatedTime(prepTime, inKitchenTime, beingPreparedTimestamp, status);
    }
}
