/*
 * Binds AddNumberFragment's views and click handling by resource id when ButterKnife.bind is
 * called on the fragment. The constructor fills seven view fields of the target and gives four
 * views a debouncing listener, each of which calls onViewClicked. unbind then nulls those fields
 * and detaches the listeners, and it may run only once.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

public class AddNumberFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  public AddNumberFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  public View btSelectView;

  public View ivBackView;

  public View dropDownView;

  public View llCountryView;

  public AddNumberFragment_ViewBinding(final AddNumberFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the view is missing or has another type, and the message names
    // the field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    target.tlMobileNumber = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tl_mobile_number, "field 'tlMobileNumber'", TextInputLayout.class);
    // bt_select is both a field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.bt_select, "field 'btSelect' and method 'onViewClicked'");
    target.btSelect = Utils.castView(view, com.hardees.uae.R.id.bt_select, "field 'btSelect'", AppCompatButton.class);
    btSelectView = view;
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back, drop-down and country views are bound only for clicks and have no fields in the
    // target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.drop_down, "method 'onViewClicked'");
    dropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'onViewClicked'");
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddNumberFragment target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tvCountryCode = null;
    target.tvDescription = null;
    target.etMobileNumber = null;
    target.ivFlag = null;
    target.tlMobileNumber = null;
    target.btSelect = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbinding.
    btSelectView.setOnClickListener(null);
    btSelectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    dropDownView.setOnClickListener(null);
    dropDownView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
  }
}
