/*
 * Shows the track-order screen's recent orders in a RecyclerView. setItems replaces the adapter's
 * own list and redraws every row. Each bind asks OrderTrackRepository for the row's number and
 * status text. Taps are not handled here: the whole row, the number text (passing the number as
 * shown) and the track text each report to the Listener separately.
 */
package shared.common.mobile.support.components.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * The track-order screen's recent orders: number (tap to copy), status and a track action.
 */
public class OrderTrackListAdapter extends RecyclerView.Adapter<OrderTrackListAdapter.ViewHolder> {

    public interface Listener {
        void onOrderItemClicked(OrderHistoryList order);

        void onOrderIdCopied(String orderNumber);

        void onOrderTrackClicked(OrderHistoryList order);
    }

    public final OrderTrackRepository repository;
    public final Listener listener;
    /**
     * The adapter's own list: setItems copies the given orders into it, so later changes to the
     * caller's list don't show until setItems is called again.
     */
    public final List<OrderHistoryList> items = new ArrayList<>();

    public OrderTrackListAdapter(OrderTrackRepository repository, Listener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    /**
     * A null list clears all rows, the same as an empty one. notifyDataSetChanged redraws every
     * row because no per-item difference is worked out.
     */
    public void setItems(List<OrderHistoryList> orders) {
        items.clear();
        if (orders != null) {
            items.addAll(orders);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView adds the row to itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderHistoryList order = items.get(position);
        // The number is read once and captured by the copy click, so the listener gets the same
        // text the row shows.
        String number = repository.getOrderNumber(order);
        holder.tvOrderNumber.setText(number);
        holder.tvOrderStatus.setText(repository.getStatusText(order));
        // Listeners are set again on every bind because a holder is reused for other positions;
        // each lambda captures this position's order.
        holder.itemView.setOnClickListener(v -> listener.onOrderItemClicked(order));
        holder.tvOrderNumber.setOnClickListener(v -> listener.onOrderIdCopied(number));
        holder.tvTrack.setOnClickListener(v -> listener.onOrderTrackClicked(order));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvOrderNumber;
        public final TextView tvOrderStatus;
        public final TextView tvTrack;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            tvTrack = itemView.findViewById(R.id.tv_track);
        }
    }
}
