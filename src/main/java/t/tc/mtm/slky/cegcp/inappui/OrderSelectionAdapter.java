/*
 * Backs the feedback screen's order picker: pages of orders are appended to one list, a trailing
 * loader row can be dropped, and rows are created by view type. The row holder calls back through
 * OrderSelectionListener. A choice change stores the new id, rebinds every row against it, then
 * passes the chosen order and id to the listener. A chosen order and a row click go straight to
 * the listener.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback screen's order list: one order can be chosen with its radio button. View type 1 is
 * a page-loader row. The chosen order's id is kept so rebinding rows keeps the choice.
 */
public class OrderSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OrderSelectionItemViewHolder.OrderSelectionListener {
    public List<OrderHistoryList> orders = new ArrayList<>();
    public final OrderHistoryAdapterListener listener;
    public String selectedOrderId;

    public OrderSelectionAdapter(OrderHistoryAdapterListener listener, String selectedOrderId) {
        this.listener = listener;
        this.selectedOrderId = selectedOrderId;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry carries its own view type, so the loader row is itself an OrderHistoryList
        // entry of type 1.
        return orders.get(position).getViewType();
    }

    /**
     * Appends a page; earlier pages stay.
     */
    public void submitList(List<OrderHistoryList> page) {
        orders.addAll(page);
        notifyDataSetChanged();
    }

    /**
     * Only a trailing loader row is removed.
     */
    public void removeLoader() {
        int size = orders.size();
        // Uses notifyItemRemoved at the old last index, so the remaining rows are not rebound.
        if (size > 0 && orders.get(size - 1).getViewType() == 1) {
            orders.remove(size - 1);
            notifyItemRemoved(size - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            return new OrderSelectionItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_selection, parent, false), this);
        }
        return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_loader, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loader rows have nothing to bind. Order rows get the stored id so the radio button
        // reflects the current choice after recycling.
        if (holder instanceof OrderSelectionItemViewHolder) {
            ((OrderSelectionItemViewHolder) holder).bindOrder(orders.get(position), selectedOrderId);
        }
    }

    @Override
    public void onOrderChosen(OrderHistoryList orderDetails) {
        listener.onOrderSelected(orderDetails);
    }

    /**
     * A cleared choice (null id) reports no order.
     */
    @Override
    public void onSelectionChanged(int position, String selectedOrderId) {
        this.selectedOrderId = selectedOrderId;
        // A full refresh is used because the previously chosen row, wherever it sits, must be
        // rebound too.
        notifyDataSetChanged();
        // The position is read only with a non-null id, and NO_POSITION also yields null rather
        // than an index error.
        OrderHistoryList order = selectedOrderId != null && position != RecyclerView.NO_POSITION ? orders.get(position) : null;
        listener.onOrderHistoryLoaded(order, selectedOrderId);
    }

    @Override
    public void onItemClicked(int position) {
        OrderHistoryList order = orders.get(position);
        listener.onOrderAction(order, order.getId());
    }

    public interface OrderHistoryAdapterListener {
        void onOrderHistoryLoaded(OrderHistoryList orderHistory, String orderId);

        void onOrderSelected(OrderHistoryList orderHistoryList);

        void onOrderAction(OrderHistoryList data, String type);
    }
}
