/*
 * Connects the add-to-cart view of the detail screen to MenuDetailFragment.onViewClicked through a
 * debounced click listener, and detaches it in unbind.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.MenuBaseFragment_ViewBinding;
import com.hardees.uae.R;

public class MenuDetailFragment_ViewBinding extends MenuBaseFragment_ViewBinding {

    public MenuDetailFragment target;

    public View addToCartView;

    public MenuDetailFragment_ViewBinding(final MenuDetailFragment target, View source) {
        super(target, source);

        this.target = target;

        addToCartView = Utils.findRequiredView(source, R.id.tv_add_to_cart, "method 'onViewClicked'");
        addToCartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null; the listener is removed before
        // the view reference is dropped, and the base bindings are released afterwards.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.addToCartView.setOnClickListener(null);
        this.addToCartView = null;

        super.unbind();
    }
}
