/*
 * Binds MyAddressesFragment's fields to the views under a layout root and routes four clicks to
 * its onViewClicked. The constructor looks up each view by id, failing if one is absent or of the
 * wrong type, and keeps the clickable views so that unbind can detach their listeners. unbind
 * releases everything once: it nulls the fragment's fields and this object's references, and a
 * second call throws.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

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

import com.hardees.uae.R;

public class MyAddressesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  public MyAddressesFragment target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  public View ivBackView;

  public View btnAddAddressView;

  public View btnAddAddressesView;

  public View tvChangeCountryView;

  /**
   * Called with the root inflated in onCreateView. findRequiredView throws with the quoted
   * description when an id is missing, and castView throws when the view has the wrong type.
   */
  public MyAddressesFragment_ViewBinding(final MyAddressesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_addresses, "field 'btnAddAddresses' and method 'onViewClicked'");
    target.btnAddAddresses = Utils.castView(view, R.id.btn_add_addresses, "field 'btnAddAddresses'", AppCompatButton.class);
    btnAddAddressesView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap runs
    // onViewClicked once; all four clickable views forward to that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
    target.tvEmptyHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_header, "field 'tvEmptyHeader'", AppCompatTextView.class);
    target.tvEmptySubHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_sub_header, "field 'tvEmptySubHeader'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_address, "field 'btnAddAddress' and method 'onViewClicked'");
    target.btnAddAddress = Utils.castView(view, R.id.btn_add_address, "field 'btnAddAddress'", AppCompatButton.class);
    btnAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clEmptyAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_address_container, "field 'clEmptyAddressContainer'", ConstraintLayout.class);
    // tv_change_country has no field in the fragment; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_change_country, "method 'onViewClicked'");
    tvChangeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressesFragment target = this.target;
    // Guards against a second unbind, since the listener views below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be freed while the fragment
    // itself stays alive.
    target.btnAddAddresses = null;
    target.rvAddressList = null;
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.ivItemNotFound = null;
    target.tvEmptyHeader = null;
    target.tvEmptySubHeader = null;
    target.btnAddAddress = null;
    target.clEmptyAddressContainer = null;

    // Listeners are cleared so the views no longer reach the fragment through the anonymous
    // listeners.
    btnAddAddressesView.setOnClickListener(null);
    btnAddAddressesView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnAddAddressView.setOnClickListener(null);
    btnAddAddressView = null;
    tvChangeCountryView.setOnClickListener(null);
    tvChangeCountryView = null;
  }
}
