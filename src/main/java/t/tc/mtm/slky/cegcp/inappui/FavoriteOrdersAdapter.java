/*
 * Shows pages of favourite orders in a RecyclerView and passes row actions on to a MenuHost. Pages
 * pile up in the public orders list through submitList. Each order's own view type picks an order
 * row or a loader row, so the loader entry lives in the list itself, and removeLoadingItem drops
 * it only when it is last. Row holders report taps by adapter position, and the adapter maps that
 * position back to its order before calling the host. Unfavouriting tells the host, then removes
 * the row, and a list left empty triggers onEmptyList.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.ui.home.profile.orders.viewholders.FavoriteOrderListItemViewHolder;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite orders list. View type 1 is a page-loader row. An order taken off the favourites
 * leaves the list, and the host hears when the list has become empty.
 */
public class FavoriteOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FavoriteOrderListItemViewHolder.OrderActionListener {
    /**
     * Public and mutable. Every position lookup below assumes it matches what the adapter last
     * notified, so any outside edit needs a notify call.
     */
    public List<OrderHistoryList> orders = new ArrayList<>();
    public final MenuHost host;

    public FavoriteOrdersAdapter(MenuHost host) {
        this.host = host;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return orders.get(position).getViewType();
    }

    /**
     * Appends a page; earlier pages stay.
     */
    public void submitList(List<OrderHistoryList> page) {
        orders.addAll(page);
        // A full refresh rather than an insert range, so rows bound before the append are bound
        // again too.
        notifyDataSetChanged();
    }

    /**
     * Only a trailing loader row is removed.
     */
    public void removeLoadingItem() {
        int size = orders.size();
        if (size > 0 && orders.get(size - 1).getViewType() == 1) {
            orders.remove(size - 1);
            notifyItemRemoved(size - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            // Any type other than 1 gets an order row, with this adapter as its action listener.
            return new FavoriteOrderListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false), this);
        }
        return new LoaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page_loader, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FavoriteOrderListItemViewHolder) {
            ((FavoriteOrderListItemViewHolder) holder).bindOrder(orders.get(position), false);
        }
    }

    @Override
    public void onReorderClicked(int adapterPosition) {
        if (adapterPosition != RecyclerView.NO_POSITION) {
            host.onReorderClicked(orders.get(adapterPosition));
        }
    }

    @Override
    public void onFavoriteChanged(int adapterPosition, boolean isChecked) {
        OrderHistoryList order = orders.get(adapterPosition);
        host.onFavoriteChanged(order, isChecked);
        if (!isChecked) {
            // Removed only after the host call, so the host still receives the order. A checked
            // toggle keeps the row in place.
            orders.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            if (orders.isEmpty()) {
                host.onEmptyList();
            }
        }
    }

    public interface MenuHost {
        void onFavoriteChanged(OrderHistoryList order, boolean addToFavorite);

        void onReorderClicked(OrderHistoryList order);

        void onEmptyList();
    }
}
