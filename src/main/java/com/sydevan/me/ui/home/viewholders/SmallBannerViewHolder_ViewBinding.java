/*
 * Connects SmallBannerViewHolder to its five layout views. The constructor finds each view by id,
 * checks its type, and assigns it to the holder's field. unbind clears the fields once and throws
 * if it is called again.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class SmallBannerViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public SmallBannerViewHolder target;

    @UiThread
    public SmallBannerViewHolder_ViewBinding(SmallBannerViewHolder target, View source) {
        this.target = target;

        // A missing id or wrong view type fails at construction, and the error names the field.
        target.ivItemImage = Utils.findRequiredViewAsType(source,
                R.id.image, "field 'ivItemImage'", AppCompatImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source,
                R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source,
                R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
        target.tvGoAllTv = Utils.findRequiredViewAsType(source,
                R.id.go_all_tv, "field 'tvGoAllTv'", AppCompatTextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SmallBannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, so the holder must not use them after unbind.
        target.ivItemImage = null;
        target.tvText = null;
        target.tvTitle = null;
        target.tvEnd = null;
        target.tvGoAllTv = null;
    }
}
