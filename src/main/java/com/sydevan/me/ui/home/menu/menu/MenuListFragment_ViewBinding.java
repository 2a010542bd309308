/*
 * Assigns MenuListFragment's fourteen view fields by id from its root view and nulls them on
 * unbind. No listeners are attached, so unbind only clears fields. Each lookup throws if the view
 * is absent or has another type, so the layout must hold every id with the type named here.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hardees.uae.R;

public class MenuListFragment_ViewBinding implements Unbinder {
  public MenuListFragment target;

  public MenuListFragment_ViewBinding(MenuListFragment target, View source) {
    this.target = target;

    target.clTermsCondition = Utils.findRequiredViewAsType(source, R.id.cl_lto_terms, "field 'clTermsCondition'", ConstraintLayout.class);
    target.toggle_bt = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle_bt'", SwitchCompat.class);
    target.tvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'tvCombo'", AppCompatTextView.class);
    target.noInternetView = Utils.findRequiredViewAsType(source, R.id.no_internet, "field 'noInternetView'", LinearLayout.class);
    target.btnRetryNoInternet = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetryNoInternet'", AppCompatButton.class);
    target.btnChangeCountry = Utils.findRequiredViewAsType(source, R.id.btn_change_country, "field 'btnChangeCountry'", AppCompatButton.class);
    target.tvSandwich = Utils.findRequiredViewAsType(source, R.id.tv_sandwich, "field 'tvSandwich'", AppCompatTextView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    // container's id comes from another module's R class.
    target.container = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.container, "field 'container'", ConstraintLayout.class);
    target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
    target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
    // tvExplore is typed as AppCompatButton, so the view with that id must be a button.
    target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatButton.class);
    target.tvKnowMore = Utils.findRequiredViewAsType(source, R.id.tv_know_more, "field 'tvKnowMore'", AppCompatTextView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    MenuListFragment target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTermsCondition = null;
    target.toggle_bt = null;
    target.tvCombo = null;
    target.noInternetView = null;
    target.btnRetryNoInternet = null;
    target.btnChangeCountry = null;
    target.tvSandwich = null;
    target.rvItems = null;
    target.container = null;
    target.clErrorContainer = null;
    target.ivItemNotFound = null;
    target.tvExplore = null;
    target.tvKnowMore = null;
    target.shimmerFrameLayout = null;
  }
}
