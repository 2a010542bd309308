/*
 * Binds the saved-address screen's views from a root view into the fragment's fields and wires
 * three of them to the fragment's single onViewClicked handler; unbind reverses this. The
 * superclass binds its own fields first and is released last, so construction and teardown nest.
 * Between the two calls the binding holds the fragment and the three clickable views, and unbind
 * can run only once.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.hardees.uae.R;

public class SavedAddressFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as released and makes a second unbind throw.
   */
  public SavedAddressFragment target;

  /**
   * Kept only so unbind can detach the click listener from the back view; the two fields below
   * serve the same purpose for their views.
   */
  public View ivBackView;

  public View tvCurrentLocView;

  public View tvAddAddressLabelView;

  /**
   * Each lookup is required, so a layout without one of these ids fails here at construction
   * rather than leaving a null field for later.
   */
  public SavedAddressFragment_ViewBinding(final SavedAddressFragment target, View source) {
    // Runs first so the base fragment's fields exist before this class's views are looked up.
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the failure message and names both the field and the
    // click handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses a rapid repeat click; onViewClicked tells the three views
    // apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDeliveryTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type_label, "field 'tvDeliveryTypeLabel'", AppCompatTextView.class);
    target.rbDelivery = Utils.findRequiredViewAsType(source, R.id.rb_delivery, "field 'rbDelivery'", RadioButton.class);
    target.rbPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup, "field 'rbPickup'", RadioButton.class);
    target.rgDelType = Utils.findRequiredViewAsType(source, R.id.rg_del_type, "field 'rgDelType'", RadioGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSavedAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_saved_address_label, "field 'tvSavedAddressLabel'", AppCompatTextView.class);
    target.rvSavedAddress = Utils.findRequiredViewAsType(source, R.id.rv_saved_address, "field 'rvSavedAddress'", RecyclerView.class);
    target.tvRecentAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_recent_address_label, "field 'tvRecentAddressLabel'", AppCompatTextView.class);
    target.rvRecentAddress = Utils.findRequiredViewAsType(source, R.id.rv_recent_address, "field 'rvRecentAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_current_loc, "field 'tvCurrentLoc' and method 'onViewClicked'");
    target.tvCurrentLoc = Utils.castView(view, R.id.tv_current_loc, "field 'tvCurrentLoc'", TextView.class);
    tvCurrentLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clSavedAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_saved_address_container, "field 'clSavedAddressContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address_label, "field 'tvAddAddressLabel' and method 'onViewClicked'");
    target.tvAddAddressLabel = Utils.castView(view, R.id.tv_add_address_label, "field 'tvAddAddressLabel'", AppCompatTextView.class);
    tvAddAddressLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound apart from the other radio fields but, like them, required and given no click listener
    // here.
    target.rbDineIn = Utils.findRequiredViewAsType(source, R.id.rb_dine_in, "field 'rbDineIn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field before clearing makes a second call hit the null
    // check and throw IllegalStateException.
    SavedAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released while the fragment object
    // itself lives on.
    target.ivBack = null;
    target.tvDeliveryTypeLabel = null;
    target.rbDelivery = null;
    target.rbPickup = null;
    target.rgDelType = null;
    target.toolbar = null;
    target.tvSavedAddressLabel = null;
    target.rvSavedAddress = null;
    target.tvRecentAddressLabel = null;
    target.rvRecentAddress = null;
    target.tvCurrentLoc = null;
    target.clSavedAddressContainer = null;
    target.tvAddAddressLabel = null;
    target.rbDineIn = null;

    // Listeners are removed through the stored views, not the fragment fields, because those
    // fields were nulled just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCurrentLocView.setOnClickListener(null);
    tvCurrentLocView = null;
    tvAddAddressLabelView.setOnClickListener(null);
    tvAddAddressLabelView = null;

    // Called last so the base class releases its bindings after this class's, mirroring the
    // constructor order.
    super.unbind();
  }
}
