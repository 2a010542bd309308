/*
 * Binds the five view fields of a WhatsNewAdapter.ViewHolder to views found by id inside a row
 * view, and clears them again. The constructor looks each view up with
 * Utils.findRequiredViewAsType and casts it to the field's type. unbind nulls target first and
 * then each field, so a second unbind throws.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

/**
 * WhatsNewAdapter$ViewHolder_ViewBinding.java
 * <p>
 * <p>
 * auto-generated
 **/
public class WhatsNewAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. Null here means the bindings are already
     * cleared.
     */
    public WhatsNewAdapter.ViewHolder target;

    public WhatsNewAdapter$ViewHolder_ViewBinding(WhatsNewAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        viewHolder.pvVideo = Utils.findRequiredViewAsType(view, R.id.pv_video, "field 'pvVideo'", PlayerView.class);
        viewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        // R.id.tv_order is looked up as an AppCompatImageView, matching the declared type of
        // tvOrder.
        viewHolder.tvOrder = Utils.findRequiredViewAsType(view, R.id.tv_order, "field 'tvOrder'", AppCompatImageView.class);
        viewHolder.container = Utils.findRequiredViewAsType(view,R.id.container,"field 'container'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local before nulling it lets the fields still be cleared on this
        // holder.
        WhatsNewAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.ivImage = null;
        viewHolder.pvVideo = null;
        viewHolder.tvTitle = null;
        viewHolder.tvOrder = null;
        viewHolder.container = null;
    }
}
