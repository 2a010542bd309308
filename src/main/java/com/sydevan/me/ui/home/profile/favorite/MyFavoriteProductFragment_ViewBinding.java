/*
 * Connects MyFavoriteProductFragment's fields to views inside a given root and sends clicks on the
 * back and explore views to its onViewClicked, then undoes all of this on unbind. Each required
 * lookup throws when the view is missing or of the wrong type. unbind may be called only once.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class MyFavoriteProductFragment_ViewBinding implements Unbinder {
    public MyFavoriteProductFragment target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    public View ivBackView;
    public View exploreView;

    public MyFavoriteProductFragment_ViewBinding(MyFavoriteProductFragment target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // The field and the click handler share one lookup, and the message names both so a
        // missing view says what needed it.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores quick repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvFavProducts = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rv_fav_products, "field 'rvFavProducts'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
        target.tvExplore = Utils.castView(view, com.hardees.uae.R.id.tv_explore, "field 'tvExplore'", AppCompatButton.class);
        exploreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.clErrorContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_empty_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        MyFavoriteProductFragment target = this.target;
        // Clearing target first makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding on to the views of a destroyed
        // layout.
        target.tvToolbarTitle = null;
        target.ivBack = null;
        target.toolbar = null;
        target.rvFavProducts = null;
        target.tvExplore = null;
        target.clErrorContainer = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        exploreView.setOnClickListener(null);
        exploreView = null;
    }
}
