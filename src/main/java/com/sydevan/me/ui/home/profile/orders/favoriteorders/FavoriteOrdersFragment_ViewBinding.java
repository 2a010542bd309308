/*
 * Connects a FavoriteOrdersFragment to its inflated views: the constructor looks up each bound
 * view by id in the source view, checks its type, stores it in the fragment's field, and sends
 * clicks on the back and explore views to onViewClicked. It must be built after the layout is
 * inflated, since any missing view makes the lookup fail. unbind reverses this by clearing every
 * bound field and click listener, and it throws if called a second time.
 */
package com.sydevan.me.ui.home.profile.orders.favoriteorders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

public class FavoriteOrdersFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  public FavoriteOrdersFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View ivBackView;

  public View tvExploreView;

  @UiThread
  public FavoriteOrdersFragment_ViewBinding(final FavoriteOrdersFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener ignores rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The lookups mix resource classes from different packages; findRequiredViewAsType also fails
    // if the view is not of the given class.
    target.clEmptyOrderContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_empty_error_container_fav, "field 'clEmptyOrderContainer'", ConstraintLayout.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rv_fav_order_list, "field 'rvOrderList'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_explore, "field 'tvAddFavourite' and method 'onViewClicked'");
    target.tvAddFavourite = Utils.castView(view, com.hardees.uae.R.id.tv_explore, "field 'tvAddFavourite'", AppCompatButton.class);
    tvExploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmptyErrorDesc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_error_desc, "field 'tvEmptyErrorDesc'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteOrdersFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.clEmptyOrderContainer = null;
    target.rvOrderList = null;
    target.tvAddFavourite = null;
    target.tvEmptyErrorDesc = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvExploreView.setOnClickListener(null);
    tvExploreView = null;
  }
}
