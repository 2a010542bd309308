/*
 * Extends the order history adapter so its order rows use the Hardees row holder, which also gets
 * the track-order host. After each list is submitted, it counts orders by timeline type and sets
 * the superclass flags that say whether a section holds more than one order.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.hardees.ui.home.profile.orders.viewholders.HardeesOrderListItemVIewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.List;

/**
 * The order history list of the Hardees screens: rows with favourite toggle, item details and a
 * track link. It sets the section-header flags (singular or plural titles) for each page.
 */
public class OrderHistoryAdapter2 extends OrderHistoryAdapter {
    public final TrackOrderFragment.TrackOrderHost trackOrderHost;

    public OrderHistoryAdapter2(OrderActionListener listener, TrackOrderFragment.TrackOrderHost trackOrderHost) {
        super(listener);
        this.trackOrderHost = trackOrderHost;
    }

    @Override
    public void submitList(List<OrderHistoryList> receipts) {
        super.submitList(receipts);
        // 3 = previous, 2 = future, 1 = current orders
        int previous = 0, future = 0, current = 0;
        // Counting runs after super.submitList, over the list that call leaves. For example, two
        // type-3 orders and one type-2 order set only hasMultiplePreviousOrders, and types outside
        // 1–3 are counted nowhere.
        for (OrderHistoryList order : orders) {
            if (order.getTypeWrtTimeline() == 3) previous++;
            else if (order.getTypeWrtTimeline() == 2) future++;
            else if (order.getTypeWrtTimeline() == 1) current++;
        }
        hasMultiplePreviousOrders = previous > 1;
        hasMultipleFutureOrders = future > 1;
        hasMultipleCurrentOrders = current > 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 keeps the superclass's holder; every other type is inflated as a Hardees
        // order row.
        if (viewType != 1) {
            return new HardeesOrderListItemVIewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false), this, trackOrderHost);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
