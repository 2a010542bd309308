/*
 * Fills the saved-address footer holder's two text view fields from its row view and nulls them on
 * unbind; both ids are required, so a missing one fails when the holder is bound.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class MoreSavedItemsViewHolder_ViewBinding implements Unbinder {
    public MoreSavedItemsViewHolder holder;

    public MoreSavedItemsViewHolder_ViewBinding(MoreSavedItemsViewHolder holder, View source) {
        this.holder = holder;

        holder.tvMoreItem = Utils.findRequiredViewAsType(source, R.id.tv_more_item, "field 'tvMoreItem'", AppCompatTextView.class);
        holder.tvChangeCountry = Utils.findRequiredViewAsType(source, R.id.tv_change_country, "field 'tvChangeCountry'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        MoreSavedItemsViewHolder holder = this.holder;
        // Clearing holder first makes any repeat unbind throw instead of silently doing nothing.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvMoreItem = null;
        holder.tvChangeCountry = null;
    }
}
