/*
 * Looks up the two text views of a recent-addresses footer row, stores them on its holder and
 * clears them on unbind. Both lookups are required, so a row layout missing either id fails at
 * construction.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class MoreRecentItemsViewHolder_ViewBinding implements Unbinder {
    public MoreRecentItemsViewHolder holder;

    public MoreRecentItemsViewHolder_ViewBinding(MoreRecentItemsViewHolder holder, View source) {
        this.holder = holder;

        holder.tvMoreItem = Utils.findRequiredViewAsType(source, R.id.tv_more_item, "field 'tvMoreItem'", AppCompatTextView.class);
        holder.tvChangeCountry = Utils.findRequiredViewAsType(source, R.id.tv_change_country, "field 'tvChangeCountry'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        MoreRecentItemsViewHolder holder = this.holder;
        // A second unbind finds holder null and throws, since the field is cleared before the
        // views.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvMoreItem = null;
        holder.tvChangeCountry = null;
    }
}
