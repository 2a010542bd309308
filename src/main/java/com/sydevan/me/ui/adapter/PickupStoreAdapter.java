/*
 * Lists pickup stores as rows showing name, address, opening hours, a selection checkbox and, in
 * some cases, a navigation link. submitList replaces the row data and redraws, and
 * onBindViewHolder reads one Store per row. Tapping a row reports that store and its current
 * adapter position to the OnStoreActionListener given at construction.
 */
package com.sydevan.me.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Store;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.lib.core.shared.common.inappui.HmsUtils;
import app.shared.AppResources;
import app.shared.StoreOrderUtils;
import app.shared.TimeFormatter;

public class PickupStoreAdapter extends RecyclerView.Adapter<PickupStoreAdapter.ViewHolder> {

    /**
     * Final, so submitList changes its contents instead of replacing it.
     */
    public final ArrayList<Store> stores = new ArrayList<>();
    /**
     * Only a case-insensitive "STORE" value shows navigation links.
     */
    public String mode;
    public OnStoreActionListener listener;


    public PickupStoreAdapter(OnStoreActionListener onActionClicked, String isHomeDelivery) {
        mode = isHomeDelivery;
        listener = onActionClicked;
    }

    /**
     * Returns the adapter's own list, so changes a caller makes to it change the rows without
     * notifying the adapter.
     */
    public List<Store> getStores() {
        return stores;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Store store = stores.get(position);
        holder.tvStoreTitle.setText(store.getLocalizedName());
        holder.tvStoreSubtitle.setText(store.getLocalizedAddress());
        // The checkbox is pre-checked only when exactly one store is listed.
        holder.checkBox.setChecked(stores.size() == 1);
        holder.groupDistance.setVisibility(View.GONE);
        // Start and end times are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss'Z', reformatted as
        // 12-hour hh:mm a and inserted into the hours pattern, with AM/PM lowercased, so 09:00 AM
        // becomes 09:00 am.
        String time = String.format(AppResources.Companion.getInstance(App.getInstance()).getString(R.string.pickup_store_time), TimeFormatter.convertFormat(store.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a").replace("AM", "am").replace("PM", "pm"), TimeFormatter.convertFormat(store.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"))
                .replace("AM", "am").replace("PM", "pm");
        holder.tvStoreStatus.setText(time);

        // Navigation is shown only in STORE mode and not on a Huawei (HMS) device. A null or empty mode hides
        // it. The click opens navigation to this row's store.
        if (!TextUtils.isEmpty(this.mode) && this.mode.equalsIgnoreCase("STORE") && !HmsUtils.isHuaweiDevice()) {
            holder.tvNavigation.setVisibility(View.VISIBLE);
            holder.tvNavigation.setOnClickListener(v -> StoreOrderUtils.Companion.openDirections(holder.tvNavigation.getContext(), null, store.getLocation()));
        } else {
            holder.tvNavigation.setVisibility(View.GONE);
        }
        // getAdapterPosition is read when the tap happens, so the position reflects any changes
        // since this row was bound.
        holder.itemView.setOnClickListener(v -> listener.onStoreAction(store, holder.getAdapterPosition()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false));
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * Clears the list and copies the given stores in, then redraws every row.
     */
    public void submitList(List<Store> stores) {
        this.stores.clear();
        this.stores.addAll(stores);
        notifyDataSetChanged();
    }

    public interface OnStoreActionListener {
        /**
         * Receives the tapped store and its adapter position at the time of the tap.
         */
        void onStoreAction(Store store, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_location)
        public AppCompatImageView ivLocation;
        @BindView(R.id.tv_store_title)
        public AppCompatTextView tvStoreTitle;
        @BindView(R.id.tv_store_subtitle)
        public AppCompatTextView tvStoreSubtitle;
        @BindView(R.id.tv_store_status)
        public AppCompatTextView tvStoreStatus;
        @BindView(R.id.tv_navigation)
        public AppCompatTextView tvNavigation;
        @BindView(R.id.iv_checkbox)
        public CheckBox checkBox;
        @BindView(R.id.groupDistance)
        public Group groupDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
