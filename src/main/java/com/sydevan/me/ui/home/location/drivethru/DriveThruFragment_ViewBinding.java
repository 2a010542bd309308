/*
 * Connects a DriveThruFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id and stores it in a fragment field. It also attaches a debounced
 * click listener to the clickable views, and every listener forwards to the fragment's single
 * onViewClicked handler. The base class binding runs first, so inherited fields are in place
 * before this class's lookups begin. The binding keeps its own reference to each clickable view so
 * that unbind can still detach the listeners after the fragment's fields are cleared, and unbind
 * works only once per binding.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.torlevex.qr.ui.QRCodeReaderView;

/**
 * Extends the base location binding so that one instance covers both the views declared in the
 * base fragment and those added by DriveThruFragment; the constructor and unbind each chain to the
 * base class through super.
 */
public class DriveThruFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * Target of the bindings; set in the constructor and reset to null by unbind, which also treats
   * a null value as the sign that the bindings were already released.
   */
  public DriveThruFragment fragment;

  /**
   * Each of these View fields holds a view that received a click listener, so that unbind can
   * remove the listener later. Six of them (store-manually button, QR layout, QR image, back,
   * title and open-map) have no fragment field at all, which makes these fields the only handles
   * on those views.
   */
  public View pickupProceedView;

  public View useCurrentLocationView;

  public View scanQrView;

  public View manualStoreView;

  public View manualSubmitView;

  public View manualInputContainerView;

  public View useScanQrFrameView;

  public View switchMapView;

  public View guideLineTextView;

  public View storeManuallyView;

  public View scanQrLayoutView;

  public View qrImageView;

  public View backView;

  public View titleView;

  public View openMapView;

  /**
   * Expects source to be the root of the fragment's inflated layout. Every lookup below is
   * required, so if the layout lacks one of these ids, or a view has an incompatible type,
   * construction fails with an IllegalStateException instead of leaving a null field.
   */
  public DriveThruFragment_ViewBinding(final DriveThruFragment fragment, View source) {
    // Binds the base fragment's views and listeners first; if that throws, construction stops
    // before any drive-thru field is touched.
    super(fragment, source);

    // Stored so unbind can reach the same fragment later; the listeners below capture the final
    // parameter instead, so clearing this field alone would not release the fragment from the
    // views.
    this.fragment = fragment;
    // Reused scratch reference for every view that needs both a field and a listener: it is found
    // once as a plain View, then cast, stored and wired.
    View view;
    // The quoted description is used only in the error message; for example, a missing
    // tv_store_pickup_title reports "field 'tvStorePickupTitle'", which identifies the binding
    // that failed.
    fragment.tvStorePickupTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_title, "field 'tvStorePickupTitle'", AppCompatTextView.class);
    fragment.llDropDown = Utils.findRequiredViewAsType(source, R.id.ll_drop_down, "field 'llDropDown'", ConstraintLayout.class);
    fragment.tvStoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title, "field 'tvStoreDetailTitle'", AppCompatTextView.class);
    // Lookup and cast are split here because the same view also gets a listener; the description
    // names both the field and the method, so the error shows both purposes if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_pickup_proceed, "field 'btnPickupProceed' and method 'onViewClicked'");
    // Fails if the view exists but is not an AppCompatButton, so a layout change that swaps the
    // widget type shows up at bind time instead of as a later ClassCastException.
    fragment.btnPickupProceed = Utils.castView(view, R.id.btn_pickup_proceed, "field 'btnPickupProceed'", AppCompatButton.class);
    pickupProceedView = view;
    // Debouncing drops a further click that arrives before the previous one has been released on
    // the main thread, so a fast double tap on proceed invokes the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method with the clicked view, so
        // onViewClicked has to tell the source apart by its id; adding a clickable view here means
        // adding a matching branch there.
        fragment.onViewClicked(v);
      }
    });

    fragment.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
    fragment.ivCarhop = Utils.findRequiredViewAsType(source, R.id.iv_carhop, "field 'ivCarhop'", AppCompatImageView.class);
    fragment.rbPickupCarhop = Utils.findRequiredViewAsType(source, R.id.rb_pickup_carhop, "field 'rbPickupCarhop'", AppCompatRadioButton.class);
    fragment.tvPickupCarhopRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_title, "field 'tvPickupCarhopRadioTitle'", AppCompatTextView.class);
    fragment.tvPickupCarhopRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_subtitle, "field 'tvPickupCarhopRadioSubtitle'", AppCompatTextView.class);
    fragment.ivPickup = Utils.findRequiredViewAsType(source, R.id.iv_pickup, "field 'ivPickup'", AppCompatImageView.class);
    fragment.rbPickupPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup_pickup, "field 'rbPickupPickup'", AppCompatRadioButton.class);
    fragment.tvPickupPickupRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_title, "field 'tvPickupPickupRadioTitle'", AppCompatTextView.class);
    fragment.tvPickupPickupRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_subtitle, "field 'tvPickupPickupRadioSubtitle'", AppCompatTextView.class);
    fragment.llTypePickup = Utils.findRequiredViewAsType(source, R.id.ll_type_pickup, "field 'llTypePickup'", ConstraintLayout.class);
    fragment.tvStorePickupSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_subtitle, "field 'tvStorePickupSubtitle'", AppCompatTextView.class);
    // The anchor views are bound as plain View with no cast, so any widget type with these ids is
    // accepted.
    fragment.vStateAnchor = Utils.findRequiredView(source, R.id.v_state_anchor, "field 'vStateAnchor'");
    fragment.vCityAnchor = Utils.findRequiredView(source, R.id.v_city_anchor, "field 'vCityAnchor'");
    // A text view used as a button; its clicks reach onViewClicked like the others.
    view = Utils.findRequiredView(source, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation' and method 'onViewClicked'");
    fragment.btnUseMyCurrentLocation = Utils.castView(view, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation'", AppCompatTextView.class);
    useCurrentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    fragment.tvDeliveryInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction_title, "field 'tvDeliveryInstructionTitle'", AppCompatTextView.class);
    fragment.tvDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instructions, "field 'tvDeliveryInstructions'", AppCompatEditText.class);
    fragment.tilDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.til_delivery_instructions, "field 'tilDeliveryInstructions'", TextInputLayout.class);
    fragment.vPickupDeliveryInstructionAnchor = Utils.findRequiredView(source, R.id.v_pickup_delivery_instruction_anchor, "field 'vPickupDeliveryInstructionAnchor'");
    fragment.tvPickupDeliveryInstructionHelper = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_helper, "field 'tvPickupDeliveryInstructionHelper'", AppCompatTextView.class);
    fragment.tvPickupDeliveryInstructionMaxCounter = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_max_counter, "field 'tvPickupDeliveryInstructionMaxCounter'", AppCompatTextView.class);
    fragment.cl_pickup_delivery_container = Utils.findRequiredViewAsType(source, R.id.cl_pickup_delivery_container, "field 'cl_pickup_delivery_container'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_qr, "field 'tvScanQr' and method 'onViewClicked'");
    fragment.tvScanQr = Utils.castView(view, R.id.tv_scan_qr, "field 'tvScanQr'", AppCompatTextView.class);
    scanQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    fragment.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    fragment.clPickupContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_container, "field 'clPickupContainer'", ConstraintLayout.class);
    fragment.clPickupScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_scroll_container, "field 'clPickupScrollContainer'", ConstraintLayout.class);
    // The QR reader view is bound like any other field; nothing here starts or stops it, so its
    // lifecycle is left to the fragment.
    fragment.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeReaderView.class);
    fragment.tvStoreManuallyLabel = Utils.findRequiredViewAsType(source, R.id.tv_store_manually_label, "field 'tvStoreManuallyLabel'", AppCompatTextView.class);
    fragment.ivManualInputStore = Utils.findRequiredViewAsType(source, R.id.iv_manual_input_store, "field 'ivManualInputStore'", AppCompatImageView.class);
    // The manual store input is clickable as well as editable; taps on the field itself go to
    // onViewClicked with the edit text as source, separately from the container bound further
    // down.
    view = Utils.findRequiredView(source, R.id.et_manual_store, "field 'etManualStore' and method 'onViewClicked'");
    fragment.etManualStore = Utils.castView(view, R.id.et_manual_store, "field 'etManualStore'", AppCompatEditText.class);
    manualStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_manual_submit, "field 'tvManualSubmit' and method 'onViewClicked'");
    fragment.tvManualSubmit = Utils.castView(view, R.id.tv_manual_submit, "field 'tvManualSubmit'", AppCompatTextView.class);
    manualSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    // The container also receives a listener, so taps inside it that no clickable child consumes
    // reach onViewClicked with the container as source.
    view = Utils.findRequiredView(source, R.id.ll_manual_input_container, "field 'llManualInputContainer' and method 'onViewClicked'");
    fragment.llManualInputContainer = Utils.castView(view, R.id.ll_manual_input_container, "field 'llManualInputContainer'", LinearLayout.class);
    manualInputContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    fragment.clManualContainer = Utils.findRequiredViewAsType(source, R.id.cl_manual_container, "field 'clManualContainer'", ConstraintLayout.class);
    fragment.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    fragment.etCityAuto = Utils.findRequiredViewAsType(source, R.id.et_city_auto, "field 'etCityAuto'", KFCAutoCompleteView.class);
    fragment.etStoreAuto = Utils.findRequiredViewAsType(source, R.id.et_store_auto, "field 'etStoreAuto'", KFCAutoCompleteView.class);
    fragment.tvManualStoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_manual_store_label, "field 'tvManualStoreLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frame_use_scan_qr, "field 'frameUseScanQr' and method 'onViewClicked'");
    fragment.frameUseScanQr = Utils.castView(view, R.id.frame_use_scan_qr, "field 'frameUseScanQr'", FrameLayout.class);
    useScanQrFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    // The fragment field mapViewContainer takes the view with id frame_storemap_container, while
    // the id named mapViewContainer goes to switchMapView in the next lookup, so field names and
    // id names do not line up here.
    fragment.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.frame_storemap_container, "field 'mapViewContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mapViewContainer, "field 'switchMapView' and method 'onViewClicked'");
    fragment.switchMapView = Utils.castView(view, R.id.mapViewContainer, "field 'switchMapView'", ConstraintLayout.class);
    switchMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.guidelineTxt, "field 'guideLineText' and method 'onViewClicked'");
    fragment.guideLineText = Utils.castView(view, R.id.guidelineTxt, "field 'guideLineText'", TextView.class);
    guideLineTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    fragment.clManualSelectionView = Utils.findRequiredViewAsType(source, R.id.cl_manual_selection_view, "field 'clManualSelectionView'", ConstraintLayout.class);
    // Views from here on are found only for their listener: the description names just the method,
    // no cast is done, and the fragment gets no field.
    view = Utils.findRequiredView(source, R.id.btnStoreManually, "method 'onViewClicked'");
    storeManuallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_scan_qr, "method 'onViewClicked'");
    scanQrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    qrImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    // This id comes from the library's own resource class rather than the app's R, so the lookup
    // succeeds only if the inflated layout contains a view with that id.
    view = Utils.findRequiredView(source, butterknife.R.id.title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });

    // Last listener attached; unbind detaches the views in the same order they were wired here.
    view = Utils.findRequiredView(source, R.id.txtOpenMap, "method 'onViewClicked'");
    openMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything this constructor bound, then the base class's bindings. After this the
   * fragment's view fields are null, so fragment code that runs after unbind must not touch them.
   */
  @Override
  public void unbind() {
    // A second call finds the field already null and throws, which makes unbind a one-time
    // operation for each binding instance.
    if (this.fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    DriveThruFragment fragment = this.fragment;
    // Cleared before the field resets, so even if a later step throws, a repeat call is still
    // rejected instead of running half the cleanup again.
    this.fragment = null;

    // Drops the fragment's references to the layout views so the view tree can be collected even
    // if the fragment instance outlives it.
    fragment.tvStorePickupTitle = null;
    fragment.llDropDown = null;
    fragment.tvStoreDetailTitle = null;
    fragment.btnPickupProceed = null;
    fragment.rvStores = null;
    fragment.ivCarhop = null;
    fragment.rbPickupCarhop = null;
    fragment.tvPickupCarhopRadioTitle = null;
    fragment.tvPickupCarhopRadioSubtitle = null;
    fragment.ivPickup = null;
    fragment.rbPickupPickup = null;
    fragment.tvPickupPickupRadioTitle = null;
    fragment.tvPickupPickupRadioSubtitle = null;
    fragment.llTypePickup = null;
    fragment.tvStorePickupSubtitle = null;
    fragment.vStateAnchor = null;
    fragment.vCityAnchor = null;
    fragment.btnUseMyCurrentLocation = null;
    fragment.tvDeliveryInstructionTitle = null;
    fragment.tvDeliveryInstructions = null;
    fragment.tilDeliveryInstructions = null;
    fragment.vPickupDeliveryInstructionAnchor = null;
    fragment.tvPickupDeliveryInstructionHelper = null;
    fragment.tvPickupDeliveryInstructionMaxCounter = null;
    fragment.cl_pickup_delivery_container = null;
    fragment.tvScanQr = null;
    fragment.nestedScroll = null;
    fragment.clPickupContainer = null;
    fragment.clPickupScrollContainer = null;
    fragment.qrCodeView = null;
    fragment.tvStoreManuallyLabel = null;
    fragment.ivManualInputStore = null;
    fragment.etManualStore = null;
    fragment.tvManualSubmit = null;
    fragment.llManualInputContainer = null;
    fragment.clManualContainer = null;
    fragment.rvBanner = null;
    fragment.etCityAuto = null;
    fragment.etStoreAuto = null;
    fragment.tvManualStoreLabel = null;
    fragment.frameUseScanQr = null;
    fragment.mapViewContainer = null;
    fragment.switchMapView = null;
    fragment.guideLineText = null;
    fragment.clManualSelectionView = null;

    // Removing each listener cuts the chain from view to listener to the captured fragment, and
    // nulling the binding's own field then releases the view. These views are reached through the
    // binding's fields because the fragment's were just cleared, and for six of them the fragment
    // never had a field.
    pickupProceedView.setOnClickListener(null);
    pickupProceedView = null;
    useCurrentLocationView.setOnClickListener(null);
    useCurrentLocationView = null;
    scanQrView.setOnClickListener(null);
    scanQrView = null;
    manualStoreView.setOnClickListener(null);
    manualStoreView = null;
    manualSubmitView.setOnClickListener(null);
    manualSubmitView = null;
    manualInputContainerView.setOnClickListener(null);
    manualInputContainerView = null;
    useScanQrFrameView.setOnClickListener(null);
    useScanQrFrameView = null;
    switchMapView.setOnClickListener(null);
    switchMapView = null;
    guideLineTextView.setOnClickListener(null);
    guideLineTextView = null;
    storeManuallyView.setOnClickListener(null);
    storeManuallyView = null;
    scanQrLayoutView.setOnClickListener(null);
    scanQrLayoutView = null;
    qrImageView.setOnClickListener(null);
    qrImageView = null;
    backView.setOnClickListener(null);
    backView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    openMapView.setOnClickListener(null);
    openMapView = null;

    // Called last, the reverse of the constructor, so the base bindings are released only after
    // this subclass has cleared its own.
    super.unbind();
  }
}
