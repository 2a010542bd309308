/*
 * Wires three clickable views of the customization screen (add to cart, reset and view cart) to
 * the target fragment's onViewClicked, in addition to the base binding's setup, and undoes that
 * wiring in unbind.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.MenuBaseFragment_ViewBinding;
import com.hardees.uae.R;

public class CustomizeItemsFragmentMenu_ViewBinding extends MenuBaseFragment_ViewBinding {

    public CustomizeItemsFragmentMenu target;

    public View addToCartView;
    public View resetView;
    public View cartView;

    public CustomizeItemsFragmentMenu_ViewBinding(final CustomizeItemsFragmentMenu target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView fails when the id is absent from the layout, so binding needs this view
        // to exist; the debounced listener turns rapid repeat taps into one call.
        addToCartView = Utils.findRequiredView(source, R.id.tv_add_to_cart, "method 'onViewClicked'");
        addToCartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

        resetView = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });

        cartView= Utils.findRequiredView(source, R.id.cl_view_cart, "method 'onViewClicked'");
        cartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of touching nulled views;
        // listeners are detached before the fields are dropped, and the base bindings are released
        // last.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.addToCartView.setOnClickListener(null);
        this.addToCartView = null;
        this.resetView.setOnClickListener(null);
        this.resetView = null;
        this.cartView.setOnClickListener(null);
        this.cartView = null;
        super.unbind();
    }
}
