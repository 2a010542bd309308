/*
 * Shows a fixed list of bundle options, one row per entry: row i binds bundleOptions[i] together
 * with linkedOptions[i] in a MenuDetailViewHolder inflated from the shared row layout. The row
 * count comes from bundleOptions alone, and each holder gets the fragment, the lifecycle owner and
 * this adapter as its listener.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.data.model.BundleProductOptions;

import java.util.List;

import androidx.lifecycle.LifecycleOwner;

public class MenuDetailAdapter extends RecyclerView.Adapter<MenuDetailViewHolder> implements MenuDetailViewHolder.MenuDetailViewHolderListener {

    /**
     * An empty marker type that is only stored in adapterMarker.
     */
    public interface MenuDetailAdapterMarker {}

    public MenuDetailFragment parentFragment;
    public List<BundleProductOptions> bundleOptions;
    public List<BundleProductOptions> linkedOptions;
    public LifecycleOwner eventBus;
    public MenuDetailAdapterMarker adapterMarker;

    public MenuDetailAdapter(List<BundleProductOptions> bundleOptions, List<BundleProductOptions> linkedOptions, MenuDetailFragment parentFragment, LifecycleOwner eventBus, MenuDetailAdapterMarker adapterMarker) {
        this.bundleOptions = bundleOptions;
        this.parentFragment = parentFragment;
        this.adapterMarker = adapterMarker;
        this.linkedOptions = linkedOptions;
        this.eventBus = eventBus;
    }

    @Override
    public void onBindViewHolder(MenuDetailViewHolder holder, int position) {
        // linkedOptions must be at least as long as bundleOptions, or binding a row past its end
        // throws.
        holder.bindOptions(bundleOptions.get(position), linkedOptions.get(position));
    }

    @Override
    public MenuDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_menu_detail, parent, false);

        return new MenuDetailViewHolder(row, parentFragment, this.eventBus, this);
    }

    @Override
    public int getItemCount() {
        // Only bundleOptions decides the number of rows.
        return bundleOptions.size();
    }

}
