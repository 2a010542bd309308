/*
 * Connects a CartFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id inside the given root, casts it to the field's type and
 * stores it on the fragment. Five clickable views also get a listener that forwards the click to
 * the fragment's onViewClicked. Those five views are kept in this object's fields, so unbind can
 * detach their listeners after it has nulled every view field on the fragment. The constructor
 * must run before the fragment reads any bound field, and unbind may run only once.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hardees.uae.R;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here marks a binding that has already
   * been released.
   */
  public CartFragment target;

  /**
   * Each of these View fields holds the same object as the matching fragment field, so unbind can
   * still remove its listener after the fragment's field is nulled.
   */
  public View tvEditView;

  public View ivBackView;

  public View tvExploreMenuView;

  public View tvAddToCartView;

  public View clViewCartView;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent from
    // source or the view has another class, so the layout must supply every one of these ids.
    target.rlCartContainer = Utils.findRequiredViewAsType(source, R.id.rl_cart_container, "field 'rlCartContainer'", RelativeLayout.class);
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    // The lookup and the cast are separate steps so that the untyped view can be kept for listener
    // removal; the description string names both the field and the click method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
    tvEditView = view;
    // DebouncingOnClickListener suppresses a rapid second click, so one tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from com.pelrolia.sdk.R, not the app's R, so the layout must contain a view with
    // that library id.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageButton.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", AppCompatTextView.class);
    target.tvNoOfCartItems = Utils.findRequiredViewAsType(source, R.id.tv_no_of_cart_items, "field 'tvNoOfCartItems'", AppCompatTextView.class);
    target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
    target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_title, "field 'tvErrorTitle'", AppCompatTextView.class);
    target.tvErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_error_desc, "field 'tvErrorDesc'", AppCompatTextView.class);
    target.clEmptyErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clEmptyErrorContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_explore_menu, "field 'tvExploreMenu' and method 'onViewClicked'");
    target.tvExploreMenu = Utils.castView(view, R.id.tv_explore_menu, "field 'tvExploreMenu'", AppCompatButton.class);
    tvExploreMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the others, this lookup sets the field to null instead of throwing when the layout
    // lacks the id, so fragment code must check ivProductImage before using it.
    target.ivProductImage = Utils.findOptionalViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart' and method 'onViewClicked'");
    target.tvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
    tvAddToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clCart = Utils.findRequiredViewAsType(source, R.id.cl_cart, "field 'clCart'", ConstraintLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cl_view_cart, "field 'clViewCart' and method 'onViewClicked'");
    target.clViewCart = Utils.castView(view, R.id.cl_view_cart, "field 'clViewCart'", ConstraintLayout.class);
    clViewCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
    target.slashedPrice = Utils.findRequiredViewAsType(source, R.id.slashedPrice, "field 'slashedPrice'", AppCompatTextView.class);
    // The field clDeliveryPromise is bound from the id deliveryView and must be a
    // LinearLayoutCompat in the layout.
    target.clDeliveryPromise = Utils.findRequiredViewAsType(source, R.id.deliveryView, "field 'clDeliveryPromise'", LinearLayoutCompat.class);
    target.tvDeliveryPromiseMessage = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPromiseMessage, "field 'tvDeliveryPromiseMessage'", AppCompatTextView.class);
    target.tvDeliveryPromiseTime = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPromiseTime, "field 'tvDeliveryPromiseTime'", AppCompatTextView.class);
    target.tvMov = Utils.findRequiredViewAsType(source, R.id.tv_mov, "field 'tvMov'", AppCompatTextView.class);
    // Stored as a plain View with no cast, so any view class is accepted for this id.
    target.totalSavingsLayout = Utils.findRequiredView(source, R.id.total_savings_layout, "field 'totalSavingsLayout'");
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    target.rlCartContainer = null;
    target.rvCart = null;
    target.tvEdit = null;
    target.ivBack = null;
    target.tvCart = null;
    target.tvNoOfCartItems = null;
    target.ivItemNotFound = null;
    target.tvErrorTitle = null;
    target.tvErrorDesc = null;
    target.clEmptyErrorContainer = null;
    target.tvExploreMenu = null;
    target.ivProductImage = null;
    target.tvItems = null;
    target.tvPrice = null;
    target.tvAddToCart = null;
    target.clCart = null;
    target.tvSaved = null;
    target.clViewCart = null;
    target.shimmerFrameLayout = null;
    target.tvItemsLabel = null;
    target.slashedPrice = null;
    target.clDeliveryPromise = null;
    target.tvDeliveryPromiseMessage = null;
    target.tvDeliveryPromiseTime = null;
    target.tvMov = null;
    target.totalSavingsLayout = null;

    // Each anonymous listener holds the fragment through target, so removing them stops views that
    // outlive this binding from keeping the fragment reachable.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvExploreMenuView.setOnClickListener(null);
    tvExploreMenuView = null;
    tvAddToCartView.setOnClickListener(null);
    tvAddToCartView = null;
    clViewCartView.setOnClickListener(null);
    clViewCartView = null;
  }
}
