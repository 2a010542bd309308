/*
 * Shows a paged order history in a RecyclerView, where the rows are orders plus a trailing loader
 * row. Callers append pages with submitList and drop the loader with removeLoader once loading
 * ends. The view type of each item picks the row: type 1 inflates the page loader and any other
 * type inflates an order row. Each order row reports clicks, detail requests and favorite toggles
 * back by position. The adapter turns that position into its OrderHistoryList and forwards it to
 * the OrderActionListener. An order row hides its section header when the item before it has the
 * same timeline type.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;
import com.hardees.uae.R;
import app.shared.Logger;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OrderListItemViewHolder.ItemListener {
    /** Whether the list holds more than one previous, future or current order (plural section titles). */
    public static boolean hasMultiplePreviousOrders;
    public static boolean hasMultipleFutureOrders;
    public static boolean hasMultipleCurrentOrders;

    /**
     * Backing list that adapter positions index into, loader rows included. It is only appended to
     * or trimmed at the end.
     */
    public List<OrderHistoryList> orders = new ArrayList<>();
    public final OrderActionListener listener;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.orders.size();
    }

    public OrderHistoryAdapter(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // The item's own view type decides the row layout in onCreateViewHolder, so a loader item
        // must report 1.
        return this.orders.get(position).getViewType();
    }

    /**
     * Appends rather than replaces, so repeated pages accumulate. A full refresh is signalled
     * because the new rows may follow a loader item.
     */
    public void submitList(List<OrderHistoryList> receipts) {
        this.orders.addAll(receipts);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder baseholder, int position) {
        // Loader rows need no binding, so only order rows are bound.
        if (baseholder instanceof OrderListItemViewHolder) {
            OrderListItemViewHolder holder = (OrderListItemViewHolder) baseholder;
            OrderHistoryList orderHistory = this.orders.get(baseholder.getAdapterPosition());
            boolean hideHeader = false;
            // Consecutive orders in the same timeline group share one header. For example, with
            // types current, current, future, position 1 hides its header while positions 0 and 2
            // show theirs.
            if (baseholder.getAdapterPosition() != 0 && this.orders.get(baseholder.getAdapterPosition() - 1).getTypeWrtTimeline() == this.orders.get(baseholder.getAdapterPosition()).getTypeWrtTimeline()) {
                hideHeader = true;
            }
            holder.bind(orderHistory, hideHeader);
            Logger.log("Check", String.valueOf(baseholder.getAdapterPosition()) + " :" + this.orders.get(baseholder.getAdapterPosition()).getIsFavorite());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 produces a loader row, and every other value falls through to the order
        // layout.
        if (viewType != 1) {
            return new OrderListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false), this);
        }
        return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_loader, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void removeLoader() {
        int currentriptSize = this.orders.size();
        // The check only removes a loader in the last slot, so an empty list or a list ending in
        // an order is left untouched. For example, with size 5 and a loader at index 4, index 4 is
        // removed and its removal is animated.
        if (currentriptSize > 0 && this.orders.get(currentriptSize - 1).getViewType() == 1) {
            this.orders.remove(currentriptSize - 1);
            notifyItemRemoved(currentriptSize - 1);
        }
    }

    @Override // com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder.ItemListener
    public void onItemClicked(int position) {
        this.listener.onOrderClicked(this.orders.get(position));
    }

    @Override // com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder.ItemListener
    public void onItemDetailsRequested(int position) {
        this.listener.onOrderDetails(this.orders.get(position));
    }

    @Override // com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder.ItemListener
    public void onFavoriteChanged(int position, boolean isFavorite) {
        // A position at or beyond the current size is ignored, so the listener is not called for
        // it.
        if (position < this.orders.size()) {
            this.listener.onFavoriteToggled(this.orders.get(position), isFavorite);
        }
    }

    /**
     * Implemented by the adapter's owner, which receives the OrderHistoryList behind the row the
     * user acted on.
     */
    public interface OrderActionListener {
        void onFavoriteToggled(OrderHistoryList orderHistoryList, boolean isFavorite);

        void onOrderClicked(OrderHistoryList orderHistoryList);

        void onOrderDetails(OrderHistoryList orderHistoryList);
    }
}
