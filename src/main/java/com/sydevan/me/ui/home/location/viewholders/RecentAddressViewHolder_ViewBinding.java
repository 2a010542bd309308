/*
 * Binds the six views of a recent-address row onto its holder and releases them in unbind. All six
 * lookups are required and the typed ones also check the class, so a missing id or a view of
 * another type fails at once with a message naming the field.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class RecentAddressViewHolder_ViewBinding implements Unbinder {
    public RecentAddressViewHolder holder;

    public RecentAddressViewHolder_ViewBinding(RecentAddressViewHolder holder, View source) {
        this.holder = holder;

        holder.ivTagImage = Utils.findRequiredViewAsType(source, R.id.iv_tag_image, "field 'ivTagImage'", AppCompatImageView.class);
        holder.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
        holder.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
        holder.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
        holder.clAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
        // view1 is fetched untyped because the holder field is a plain View.
        holder.view = Utils.findRequiredView(source, R.id.view1, "field 'view'");
    }

    @Override
    public void unbind() {
        RecentAddressViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored holder first turns a second unbind into an IllegalStateException.
        this.holder = null;

        holder.ivTagImage = null;
        holder.ivMore = null;
        holder.tvTagName = null;
        holder.tvCompleteAddress = null;
        holder.clAddressContainer = null;
        // Click listeners set by the holder are not touched here; only the field references are
        // dropped.
        holder.view = null;
    }
}
