package shared.common.mobile.support.components.inappui;

import com.torlevex.api.model.order.OrderHistoryList;

/**
 * What a recent-order row of the track-order screen shows: the order's number (its display
 * number, else its reference) and its status.
 */
public class OrderTrackRepository {

    public String getOrderNumber(OrderHistoryList order) {
        return order.getOrderDisplayNumber() != null ? order.getOrderDisplayNumber() : order.getuOrderRef();
    }

    public String getStatusText(OrderHistoryList order) {
        return order.getStatus() != null ? order.getStatus().getSt() : "";
    }
}
