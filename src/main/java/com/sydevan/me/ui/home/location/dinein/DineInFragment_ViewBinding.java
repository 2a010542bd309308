/*
 * Connects a dine-in fragment to the views of an already inflated layout, stores each lookup in
 * the fragment's fields, and sends every click on the listed views to the fragment's single
 * onViewClicked(View). The base-class constructor binds the inherited views first, then this
 * constructor adds its own lookups and click listeners. Each View that gets a listener is also
 * kept in a field here, so unbind can remove the listener later. unbind must be called only once:
 * it clears this class's fields and listeners first, then hands off to the base class.
 */
package com.sydevan.me.ui.home.location.dinein;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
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
 * Adds the dine-in fragment's views and clicks to those the base location binding already handles;
 * it lives from construction until the single call to unbind.
 */
public class DineInFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * Set in the constructor and set to null in unbind; a null value is how unbind knows the
   * bindings were already cleared.
   */
  public DineInFragment target;

  /**
   * Each View field holds a view whose click listener must be removed in unbind; the fragment's
   * own fields are cleared there too, so these copies are the only way left to reach the views.
   */
  public View viewBtnUseMyCurrentLocation;

  public View viewBtnPickupProceed;

  public View viewEtManualStore;

  public View viewTvManualSubmit;

  public View viewLlManualInputContainer;

  public View viewFrameUseScanQr;

  public View viewSwitchMapView;

  public View viewGuideLineText;

  public View viewBtnStoreManually;

  /**
   * These views are bound only for clicks and are never stored on the fragment, so these fields
   * are their only references.
   */
  public View viewLlScanQr;
  public View viewIvQr;
  public View viewIvBack;
  public View viewLlUseMyLocation;
  public View viewIvGps;
  public View viewFrameUseMyLocation;
  public View viewTvScanQr;
  public View viewTitle;
  public View viewTxtOpenMap;

  /**
   * source must already hold every id looked up below; a required lookup that finds no view, or
   * finds one of the wrong class, throws, and the quoted field and method text goes into that
   * error message.
   */
  public DineInFragment_ViewBinding(DineInFragment target, View source) {
    // Runs first so the inherited fields are bound before any field here; a failing lookup in the
    // base class stops construction before any listener here is added.
    super(target, source);

    // Kept so unbind can reach the fragment and detect a second call.
    this.target = target;

    target.tvStorePickupTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_title, "field 'tvStorePickupTitle'", AppCompatTextView.class);
    target.tvStorePickupSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_subtitle, "field 'tvStorePickupSubtitle'", AppCompatTextView.class);
    // Reused local for each view that needs both a field and a listener, so the same lookup serves
    // the cast, the stored copy and setOnClickListener.
    View view;
    // The view is looked up once without a type and then cast, so the lookup can be shared with
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation' and method 'onViewClicked'");
    target.btnUseMyCurrentLocation = Utils.castView(view, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation'", AppCompatTextView.class);
    // Stored so unbind can detach this listener; without it the listener would stay on the view
    // after the fragment's fields are cleared.
    viewBtnUseMyCurrentLocation = view;
    // The debouncing listener drops a quick second click that arrives before the first one has
    // finished dispatching, so a double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same handler with the clicked view, so the
        // fragment must tell the source apart, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.llDropDown = Utils.findRequiredViewAsType(source, R.id.ll_drop_down, "field 'llDropDown'", ConstraintLayout.class);
    target.tvStoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title, "field 'tvStoreDetailTitle'", AppCompatTextView.class);
    target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
    target.tvDeliveryInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction_title, "field 'tvDeliveryInstructionTitle'", AppCompatTextView.class);
    target.tvDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instructions, "field 'tvDeliveryInstructions'", AppCompatEditText.class);
    target.tilDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.til_delivery_instructions, "field 'tilDeliveryInstructions'", TextInputLayout.class);
    // Anchor views are stored as plain View with no class check, since no cast is asked for.
    target.vPickupDeliveryInstructionAnchor = Utils.findRequiredView(source, R.id.v_pickup_delivery_instruction_anchor, "field 'vPickupDeliveryInstructionAnchor'");
    target.tvPickupDeliveryInstructionHelper = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_helper, "field 'tvPickupDeliveryInstructionHelper'", AppCompatTextView.class);
    target.tvPickupDeliveryInstructionMaxCounter = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_max_counter, "field 'tvPickupDeliveryInstructionMaxCounter'", AppCompatTextView.class);
    target.clPickupDeliveryContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_delivery_container, "field 'clPickupDeliveryContainer'", ConstraintLayout.class);
    target.clPickupScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_scroll_container, "field 'clPickupScrollContainer'", ConstraintLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    // Same pattern as above: look up, cast to the button class, keep the raw view, then attach the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.btn_pickup_proceed, "field 'btnPickupProceed' and method 'onViewClicked'");
    target.btnPickupProceed = Utils.castView(view, R.id.btn_pickup_proceed, "field 'btnPickupProceed'", AppCompatButton.class);
    viewBtnPickupProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clPickupContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_container, "field 'clPickupContainer'", ConstraintLayout.class);
    target.tvStoreManuallyLabel = Utils.findRequiredViewAsType(source, R.id.tv_store_manually_label, "field 'tvStoreManuallyLabel'", AppCompatTextView.class);
    target.ivManualInputStore = Utils.findRequiredViewAsType(source, R.id.iv_manual_input_store, "field 'ivManualInputStore'", AppCompatImageView.class);
    // The edit text receives a click handler as well as a field, so taps on it go to onViewClicked
    // too.
    view = Utils.findRequiredView(source, R.id.et_manual_store, "field 'etManualStore' and method 'onViewClicked'");
    target.etManualStore = Utils.castView(view, R.id.et_manual_store, "field 'etManualStore'", AppCompatEditText.class);
    viewEtManualStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manual_submit, "field 'tvManualSubmit' and method 'onViewClicked'");
    target.tvManualSubmit = Utils.castView(view, R.id.tv_manual_submit, "field 'tvManualSubmit'", AppCompatTextView.class);
    viewTvManualSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container itself is clickable, in addition to the views inside it that have their own
    // handlers.
    view = Utils.findRequiredView(source, R.id.ll_manual_input_container, "field 'llManualInputContainer' and method 'onViewClicked'");
    target.llManualInputContainer = Utils.castView(view, R.id.ll_manual_input_container, "field 'llManualInputContainer'", LinearLayout.class);
    viewLlManualInputContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clManualContainer = Utils.findRequiredViewAsType(source, R.id.cl_manual_container, "field 'clManualContainer'", ConstraintLayout.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    // The QR reader view is bound as a field only; clicks that start scanning come from the
    // separate scan views below.
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeReaderView.class);
    target.etCityAuto = Utils.findRequiredViewAsType(source, R.id.et_city_auto, "field 'etCityAuto'", KFCAutoCompleteView.class);
    target.vStateAnchor = Utils.findRequiredView(source, R.id.v_state_anchor, "field 'vStateAnchor'");
    target.etStoreAuto = Utils.findRequiredViewAsType(source, R.id.et_store_auto, "field 'etStoreAuto'", KFCAutoCompleteView.class);
    target.vCityAnchor = Utils.findRequiredView(source, R.id.v_city_anchor, "field 'vCityAnchor'");
    target.tvManualStoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_manual_store_label, "field 'tvManualStoreLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frame_use_scan_qr, "field 'frameUseScanQr' and method 'onViewClicked'");
    target.frameUseScanQr = Utils.castView(view, R.id.frame_use_scan_qr, "field 'frameUseScanQr'", FrameLayout.class);
    viewFrameUseScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field mapViewContainer is filled from the id frame_storemap_container, while the id
    // mapViewContainer is used for switchMapView on the next lookup; the two names do not match
    // their ids.
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.frame_storemap_container, "field 'mapViewContainer'", FrameLayout.class);
    // switchMapView is cast to ConstraintLayout, so the view with this id in the layout must be
    // that class or a subclass.
    view = Utils.findRequiredView(source, R.id.mapViewContainer, "field 'switchMapView' and method 'onViewClicked'");
    target.switchMapView = Utils.castView(view, R.id.mapViewContainer, "field 'switchMapView'", ConstraintLayout.class);
    viewSwitchMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guideline text is clickable and stored both on the fragment and here for unbind.
    view = Utils.findRequiredView(source, R.id.guidelineTxt, "field 'guideLineText' and method 'onViewClicked'");
    target.guideLineText = Utils.castView(view, R.id.guidelineTxt, "field 'guideLineText'", TextView.class);
    viewGuideLineText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clManualSelectionView = Utils.findRequiredViewAsType(source, R.id.cl_manual_selection_view, "field 'clManualSelectionView'", ConstraintLayout.class);
    // From here on, views are bound only for clicks: no cast, no field on the fragment, and the
    // error text names only the method.
    view = Utils.findRequiredView(source, R.id.btnStoreManually, "method 'onViewClicked'");
    viewBtnStoreManually = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Several scan-related views, this one, iv_qr, tv_scan_qr and frame_use_scan_qr, all reach the
    // same handler.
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
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the scan views, several location views, this one, iv_gps, frame_use_my_location and
    // btn_use_my_current_location, share one handler.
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
    view = Utils.findRequiredView(source, R.id.tv_scan_qr, "method 'onViewClicked'");
    viewTvScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the library's R class, not the app's, so the layout must use that
    // resource id for its title view.
    view = Utils.findRequiredView(source, butterknife.R.id.title, "method 'onViewClicked'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; if any earlier required lookup threw, none of the later listeners exist.
    view = Utils.findRequiredView(source, R.id.txtOpenMap, "method 'onViewClicked'");
    viewTxtOpenMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor in reverse layering: this class's fields and listeners are cleared
   * first, then the base class clears its own.
   */
  @Override
  public void unbind() {
    DineInFragment target = this.target;
    // A second call finds target already null and throws instead of dereferencing fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes below, so a second call fails at the check above even if
    // this call throws part way.
    this.target = null;

    // Nulling the fragment's view fields lets the views be freed while the fragment object itself
    // is kept.
    target.tvStorePickupTitle = null;
    target.tvStorePickupSubtitle = null;
    target.btnUseMyCurrentLocation = null;
    target.llDropDown = null;
    target.tvStoreDetailTitle = null;
    target.rvStores = null;
    target.tvDeliveryInstructionTitle = null;
    target.tvDeliveryInstructions = null;
    target.tilDeliveryInstructions = null;
    target.vPickupDeliveryInstructionAnchor = null;
    target.tvPickupDeliveryInstructionHelper = null;
    target.tvPickupDeliveryInstructionMaxCounter = null;
    target.clPickupDeliveryContainer = null;
    target.clPickupScrollContainer = null;
    target.nestedScroll = null;
    target.btnPickupProceed = null;
    target.clPickupContainer = null;
    target.tvStoreManuallyLabel = null;
    target.ivManualInputStore = null;
    target.etManualStore = null;
    target.tvManualSubmit = null;
    target.llManualInputContainer = null;
    target.clManualContainer = null;
    target.rvBanner = null;
    target.qrCodeView = null;
    target.etCityAuto = null;
    target.vStateAnchor = null;
    target.etStoreAuto = null;
    target.vCityAnchor = null;
    target.tvManualStoreLabel = null;
    target.frameUseScanQr = null;
    target.mapViewContainer = null;
    target.switchMapView = null;
    target.guideLineText = null;
    target.clManualSelectionView = null;

    // Listeners are removed before the references are dropped; each inner listener holds the
    // fragment, so a view that outlives this binding would otherwise still call into it.
    viewBtnUseMyCurrentLocation.setOnClickListener(null);
    viewBtnUseMyCurrentLocation = null;
    viewBtnPickupProceed.setOnClickListener(null);
    viewBtnPickupProceed = null;
    viewEtManualStore.setOnClickListener(null);
    viewEtManualStore = null;
    viewTvManualSubmit.setOnClickListener(null);
    viewTvManualSubmit = null;
    viewLlManualInputContainer.setOnClickListener(null);
    viewLlManualInputContainer = null;
    viewFrameUseScanQr.setOnClickListener(null);
    viewFrameUseScanQr = null;
    viewSwitchMapView.setOnClickListener(null);
    viewSwitchMapView = null;
    viewGuideLineText.setOnClickListener(null);
    viewGuideLineText = null;
    // Click-only views are detached the same way; they have no fragment field, so this is their
    // only cleanup.
    viewBtnStoreManually.setOnClickListener(null);
    viewBtnStoreManually = null;
    viewLlScanQr.setOnClickListener(null);
    viewLlScanQr = null;
    viewIvQr.setOnClickListener(null);
    viewIvQr = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlUseMyLocation.setOnClickListener(null);
    viewLlUseMyLocation = null;
    viewIvGps.setOnClickListener(null);
    viewIvGps = null;
    viewFrameUseMyLocation.setOnClickListener(null);
    viewFrameUseMyLocation = null;
    viewTvScanQr.setOnClickListener(null);
    viewTvScanQr = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewTxtOpenMap.setOnClickListener(null);
    viewTxtOpenMap = null;

    // Called last so the base class clears the inherited fields and listeners after this class's
    // part is done.
    super.unbind();
  }
}
