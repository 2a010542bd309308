/*
 * Connects MenuFragment to the views under its root. Each view field is assigned by id, and six
 * views get a DebouncingOnClickListener that passes the clicked view to onViewClicked. Those six
 * views are also kept in this binding's own fields, so unbind can remove their listeners after
 * nulling the fragment's fields. unbind works once; a second call throws because target is cleared
 * first.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;

public class MenuFragment_ViewBinding implements Unbinder {
  public MenuFragment target;

  /**
   * Views with listeners are kept here because back, menu layout, cart and search have no field on
   * the fragment, and unbind still has to detach their listeners.
   */
  public View viewLeftNavigation;

  public View viewRightNavigation;

  public View viewBack;

  public View viewMenuLayout;

  public View viewCart;

  public View viewSearch;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a lookup and a listener.
    View view;
    target.vpMenu = Utils.findRequiredViewAsType(source, R.id.vp_menu, "field 'vpMenu'", ViewPager2.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", ConstraintLayout.class);
    target.exploreTitle = Utils.findRequiredViewAsType(source, R.id.tv_explore_title, "field 'exploreTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tabLayout'", TabLayout.class);
    target.ivMegaMenu = Utils.findRequiredViewAsType(source, R.id.tv_mega_menu, "field 'ivMegaMenu'", AppCompatTextView.class);
    target.cvCart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cvCart'", ConstraintLayout.class);
    // Bound as a plain View, so no type check is made.
    target.totalSavingsLayout = Utils.findRequiredView(source, R.id.total_savings_layout, "field 'totalSavingsLayout'");
    target.slashedPrice = Utils.findRequiredViewAsType(source, R.id.slashedPrice, "field 'slashedPrice'", AppCompatTextView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvTotalPrice'", AppCompatTextView.class);
    target.tvAddToCrt = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCrt'", AppCompatTextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    // This id comes from another module's R class, not the app's own.
    target.container = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.container, "field 'container'", ConstraintLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
    target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
    // Found as a plain View first, so the same reference can be cast for the field and also
    // receive the listener. castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.left_navigation, "field 'leftNavigation' and method 'onViewClicked'");
    target.leftNavigation = Utils.castView(view, R.id.left_navigation, "field 'leftNavigation'", ImageView.class);
    viewLeftNavigation = view;
    // The debouncing listener ignores a further click until its reset is posted to the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.leftShadow = Utils.findRequiredView(source, R.id.left_shadow, "field 'leftShadow'");
    target.rightShadow = Utils.findRequiredView(source, R.id.right_shadow, "field 'rightShadow'");
    view = Utils.findRequiredView(source, R.id.right_navigation, "field 'rightNavigation' and method 'onViewClicked'");
    target.rightNavigation = Utils.castView(view, R.id.right_navigation, "field 'rightNavigation'", ImageView.class);
    viewRightNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.consCatSpecificMov = Utils.findRequiredViewAsType(source, R.id.cat_specific_mov, "field 'consCatSpecificMov'", ConstraintLayout.class);
    target.tvCatSpecificMov = Utils.findRequiredViewAsType(source, R.id.tv_cat_specific_mov, "field 'tvCatSpecificMov'", AppCompatTextView.class);
    target.tvMov = Utils.findRequiredViewAsType(source, R.id.tv_mov, "field 'tvMov'", AppCompatTextView.class);
    target.clMov = Utils.findRequiredViewAsType(source, R.id.cl_mov, "field 'clMov'", ConstraintLayout.class);
    // The toolbar id also comes from another module's R class, and the view must be a
    // RelativeLayout.
    target.menuToolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'menuToolbar'", RelativeLayout.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottieView, "field 'lottieView'", LottieAnimationView.class);
    // The back arrow gets only a listener and no fragment field.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_layout, "method 'onViewClicked'");
    viewMenuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_view_cart, "method 'onViewClicked'");
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // Nulling target before the fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMenu = null;
    target.rlTitle = null;
    target.exploreTitle = null;
    target.tabLayout = null;
    target.ivMegaMenu = null;
    target.cvCart = null;
    target.totalSavingsLayout = null;
    target.slashedPrice = null;
    target.tvItems = null;
    target.tvTotalPrice = null;
    target.tvAddToCrt = null;
    target.ivProductImage = null;
    target.container = null;
    target.tvSaved = null;
    target.tvItemsLabel = null;
    target.leftNavigation = null;
    target.leftShadow = null;
    target.rightShadow = null;
    target.rightNavigation = null;
    target.consCatSpecificMov = null;
    target.tvCatSpecificMov = null;
    target.tvMov = null;
    target.clMov = null;
    target.menuToolbar = null;
    target.lottieView = null;

    // Each anonymous listener holds target, so removing it stops these views from referencing the
    // fragment after unbind.
    viewLeftNavigation.setOnClickListener(null);
    viewLeftNavigation = null;
    viewRightNavigation.setOnClickListener(null);
    viewRightNavigation = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMenuLayout.setOnClickListener(null);
    viewMenuLayout = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
