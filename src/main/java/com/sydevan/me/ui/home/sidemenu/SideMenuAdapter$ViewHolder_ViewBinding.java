/*
 * Binds a side-menu row holder's icon and name to their views by resource id and clears them again
 * on unbind. Utils.findRequiredViewAsType fails when the view is missing or of the wrong type, so
 * a bad row layout fails when the holder is built.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class SideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SideMenuAdapter.ViewHolder target;

    public SideMenuAdapter$ViewHolder_ViewBinding(SideMenuAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_side_menu_icon, "field 'ivIcon'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_side_menu_name, "field 'tvName'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        SideMenuAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
    }
}
