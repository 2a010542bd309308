/*
 * Shows autocomplete matches for stores and pickup locations as a vertical list in a drop down
 * whose width is derived once from the screen width and then cached. The base class builds the
 * list view and calls createAdapter, whose StoreListAdapter binds each item's localized name and
 * pin icon. A tap on a row goes through onItemClicked to notifyItemSelected, which hands the item
 * to the drop down's listener. An adapter without items still reports one row, showing the
 * no_data_found text, which cannot be tapped.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.util.AppUtils;
import com.pelrolia.sdk.R;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;

import java.util.ArrayList;
import java.util.List;

import app.shared.ColorResolver;

/**
 * Drop down for autocomplete view.
 */
public class AutocompleteDropDown extends RecyclerAutocompleteDropDown<Object> {

    /**
     * Set by createAdapter, so subclasses can push filtered lists into the same adapter the list
     * view uses.
     */
    public StoreListAdapter adapter;


    /**
     * Zero means not yet computed, so a width is cached only after a nonzero screen width has been
     * read.
     */
    public int cachedWidth = 0;

    @Override
    public DropDownLayoutParams createLayoutConfig() {
        // The width may be WRAP_CONTENT when the screen could not be measured; the height always
        // wraps the rows.
        DropDownLayoutParams p = new DropDownLayoutParams();
        p.width = computeDropDownWidth();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return p;
    }

    public AutocompleteDropDown(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new StoreListAdapter();
        return adapter;
    }

    /**
     * To get drop down with width filling parent we will approximate by subtracting some width
     * from screen width. The result is cached once computed.
     *
     * @return drop down width in pixels, or wrap content if it could not be computed
     */
    public final int computeDropDownWidth() {
        // Later calls reuse the first successful result; failures are not cached, so each later
        // call tries again.
        if (cachedWidth != 0) {
            return cachedWidth;
        }

        // The cast fails if the context is not an Activity; the exception is logged and the method
        // falls back to WRAP_CONTENT.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            if (width != 0) {
                // For example, a 1080 px wide screen with the _50dp dimension resolving to 150 px
                // gives a cached width of 930 px.
                cachedWidth = width - getContext().getResources().getDimensionPixelSize(R.dimen._50dp);
                return cachedWidth;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Does not keep the items itself.
     *
     * @param items that will be shown in display list.
     */
    @Override
    public void setItems(ArrayList<Object> items) {
    }

    /**
     * customize display list
     *
     * @param show true to show label otherwise false
     */
    @Override
    public void setLabelVisible(boolean show) {

    }

    public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {

        public List<Object> items;

        /**
         * Treats an unset list and an empty one alike for both binding and counting.
         */
        private boolean hasNoItems() {
            return items == null || items.isEmpty();
        }

        public class StoreViewHolder extends RecyclerView.ViewHolder {

            public View rowView;
            public TextView nameView;

            public StoreViewHolder(View itemView) {
                super(itemView);
                rowView = itemView;
                // The row layout must contain a TextView with this id, otherwise nameView is null
                // and binding throws on setText.
                nameView = itemView.findViewById(com.hardees.uae.R.id.name);
            }
        }

        public final void onItemClicked(Object item, View view) {
            notifyItemSelected(item);
        }

        @Override
        public StoreViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {

            return new StoreViewHolder(LayoutInflater.from(getContext())
                    .inflate(com.hardees.uae.R.layout.row_inflate_autocomplete_drop_down,
                            parent, false));
        }

        @Override
        public void onBindViewHolder(StoreViewHolder holder,
                                     int position) {

            // This is the single placeholder row counted by getItemCount; its click listener is
            // cleared because a recycled holder may still carry one for an earlier item.
            if (hasNoItems()) {
                holder.nameView.setText(getContext().getString(
                        com.hardees.uae.R.string.no_data_found));

                holder.rowView.setOnClickListener(null);
                return;
            }

            final Object item = items.get(position);

            // Each supported type shows its localized name, or an empty text when that is null,
            // with the pin drawable at the start edge.
            if (item instanceof PickupLocation) {
                holder.nameView.setText(((PickupLocation) item).getLocalizedName() != null ? ((PickupLocation) item).getLocalizedName() : "");
                holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(holder.nameView.getContext(), com.hardees.uae.R.drawable.ic_selected_store_pin), null, null, null);
            } else if (item instanceof Store) {
                holder.nameView.setText(((Store) item).getLocalizedName() != null ? ((Store) item).getLocalizedName() : "");
                holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(holder.nameView.getContext(), com.hardees.uae.R.drawable.ic_selected_store_pin), null, null, null);
            }


            // Each bind replaces the listener, so a tap reports the item most recently bound to
            // this row.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(item, view);
                }
            });
        }

        /**
         * Stores the reference as given; the caller must notify the adapter for the rows to
         * redraw.
         */
        public void setItems(List<Object> stores) {
            this.items = stores;
        }

        @Override
        public int getItemCount() {

            if (hasNoItems()) {
                // One row for the placeholder, so the list never has zero rows.
                return 1;
            }

            return items.size();
        }
    }
}
