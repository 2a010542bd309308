/*
 * Binds the delivery and pickup screen's views into DeliveryPickupFragment's fields and wires
 * click handlers on top of LocationBaseFragment_ViewBinding, whose constructor runs first. Each
 * required view is looked up by id in the source view. A missing id or a wrong type stops
 * construction with an exception that names the field. Every clickable view is also kept in this
 * object's own fields, so unbind() can remove its listener. unbind() may run once: it clears the
 * fragment's fields, detaches the listeners, then lets the base class clear its own.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.torlevex.qr.ui.QRCodeReaderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;
import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;

/**
 * Binds DeliveryPickupFragment's own views and its click handler (onViewClicked) on top of those
 * that LocationBaseFragment_ViewBinding binds; unbind() undoes them and then the base's.
 */
public class DeliveryPickupFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * The fragment being bound. unbind() sets it to null and uses that to detect a second call.
   */
  public DeliveryPickupFragment target;

  /**
   * Each view that gets a click listener is referenced here, including views the fragment keeps no
   * field for, so unbind() can reach every listener later.
   */
  public View viewBtnPickupProceed;
  public View viewBtnUseMyCurrentLocation;
  public View viewEtManualStore;
  public View viewFrameUseScanQr;
  public View viewIvBack;
  public View viewLlManualInputContainer;
  public View viewMapViewContainer;
  public View viewTvManualSubmit;
  public View viewTvScanQr;
  public View viewLlUseMyLocation;
  public View viewIvGps;
  public View viewIvQr;
  public View viewLlScanQr;
  public View viewTxtOpenMap;
  public View viewTitle;
  public View viewFrameUseMyLocation;
  public View viewGuidelineTxt;

  /**
   * source is the root view that is searched. Views are bound in the order written, so the first
   * missing one ends construction and leaves the later fields unset.
   */
  public DeliveryPickupFragment_ViewBinding(final DeliveryPickupFragment target, View source) {
    // The base bindings run first, so the fragment's inherited view fields are set before these
    // are.
    super(target, source);

    // Kept so unbind() knows which fragment's fields to clear.
    this.target = target;

    // Holds each clickable view between lookup, cast and listener setup. It is reused for every
    // such binding.
    View view;
    // findRequiredView throws if no view has this id. The text is used only in that error message,
    // naming the field and the handler method.
    view = Utils.findRequiredView(source, R.id.btn_pickup_proceed, "field 'btnPickupProceed' and method 'onViewClicked'");
    // castView checks that the found view is an AppCompatButton and throws with the field text
    // otherwise.
    target.btnPickupProceed = Utils.castView(view, R.id.btn_pickup_proceed, "field 'btnPickupProceed'", AppCompatButton.class);
    viewBtnPickupProceed = view;
    // Each handler is a DebouncingOnClickListener, which drops a click that comes before the
    // previous click's pending reset has run, and then calls doClick. Every clickable view here
    // calls the same onViewClicked, with the clicked view as the only clue to which one was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation' and method 'onViewClicked'");
    target.btnUseMyCurrentLocation = Utils.castView(view, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation'", AppCompatTextView.class);
    viewBtnUseMyCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound for a field only use findRequiredViewAsType, which finds and type-checks in one
    // step. No extra reference is kept, because there is no listener to undo.
    target.clManualContainer = Utils.findRequiredViewAsType(source, R.id.cl_manual_container, "field 'clManualContainer'", ConstraintLayout.class);
    target.clManualSelectionView = Utils.findRequiredViewAsType(source, R.id.cl_manual_selection_view, "field 'clManualSelectionView'", ConstraintLayout.class);
    target.clPickupContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_container, "field 'clPickupContainer'", ConstraintLayout.class);
    target.clPickupScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_scroll_container, "field 'clPickupScrollContainer'", ConstraintLayout.class);
    target.cl_pickup_delivery_container = Utils.findRequiredViewAsType(source, R.id.cl_pickup_delivery_container, "field 'cl_pickup_delivery_container'", ConstraintLayout.class);
    // The city and store inputs use a custom autocomplete view type. The layout must inflate that
    // exact class, or the type check throws.
    target.etCityAuto = Utils.findRequiredViewAsType(source, R.id.et_city_auto, "field 'etCityAuto'", KFCAutoCompleteView.class);
    view = Utils.findRequiredView(source, R.id.et_manual_store, "field 'etManualStore' and method 'onViewClicked'");
    target.etManualStore = Utils.castView(view, R.id.et_manual_store, "field 'etManualStore'", AppCompatEditText.class);
    viewEtManualStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etStoreAuto = Utils.findRequiredViewAsType(source, R.id.et_store_auto, "field 'etStoreAuto'", KFCAutoCompleteView.class);
    view = Utils.findRequiredView(source, R.id.frame_use_scan_qr, "field 'frameUseScanQr' and method 'onViewClicked'");
    target.frameUseScanQr = Utils.castView(view, R.id.frame_use_scan_qr, "field 'frameUseScanQr'", FrameLayout.class);
    viewFrameUseScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button id comes from a different R class than the app's, so the inflated layout
    // must contain a view with that library's id.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCarhop = Utils.findRequiredViewAsType(source, R.id.iv_carhop, "field 'ivCarhop'", AppCompatImageView.class);
    target.ivManualInputStore = Utils.findRequiredViewAsType(source, R.id.iv_manual_input_store, "field 'ivManualInputStore'", AppCompatImageView.class);
    target.ivPickup = Utils.findRequiredViewAsType(source, R.id.iv_pickup, "field 'ivPickup'", AppCompatImageView.class);
    // Checked as a ConstraintLayout, which is the type the fragment field receives.
    target.llDropDown = Utils.findRequiredViewAsType(source, R.id.ll_drop_down, "field 'llDropDown'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_manual_input_container, "field 'llManualInputContainer' and method 'onViewClicked'");
    target.llManualInputContainer = Utils.castView(view, R.id.ll_manual_input_container, "field 'llManualInputContainer'", LinearLayout.class);
    viewLlManualInputContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTypePickup = Utils.findRequiredViewAsType(source, R.id.ll_type_pickup, "field 'llTypePickup'", ConstraintLayout.class);
    // mapViewContainer gets the view whose id is frame_storemap_container. The view whose id is
    // mapViewContainer is bound further down to switchMapView, and that one is the clickable one.
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.frame_storemap_container, "field 'mapViewContainer'", FrameLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeReaderView.class);
    target.rbDelivery = Utils.findRequiredViewAsType(source, R.id.rb_delivery, "field 'rbDelivery'", RadioButton.class);
    target.rbDineIn = Utils.findRequiredViewAsType(source, R.id.rb_dine_in, "field 'rbDineIn'", RadioButton.class);
    target.rbPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup, "field 'rbPickup'", RadioButton.class);
    target.rbPickupCarhop = Utils.findRequiredViewAsType(source, R.id.rb_pickup_carhop, "field 'rbPickupCarhop'", AppCompatRadioButton.class);
    target.rbPickupPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup_pickup, "field 'rbPickupPickup'", AppCompatRadioButton.class);
    target.rgDelType = Utils.findRequiredViewAsType(source, R.id.rg_del_type, "field 'rgDelType'", RadioGroup.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
    // This is the clickable map toggle. Its listener is tracked in viewMapViewContainer, not in
    // any field called mapViewContainer.
    view = Utils.findRequiredView(source, R.id.mapViewContainer, "field 'switchMapView' and method 'onViewClicked'");
    target.switchMapView = Utils.castView(view, R.id.mapViewContainer, "field 'switchMapView'", ConstraintLayout.class);
    viewMapViewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tilDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.til_delivery_instructions, "field 'tilDeliveryInstructions'", TextInputLayout.class);
    // The toolbar id also comes from a separate R class.
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDeliveryInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction_title, "field 'tvDeliveryInstructionTitle'", AppCompatTextView.class);
    target.tvDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instructions, "field 'tvDeliveryInstructions'", AppCompatEditText.class);
    target.tvDeliveryTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type_label, "field 'tvDeliveryTypeLabel'", AppCompatTextView.class);
    target.tvManualStoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_manual_store_label, "field 'tvManualStoreLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manual_submit, "field 'tvManualSubmit' and method 'onViewClicked'");
    target.tvManualSubmit = Utils.castView(view, R.id.tv_manual_submit, "field 'tvManualSubmit'", AppCompatTextView.class);
    viewTvManualSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPickupCarhopRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_subtitle, "field 'tvPickupCarhopRadioSubtitle'", AppCompatTextView.class);
    target.tvPickupCarhopRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_title, "field 'tvPickupCarhopRadioTitle'", AppCompatTextView.class);
    target.tvPickupDeliveryInstructionHelper = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_helper, "field 'tvPickupDeliveryInstructionHelper'", AppCompatTextView.class);
    target.tvPickupDeliveryInstructionMaxCounter = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_max_counter, "field 'tvPickupDeliveryInstructionMaxCounter'", AppCompatTextView.class);
    target.tvPickupPickupRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_subtitle, "field 'tvPickupPickupRadioSubtitle'", AppCompatTextView.class);
    target.tvPickupPickupRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_title, "field 'tvPickupPickupRadioTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_qr, "field 'tvScanQr' and method 'onViewClicked'");
    target.tvScanQr = Utils.castView(view, R.id.tv_scan_qr, "field 'tvScanQr'", AppCompatTextView.class);
    viewTvScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title, "field 'tvStoreDetailTitle'", AppCompatTextView.class);
    target.tvStoreManuallyLabel = Utils.findRequiredViewAsType(source, R.id.tv_store_manually_label, "field 'tvStoreManuallyLabel'", AppCompatTextView.class);
    target.tvStorePickupSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_subtitle, "field 'tvStorePickupSubtitle'", AppCompatTextView.class);
    target.tvStorePickupTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_title, "field 'tvStorePickupTitle'", AppCompatTextView.class);
    // The toolbar title id comes from the same separate R class as the back button.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // Anchor views are bound as plain View through findRequiredView, so no type check runs on
    // them.
    target.vCityAnchor = Utils.findRequiredView(source, R.id.v_city_anchor, "field 'vCityAnchor'");
    target.vPickupDeliveryInstructionAnchor = Utils.findRequiredView(source, R.id.v_pickup_delivery_instruction_anchor, "field 'vPickupDeliveryInstructionAnchor'");
    target.vStateAnchor = Utils.findRequiredView(source, R.id.v_state_anchor, "field 'vStateAnchor'");
    // From here on, views are bound only for their click. The fragment gets no field for them, and
    // the binding's own field is the only reference kept for unbind().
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
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    viewIvQr = view;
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
    view = Utils.findRequiredView(source, R.id.txtOpenMap, "method 'onViewClicked'");
    viewTxtOpenMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id comes from the binding library's own R class, so the view in this layout that
    // carries that id is the one that gets the listener.
    view = Utils.findRequiredView(source, butterknife.R.id.title, "method 'onViewClicked'");
    viewTitle = view;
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
    // The guideline text view is tappable as well and goes to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.guidelineTxt, "method 'onViewClicked'");
    viewGuidelineTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the bindings in three steps: the fragment's fields, then the click listeners, then the
   * base class's bindings.
   */
  @Override
  public void unbind() {
    DeliveryPickupFragment target = this.target;
    // A second call finds target null and throws, so it never reaches the listener fields that the
    // first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so this binding reads as unbound from here on.
    this.target = null;

    // Nulling the fragment's fields drops its references into the view tree. Any fragment code
    // that touches these fields after unbind() finds null.
    target.btnPickupProceed = null;
    target.btnUseMyCurrentLocation = null;
    target.clManualContainer = null;
    target.clManualSelectionView = null;
    target.clPickupContainer = null;
    target.clPickupScrollContainer = null;
    target.cl_pickup_delivery_container = null;
    target.etCityAuto = null;
    target.etManualStore = null;
    target.etStoreAuto = null;
    target.frameUseScanQr = null;
    target.ivBack = null;
    target.ivCarhop = null;
    target.ivManualInputStore = null;
    target.ivPickup = null;
    target.llDropDown = null;
    target.llManualInputContainer = null;
    target.llTypePickup = null;
    target.mapViewContainer = null;
    target.nestedScroll = null;
    target.qrCodeView = null;
    target.rbDelivery = null;
    target.rbDineIn = null;
    target.rbPickup = null;
    target.rbPickupCarhop = null;
    target.rbPickupPickup = null;
    target.rgDelType = null;
    target.rvBanner = null;
    target.rvStores = null;
    target.switchMapView = null;
    target.tilDeliveryInstructions = null;
    target.toolbar = null;
    target.tvDeliveryInstructionTitle = null;
    target.tvDeliveryInstructions = null;
    target.tvDeliveryTypeLabel = null;
    target.tvManualStoreLabel = null;
    target.tvManualSubmit = null;
    target.tvPickupCarhopRadioSubtitle = null;
    target.tvPickupCarhopRadioTitle = null;
    target.tvPickupDeliveryInstructionHelper = null;
    target.tvPickupDeliveryInstructionMaxCounter = null;
    target.tvPickupPickupRadioSubtitle = null;
    target.tvPickupPickupRadioTitle = null;
    target.tvScanQr = null;
    target.tvStoreDetailTitle = null;
    target.tvStoreManuallyLabel = null;
    target.tvStorePickupSubtitle = null;
    target.tvStorePickupTitle = null;
    target.tvToolbarTitle = null;
    target.vCityAnchor = null;
    target.vPickupDeliveryInstructionAnchor = null;
    target.vStateAnchor = null;

    // Listeners are removed from the views themselves. Each anonymous listener captures the
    // fragment as target and would otherwise keep it reachable through the view.
    viewBtnPickupProceed.setOnClickListener(null);
    viewBtnPickupProceed = null;
    viewBtnUseMyCurrentLocation.setOnClickListener(null);
    viewBtnUseMyCurrentLocation = null;
    viewEtManualStore.setOnClickListener(null);
    viewEtManualStore = null;
    viewFrameUseScanQr.setOnClickListener(null);
    viewFrameUseScanQr = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlManualInputContainer.setOnClickListener(null);
    viewLlManualInputContainer = null;
    viewMapViewContainer.setOnClickListener(null);
    viewMapViewContainer = null;
    viewTvManualSubmit.setOnClickListener(null);
    viewTvManualSubmit = null;
    viewTvScanQr.setOnClickListener(null);
    viewTvScanQr = null;
    viewLlUseMyLocation.setOnClickListener(null);
    viewLlUseMyLocation = null;
    viewIvGps.setOnClickListener(null);
    viewIvGps = null;
    viewIvQr.setOnClickListener(null);
    viewIvQr = null;
    viewLlScanQr.setOnClickListener(null);
    viewLlScanQr = null;
    viewTxtOpenMap.setOnClickListener(null);
    viewTxtOpenMap = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewFrameUseMyLocation.setOnClickListener(null);
    viewFrameUseMyLocation = null;
    viewGuidelineTxt.setOnClickListener(null);
    viewGuidelineTxt = null;

    // The base class clears its fields last, the reverse of the constructor, where it bound first.
    super.unbind();
  }
}
