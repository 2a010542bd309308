/*
 * Connects a SearchItemFragment to the views of its inflated layout. The constructor looks up each
 * view by resource ID, casts it to the field's type and stores it on the fragment. It also wires
 * four of those views to the fragment's onViewClicked. The binding keeps its own references to the
 * fragment and to those four clickable views, so unbind can later null every fragment field and
 * detach the click listeners. The constructor must run after the layout exists, and unbind may run
 * only once per binding.
 */
package com.sydevan.me.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class SearchItemFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  public SearchItemFragment fragment;

  /**
   * This and the three View fields below keep the raw clickable views, because unbind must still
   * remove their listeners after the fragment's typed fields have been cleared.
   */
  public View ivBackView;

  public View ivClearSearchView;

  public View tvExploreView;

  public View cvCartView;

  public SearchItemFragment_ViewBinding(final SearchItemFragment fragment, View view) {
    this.fragment = fragment;

    // findRequiredView throws IllegalStateException quoting the description string when the layout
    // has no view with this ID, so a missing view fails here at bind time rather than later as a
    // null field; castView then throws if the view is not of the requested class.
    View view1 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    fragment.ivBack = Utils.castView (view1, R.id.iv_back , "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view1;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so rapid taps reach onViewClicked once; the clicked view is passed on
    // so the fragment can tell the four sources apart by ID.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });

    View view2 = Utils.findRequiredView(view, R.id.iv_clear_search, "field 'ivClearSearch' and method 'onViewClicked'");
    fragment.ivClearSearch = Utils.castView (view2, R.id.iv_clear_search , "field 'ivClearSearch'", ImageView.class);
    ivClearSearchView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });

    // Views without click handling use findRequiredViewAsType, which does the lookup and the cast
    // in one call with the same failure rules.
    fragment.rvMenuItem = Utils.findRequiredViewAsType (view, R.id.rv_menu_item, "field 'rvMenuItem'", RecyclerView.class);

    fragment.ivItemNotFound = Utils.findRequiredViewAsType (view, R.id.iv_item_not_found, "field 'ivItemNotFound'", ImageView.class);

    fragment.etSearch = Utils.findRequiredViewAsType (view, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);

    fragment.tvErrorText = Utils.findRequiredViewAsType (view, R.id.tv_error_text, "field 'tvErrorText'", AppCompatTextView.class);

    fragment.clErrorContainer = Utils.findRequiredViewAsType (view, R.id.cl_error_container, "field 'clErrorContainer'", ConstraintLayout.class);

    View view3 = Utils.findRequiredView(view, R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
    fragment.tvExplore = Utils.castView (view3, R.id.tv_explore , "field 'tvExplore'", AppCompatTextView.class);
    tvExploreView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });

    fragment.tvErrorDescription = Utils.findRequiredViewAsType (view, R.id.tv_error_description, "field 'tvErrorDescription'", AppCompatTextView.class);

    // Field names and IDs differ in places: cvCart is bound to cart, tvTotalPrice to tv_price and
    // rlData to rl_toolbar, so search the layout by ID rather than by field name.
    View view4 = Utils.findRequiredView(view, R.id.cart, "field 'cvCart' and method 'onViewClicked'");
    fragment.cvCart = Utils.castView (view4, R.id.cart , "field 'cvCart'", ConstraintLayout.class);
    cvCartView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });

    fragment.container = Utils.findRequiredViewAsType (view, R.id.container, "field 'container'", ConstraintLayout.class);

    fragment.ivProductImage = Utils.findRequiredViewAsType (view, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);

    fragment.tvItems = Utils.findRequiredViewAsType (view, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);

    fragment.tvSaved = Utils.findRequiredViewAsType (view, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);

    fragment.tvTotalPrice = Utils.findRequiredViewAsType (view, R.id.tv_price, "field 'tvTotalPrice'", AppCompatTextView.class);

    fragment.rlData = Utils.findRequiredViewAsType (view, R.id.rl_toolbar, "field 'rlData'", RelativeLayout.class);

    fragment.tvAddToCrt = Utils.findRequiredViewAsType (view, R.id.tv_add_to_cart, "field 'tvAddToCrt'", AppCompatTextView.class);

    fragment.tvItemsLabel = Utils.findRequiredViewAsType (view, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
    fragment.shimmerFrameLayout = Utils.findRequiredViewAsType (view, R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local lets the null check and the clearing use one value; a second
    // call finds it null and throws.
    SearchItemFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing the fragment's fields drops its references to the view hierarchy, so the views
      // can be collected once the layout is gone.
      this.fragment = null;
      fragment.ivBack = null;
      fragment.ivClearSearch = null;
      fragment.rvMenuItem = null;
      fragment.ivItemNotFound = null;
      fragment.etSearch = null;
      fragment.tvErrorText = null;
      fragment.clErrorContainer = null;
      fragment.tvExplore = null;
      fragment.tvErrorDescription = null;
      fragment.cvCart = null;
      fragment.container = null;
      fragment.ivProductImage = null;
      fragment.tvItems = null;
      fragment.tvSaved = null;
      fragment.tvTotalPrice = null;
      fragment.rlData = null;
      fragment.tvAddToCrt = null;
      fragment.tvItemsLabel = null;
      fragment.shimmerFrameLayout = null;

      // Each anonymous listener captures the fragment, so leaving it set would keep the fragment
      // reachable from these views.
      ivBackView.setOnClickListener(null);
      ivBackView = null;

      ivClearSearchView.setOnClickListener(null);
      ivClearSearchView = null;

      tvExploreView.setOnClickListener(null);
      tvExploreView = null;

      cvCartView.setOnClickListener(null);
      cvCartView = null;
    }
  }
}
