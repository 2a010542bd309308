/*
 * Connects MegaMenuBottomSheet's view fields and close-button handler to an inflated layout, and
 * undoes that on unbind. The constructor looks up each required id and fails at once if a view is
 * missing or has the wrong type. unbind nulls the same fields and detaches the listener, and it
 * may run only once per binding.
 */
package com.sydevan.me.ui.custonviews;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class MegaMenuBottomSheet_ViewBinding implements Unbinder {
    public MegaMenuBottomSheet target;

    public View ivCloseView;

    public MegaMenuBottomSheet_ViewBinding(final MegaMenuBottomSheet target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
        ivCloseView = view;
        // The debouncing listener ignores clicks that follow each other too quickly, so a double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rvMegaMenu = Utils.findRequiredViewAsType(source, R.id.rv_mega_menu, "field 'rvMegaMenu'", RecyclerView.class);
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        MegaMenuBottomSheet target = this.target;
        // A second call finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.rlTitle = null;
        target.rvMegaMenu = null;
        target.bottomSheet = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
