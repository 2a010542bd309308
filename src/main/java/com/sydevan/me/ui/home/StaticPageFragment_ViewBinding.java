/*
 * Binds StaticPageFragment's back icon, toolbar title and static content container from its layout
 * with ButterKnife, routing back-icon clicks to onViewClicked with the clicked view. unbind,
 * callable once, clears those three fragment fields and detaches the back icon's listener.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class StaticPageFragment_ViewBinding implements Unbinder {
    public StaticPageFragment fragment;

    /**
     * Kept only so unbind can remove the click listener attached in the constructor.
     */
    public View viewIvBack;

    public StaticPageFragment_ViewBinding(final StaticPageFragment fragment, View source) {
        this.fragment = fragment;

        View view;
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        fragment.ivBack = Utils.castView(view, com.hardees.uae.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // Title and container are bound without listeners; a missing id or wrong type fails here
        // when the binding is built.
        fragment.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        fragment.clStaticContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        StaticPageFragment fragment = this.fragment;
        // A nulled fragment field marks a finished unbind, so a repeat call throws.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.ivBack = null;
        fragment.tvToolbarTitle = null;
        fragment.clStaticContainer = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
