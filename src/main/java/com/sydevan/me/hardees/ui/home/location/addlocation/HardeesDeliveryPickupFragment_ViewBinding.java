/*
 * Binds the delivery/pickup fragment's views once the parent binding has filled its own fields.
 * Six typed views are assigned to fields on the target fragment, and seventeen views get a
 * debouncing click listener that forwards to the target's single onViewClicked handler. Each of
 * those seventeen views is also kept in a field of this binding, so unbind can detach its
 * listener. unbind works exactly once: it clears the fragment fields, removes listeners, drops the
 * kept views and then runs the parent unbind; a second call throws IllegalStateException.
 */
package com.sydevan.me.hardees.ui.home.location.addlocation;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment_ViewBinding;
import com.hardees.uae.R;

/**
 * Custom ViewBinding for HardeesDeliveryPickupFragment.
 * Adds extra view bindings for Hardees-specific views like tvTimeLabel and guideline.
 */
public class HardeesDeliveryPickupFragment_ViewBinding extends DeliveryPickupFragment_ViewBinding {
  /**
   * Fragment being bound. unbind sets it to null, and it then serves as the marker that bindings
   * were already cleared.
   */
  public HardeesDeliveryPickupFragment target;

  /**
   * This field and the sixteen below hold the views that got a click listener. Only unbind reads
   * them, to remove the listener and drop the reference.
   */
  public View viewTvTimeLabel;
  public View viewIvDropDownTimeArrow;
  public View viewGuidelineTxt;
  public View viewBtnStoreManually;
  public View viewLlScanQr;
  public View viewIvQr;
  public View viewFrameUseScanQr;
  public View viewLlUseMyLocation;
  public View viewIvGps;
  public View viewFrameUseMyLocation;
  public View viewIvBack;
  public View viewBtnPickupProceed;
  public View viewBtnUseMyCurrentLocation;
  public View viewTvScanQr;
  public View viewTvManualSubmit;
  public View viewLlManualInputContainer;
  public View viewEtManualStore;

  public HardeesDeliveryPickupFragment_ViewBinding(HardeesDeliveryPickupFragment target,
      View source) {
    // The parent binding runs first, so the inherited fields exist before the subclass-only views
    // are looked up.
    super(target, source);

    this.target = target;

    // A single local is reused for every lookup that needs the raw View before it is cast or given
    // a listener.
    View view;
    // findRequiredViewAsType looks up and casts in one step. If the id is missing or has the wrong
    // type, the quoted description is used in the failure message.
    target.tvPickupTime = Utils.findRequiredViewAsType(source, R.id.tv_pickup_time, "field 'tvPickupTime'", AppCompatTextView.class);
    target.clPickupTimeContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_pickup_time_container, "field 'clPickupTimeContainer'", ConstraintLayout.class);
    // For views that are both a fragment field and a click target, lookup and cast are split so
    // the same View object can be cast into the field, stored here and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_time_label, "field 'tvTimeLabel' and method 'onViewClicked'");
    target.tvTimeLabel = Utils.castView(view, R.id.tv_time_label, "field 'tvTimeLabel'", AppCompatTextView.class);
    viewTvTimeLabel = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view shares this one handler, so the fragment must branch on the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvPickupTimeInstruction = Utils.findRequiredViewAsType(source, R.id.tv_pickup_time_instruction, "field 'tvPickupTimeInstruction'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_drop_down_time_arrow, "field 'ivDropDownArrowImage' and method 'onViewClicked'");
    target.ivDropDownArrowImage = Utils.castView(view, R.id.iv_drop_down_time_arrow, "field 'ivDropDownArrowImage'", AppCompatImageView.class);
    viewIvDropDownTimeArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidelineTxt, "field 'guideLineText' and method 'onViewClicked'");
    target.guideLineText = Utils.castView(view, R.id.guidelineTxt, "field 'guideLineText'", TextView.class);
    viewGuidelineTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are only bound for clicks and get no field on the fragment; the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.btnStoreManually, "method 'onViewClicked'");
    viewBtnStoreManually = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_qr, "method 'onViewClicked'");
    viewLlScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    viewIvQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_use_scan_qr, "method 'onViewClicked'");
    viewFrameUseScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_use_my_location, "method 'onViewClicked'");
    viewLlUseMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gps, "method 'onViewClicked'");
    viewIvGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_use_my_location, "method 'onViewClicked'");
    viewFrameUseMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pickup_proceed, "method 'onViewClicked'");
    viewBtnPickupProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_my_current_location, "method 'onViewClicked'");
    viewBtnUseMyCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_qr, "method 'onViewClicked'");
    viewTvScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manual_submit, "method 'onViewClicked'");
    viewTvManualSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manual_input_container, "method 'onViewClicked'");
    viewLlManualInputContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The manual store input field is also routed to onViewClicked, so tapping it goes through the
    // same id switch as the buttons.
    view = Utils.findRequiredView(source, R.id.et_manual_store, "method 'onViewClicked'");
    viewEtManualStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HardeesDeliveryPickupFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's typed fields so it no longer holds views of a layout that is being torn
    // down.
    target.tvPickupTime = null;
    target.clPickupTimeContainer = null;
    target.tvTimeLabel = null;
    target.tvPickupTimeInstruction = null;
    target.ivDropDownArrowImage = null;
    target.guideLineText = null;

    // Each listener is an anonymous object that captures target, so it is removed before the view
    // reference is dropped. Otherwise a surviving view would keep the fragment reachable.
    viewTvTimeLabel.setOnClickListener(null);
    viewTvTimeLabel = null;
    viewIvDropDownTimeArrow.setOnClickListener(null);
    viewIvDropDownTimeArrow = null;
    viewGuidelineTxt.setOnClickListener(null);
    viewGuidelineTxt = null;
    viewBtnStoreManually.setOnClickListener(null);
    viewBtnStoreManually = null;
    viewLlScanQr.setOnClickListener(null);
    viewLlScanQr = null;
    viewIvQr.setOnClickListener(null);
    viewIvQr = null;
    viewFrameUseScanQr.setOnClickListener(null);
    viewFrameUseScanQr = null;
    viewLlUseMyLocation.setOnClickListener(null);
    viewLlUseMyLocation = null;
    viewIvGps.setOnClickListener(null);
    viewIvGps = null;
    viewFrameUseMyLocation.setOnClickListener(null);
    viewFrameUseMyLocation = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnPickupProceed.setOnClickListener(null);
    viewBtnPickupProceed = null;
    viewBtnUseMyCurrentLocation.setOnClickListener(null);
    viewBtnUseMyCurrentLocation = null;
    viewTvScanQr.setOnClickListener(null);
    viewTvScanQr = null;
    viewTvManualSubmit.setOnClickListener(null);
    viewTvManualSubmit = null;
    viewLlManualInputContainer.setOnClickListener(null);
    viewLlManualInputContainer = null;
    viewEtManualStore.setOnClickListener(null);
    viewEtManualStore = null;

    // The parent unbind runs last, reversing the constructor's order.
    super.unbind();
  }
}
