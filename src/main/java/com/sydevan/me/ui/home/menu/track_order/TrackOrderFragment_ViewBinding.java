/*
 * Connects TrackOrderFragment to its inflated layout. The constructor looks up each field's view
 * by id and type, and attaches click listeners to the back and submit views that call
 * onViewClicked. unbind reverses this by clearing the fragment's fields and removing both
 * listeners, and a binding can be unbound only once.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

public class TrackOrderFragment_ViewBinding implements Unbinder {
  public TrackOrderFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's fields have been nulled.
   */
  public View ivBackView;

  public View submitButtonView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout or the
   * view has another type, so the layout and the field types must stay in step.
   */
  public TrackOrderFragment_ViewBinding(final TrackOrderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // R here is com.pelrolia.sdk.R. Ids from other packages are written fully qualified and must
    // match the ones the fragment uses.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCountryCode = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_country_code, "field 'etCountryCode'", AppCompatEditText.class);
    target.etOrderId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_order_id, "field 'etOrderId'", TextInputEditText.class);
    target.tilOrderId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.til_order_id, "field 'tilOrderId'", TextInputLayout.class);
    target.tilMobileNum = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.til_mobile_num, "field 'tilMobileNum'", TextInputLayout.class);
    target.clFillOrderInfoContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_fill_order_info_container, "field 'clFillOrderInfoContainer'", ConstraintLayout.class);
    target.tvRecentOrderLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_recent_order_label, "field 'tvRecentOrderLabel'", AppCompatTextView.class);
    target.rvOrderTrackList = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rv_order_track_list, "field 'rvOrderTrackList'", RecyclerView.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, com.hardees.uae.R.id.btn_submit, "field 'btnSubmit'", AppCompatButton.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    TrackOrderFragment target = this.target;
    // A second call throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.etCountryCode = null;
    target.etOrderId = null;
    target.tilOrderId = null;
    target.tilMobileNum = null;
    target.clFillOrderInfoContainer = null;
    target.tvRecentOrderLabel = null;
    target.rvOrderTrackList = null;
    target.etMobileNumber = null;
    target.btnSubmit = null;
    target.nestedScrollView = null;

    // Detaching the listeners stops the views from calling into the fragment after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
