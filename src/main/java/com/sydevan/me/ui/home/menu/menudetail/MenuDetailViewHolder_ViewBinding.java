/*
 * Looks up tv_title in a row view as an AppCompatTextView, stores it in the holder's tvTitle, and
 * clears it on unbind.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class MenuDetailViewHolder_ViewBinding implements Unbinder {
    public MenuDetailViewHolder target;

    public MenuDetailViewHolder_ViewBinding(MenuDetailViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        // Unbinding twice throws; target is nulled before the holder's field is cleared.
        MenuDetailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
