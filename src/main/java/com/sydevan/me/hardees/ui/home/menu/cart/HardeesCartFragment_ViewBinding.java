/*
 * Binds the subclass's add-to-cart text view and attaches a debounced click listener to five
 * controls, each forwarding the clicked view to onViewClicked. The base binding handles the
 * inherited views. unbind clears this class's references and listeners before delegating to the
 * base unbind.
 */
package com.sydevan.me.hardees.ui.home.menu.cart;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.cart.CartFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesCartFragment_ViewBinding extends CartFragment_ViewBinding {
  public HardeesCartFragment fragment;

  public View addToCartView2;
  public View backView2;
  public View editView2;
  public View exploreMenuView2;
  public View viewCartView2;

  public HardeesCartFragment_ViewBinding(HardeesCartFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every one of these five
    // views must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart' and method 'onViewClicked'");
    fragment.tvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
    addToCartView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    editView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_menu, "method 'onViewClicked'");
    exploreMenuView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_view_cart, "method 'onViewClicked'");
    viewCartView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
  }

  /**
   * Calling unbind a second time throws, because the fragment reference is cleared on the first
   * call. Listeners are removed so the views no longer hold the fragment.
   */
  @Override
  public void unbind() {
    HardeesCartFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tvAddToCart = null;

    addToCartView2.setOnClickListener(null);
    addToCartView2 = null;
    backView2.setOnClickListener(null);
    backView2 = null;
    editView2.setOnClickListener(null);
    editView2 = null;
    exploreMenuView2.setOnClickListener(null);
    exploreMenuView2 = null;
    viewCartView2.setOnClickListener(null);
    viewCartView2 = null;

    super.unbind();
  }
}
