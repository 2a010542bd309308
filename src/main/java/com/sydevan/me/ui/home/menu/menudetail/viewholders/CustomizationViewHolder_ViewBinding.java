/*
 * Binds the holder's title view. The constructor looks up tv_title in the source view and fails if
 * it is missing or not an AppCompatTextView, and unbind clears it.
 */
package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class CustomizationViewHolder_ViewBinding implements Unbinder {
    public CustomizationViewHolder target;

    public CustomizationViewHolder_ViewBinding(CustomizationViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CustomizationViewHolder target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
