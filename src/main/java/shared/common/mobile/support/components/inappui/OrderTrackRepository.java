package shared.common.mobile.support.components.inappui;

import com.sydevan.me.data.model.Constants;
import com.torlevex.api.model.order.OrderHistoryList;

import app.shared.AppPreferences;

/**
 * What a recent-order row of the track-order screen shows: the order's number (its display
 * number, else its reference) and its status (its label in the config's order statuses as written,
 * where getSt upper-cases it, else its name).
 */
public class OrderTrackRepository {

    public String getOrderNumber(OrderHistoryList order) {
        return order.getOrderDisplayNumber() != null ? order.getOrderDisplayNumber() : order.getuOrderRef();
    }

    public String getStatusText(OrderHistoryList order) {
        if (order.getStatus() == null) {
            return "";
        }
        Constants constants = AppPreferences.getInstance().getConstants();
        String label = constants != null ? constants.getOrderStatusHashmap().get(order.getStatus().st) : null;
        return label != null ? label : order.getStatus().st;
    }
}
