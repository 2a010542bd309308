/*
 * Connects a CarhopFragment to the widgets of its inflated layout through the ButterKnife helpers,
 * and later disconnects it. The constructor first lets the base location binding bind its own
 * fields. It then looks up each required view by id, casts it to the fragment field's type and
 * stores it on the fragment. For every clickable view it also keeps the view in a field of this
 * class and attaches a debouncing listener that forwards the tap to the fragment's single
 * onViewClicked handler. unbind reverses this: it nulls the fragment's fields, removes the
 * listeners through the kept references, and then hands over to the base class.
 */
package com.sydevan.me.ui.home.location.addlocation;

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
 * Each instance serves one fragment and one layout, and can be unbound only once. The public view
 * fields are what unbind uses to reach every view that was given a click listener.
 */
public class CarhopFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; a null value is how a second unbind is
     * detected and rejected.
     */
    public CarhopFragment target;
    /**
     * Each of these eighteen fields holds the exact view that received a listener in the
     * constructor. Some of them are also fragment fields, but unbind nulls those first, so it
     * needs its own references here to detach the listeners afterwards.
     */
    public View viewBtnPickupProceed;
    public View viewBtnUseMyCurrentLocation;
    public View viewLlManualInputContainer;
    public View viewEtManualStore;
    public View viewTvManualSubmit;
    public View viewTvScanQr;
    public View viewFrameUseScanQr;
    public View viewSwitchMapView;
    public View viewGuideLineText;
    public View viewIvQr;
    public View viewLlUseMyLocation;
    public View viewIvBack;
    public View viewLlScanQr;
    public View viewBtnStoreManually;
    public View viewIvGps;
    public View viewFrameUseMyLocation;
    public View viewTitle;
    public View viewTxtOpenMap;

    /**
     * Binding is eager and all-or-nothing per view: each lookup throws as soon as an id is missing
     * from source or a view has an unexpected type. If that happens, the fields bound before it
     * stay assigned on the fragment. So source must be a hierarchy that contains every id used
     * below.
     */
    public CarhopFragment_ViewBinding(final CarhopFragment target, View source) {
        // The base binding runs before any field here is assigned, so the views it binds are
        // already in place.
        super(target, source);

        // Stored before any lookup so that unbind can later find the fragment.
        this.target = target;

        // The quoted text is only a description that the helper uses in its error message when the
        // view is missing or has the wrong type; it has no effect on lookup.
        target.tvStorePickupTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_title, "field 'tvStorePickupTitle'", AppCompatTextView.class);
        target.llDropDown = Utils.findRequiredViewAsType(source, R.id.ll_drop_down, "field 'llDropDown'", ConstraintLayout.class);
        target.tvStoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title, "field 'tvStoreDetailTitle'", AppCompatTextView.class);
        // When a view is both a field and a click target, it is found once without a type and then
        // cast in a separate call. This way the fragment field and the listener's owner are the
        // same object. The same local is reused further down for the views that are click targets
        // only.
        View view = Utils.findRequiredView(source, R.id.btn_pickup_proceed, "field 'btnPickupProceed' and method 'onViewClicked'");
        target.btnPickupProceed = Utils.castView(view, R.id.btn_pickup_proceed, "field 'btnPickupProceed'", AppCompatButton.class);
        // Kept so unbind can clear this listener even after the fragment field below has been
        // nulled.
        viewBtnPickupProceed = view;
        // The debouncing listener drops further taps that arrive before it re-enables itself, so a
        // fast double tap on proceed reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this binding calls the same handler with the view that
                // was tapped. The fragment tells them apart by the view, for example by v.getId()
                // being btn_pickup_proceed.
                target.onViewClicked(v);
            }
        });
        target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
        target.ivCarhop = Utils.findRequiredViewAsType(source, R.id.iv_carhop, "field 'ivCarhop'", AppCompatImageView.class);
        target.tvPickupCarhopRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_title, "field 'tvPickupCarhopRadioTitle'", AppCompatTextView.class);
        target.tvPickupCarhopRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_subtitle, "field 'tvPickupCarhopRadioSubtitle'", AppCompatTextView.class);
        target.ivPickup = Utils.findRequiredViewAsType(source, R.id.iv_pickup, "field 'ivPickup'", AppCompatImageView.class);
        target.rbPickupPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup_pickup, "field 'rbPickupPickup'", AppCompatRadioButton.class);
        target.tvPickupPickupRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_title, "field 'tvPickupPickupRadioTitle'", AppCompatTextView.class);
        target.tvPickupPickupRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_subtitle, "field 'tvPickupPickupRadioSubtitle'", AppCompatTextView.class);
        target.llTypePickup = Utils.findRequiredViewAsType(source, R.id.ll_type_pickup, "field 'llTypePickup'", ConstraintLayout.class);
        target.tvStorePickupSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_subtitle, "field 'tvStorePickupSubtitle'", AppCompatTextView.class);
        // These anchors are bound as plain View with no cast, so any widget type with this id is
        // accepted.
        target.vStateAnchor = Utils.findRequiredView(source, R.id.v_state_anchor, "field 'vStateAnchor'");
        target.vCityAnchor = Utils.findRequiredView(source, R.id.v_city_anchor, "field 'vCityAnchor'");
        // Same find, cast, keep and listen pattern as the proceed button, here for a text view
        // that acts as a button.
        View viewUMcl = Utils.findRequiredView(source, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation' and method 'onViewClicked'");
        target.btnUseMyCurrentLocation = Utils.castView(viewUMcl, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation'", AppCompatTextView.class);
        viewBtnUseMyCurrentLocation = viewUMcl;
        viewUMcl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDeliveryInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction_title, "field 'tvDeliveryInstructionTitle'", AppCompatTextView.class);
        target.tvDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instructions, "field 'tvDeliveryInstructions'", AppCompatEditText.class);
        target.tilDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.til_delivery_instructions, "field 'tilDeliveryInstructions'", TextInputLayout.class);
        target.vPickupDeliveryInstructionAnchor = Utils.findRequiredView(source, R.id.v_pickup_delivery_instruction_anchor, "field 'vPickupDeliveryInstructionAnchor'");
        target.tvPickupDeliveryInstructionHelper = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_helper, "field 'tvPickupDeliveryInstructionHelper'", AppCompatTextView.class);
        target.tvPickupDeliveryInstructionMaxCounter = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_max_counter, "field 'tvPickupDeliveryInstructionMaxCounter'", AppCompatTextView.class);
        target.cl_pickup_delivery_container = Utils.findRequiredViewAsType(source, R.id.cl_pickup_delivery_container, "field 'cl_pickup_delivery_container'", ConstraintLayout.class);
        target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
        target.clPickupContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_container, "field 'clPickupContainer'", ConstraintLayout.class);
        target.clPickupScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_scroll_container, "field 'clPickupScrollContainer'", ConstraintLayout.class);
        // The QR reader widget is bound only as a field here; any camera or decode callbacks on it
        // are not set up in this file.
        target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeReaderView.class);
        target.tvStoreManuallyLabel = Utils.findRequiredViewAsType(source, R.id.tv_store_manually_label, "field 'tvStoreManuallyLabel'", AppCompatTextView.class);
        target.ivManualInputStore = Utils.findRequiredViewAsType(source, R.id.iv_manual_input_store, "field 'ivManualInputStore'", AppCompatImageView.class);
        // The manual store edit text gets a click listener as well as being a field, so a tap on
        // it also reaches onViewClicked.
        View viewMan = Utils.findRequiredView(source, R.id.et_manual_store, "field 'etManualStore' and method 'onViewClicked'");
        target.etManualStore = Utils.castView(viewMan, R.id.et_manual_store, "field 'etManualStore'", AppCompatEditText.class);
        viewEtManualStore = viewMan;
        viewMan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View viewSUbMit = Utils.findRequiredView(source, R.id.tv_manual_submit, "field 'tvManualSubmit' and method 'onViewClicked'");
        target.tvManualSubmit = Utils.castView(viewSUbMit, R.id.tv_manual_submit, "field 'tvManualSubmit'", AppCompatTextView.class);
        viewTvManualSubmit = viewSUbMit;
        viewSUbMit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container around the manual input is itself clickable, which means a tap that lands
        // on its padding also goes to onViewClicked.
        View viewHandelr = Utils.findRequiredView(source, R.id.ll_manual_input_container, "field 'llManualInputContainer' and method 'onViewClicked'");
        target.llManualInputContainer = Utils.castView(viewHandelr, R.id.ll_manual_input_container, "field 'llManualInputContainer'", LinearLayout.class);
        viewLlManualInputContainer = viewHandelr;
        viewHandelr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clManualContainer = Utils.findRequiredViewAsType(source, R.id.cl_manual_container, "field 'clManualContainer'", ConstraintLayout.class);
        target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
        View handlerTv = Utils.findRequiredView(source, R.id.tv_scan_qr, "field 'tvScanQr' and method 'onViewClicked'");
        target.tvScanQr = Utils.castView(handlerTv, R.id.tv_scan_qr, "field 'tvScanQr'", AppCompatTextView.class);
        viewTvScanQr = handlerTv;
        handlerTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The city and store inputs use a custom auto-complete view, so the cast fails if the
        // layout declares a different widget under these ids.
        target.etCityAuto = Utils.findRequiredViewAsType(source, R.id.et_city_auto, "field 'etCityAuto'", KFCAutoCompleteView.class);
        target.etStoreAuto = Utils.findRequiredViewAsType(source, R.id.et_store_auto, "field 'etStoreAuto'", KFCAutoCompleteView.class);
        target.tvManualStoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_manual_store_label, "field 'tvManualStoreLabel'", TextView.class);
        View handlerScan = Utils.findRequiredView(source, R.id.frame_use_scan_qr, "field 'frameUseScanQr' and method 'onViewClicked'");
        target.frameUseScanQr = Utils.castView(handlerScan, R.id.frame_use_scan_qr, "field 'frameUseScanQr'", FrameLayout.class);
        viewFrameUseScanQr = handlerScan;
        handlerScan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This field is bound from frame_storemap_container, while the view found next under the
        // id mapViewContainer goes into switchMapView; the field names and ids do not match one to
        // one.
        target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.frame_storemap_container, "field 'mapViewContainer'", FrameLayout.class);
        // The clickable view with id mapViewContainer is cast to ConstraintLayout and stored as
        // switchMapView.
        View viewSwithch = Utils.findRequiredView(source, R.id.mapViewContainer, "field 'switchMapView' and method 'onViewClicked'");
        target.switchMapView = Utils.castView(viewSwithch, R.id.mapViewContainer, "field 'switchMapView'", ConstraintLayout.class);
        viewSwitchMapView = viewSwithch;
        viewSwithch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The guideline text is bound as a field and is also a click target that forwards to
        // onViewClicked.
        View viewUGidLine = Utils.findRequiredView(source, R.id.guidelineTxt, "field 'guideLineText' and method 'onViewClicked'");
        target.guideLineText = Utils.castView(viewUGidLine, R.id.guidelineTxt, "field 'guideLineText'", TextView.class);
        viewGuideLineText = viewUGidLine;
        viewUGidLine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clManualSelectionView = Utils.findRequiredViewAsType(source, R.id.cl_manual_selection_view, "field 'clManualSelectionView'", ConstraintLayout.class);
        // From here on the views are click targets only. Each one is found without a cast and is
        // not stored on the fragment, so it is reachable only through its field in this class.
        view = Utils.findRequiredView(source, R.id.btnStoreManually, "method 'onViewClicked'");
        viewBtnStoreManually = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan_qr, "method 'onViewClicked'");
        viewLlScanQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
        viewIvQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_my_location, "method 'onViewClicked'");
        viewLlUseMyLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gps, "method 'onViewClicked'");
        viewIvGps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_use_my_location, "method 'onViewClicked'");
        viewFrameUseMyLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id is taken from the library's own R class rather than from the app's R, unlike
        // every other lookup in this file.
        view = Utils.findRequiredView(source, butterknife.R.id.title, "method 'onViewClicked'");
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last click target; after this the constructor returns with every listed field and
        // listener in place.
        view = Utils.findRequiredView(source, R.id.txtOpenMap, "method 'onViewClicked'");
        viewTxtOpenMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Tears down in the reverse direction of the constructor: first this class's fragment fields,
     * then its listeners, and last the base binding. It must not be called twice.
     */
    @Override
    public void unbind() {
        // The field is copied to a local so it can be nulled at once while the method keeps using
        // the fragment.
        CarhopFragment target = this.target;
        // A second call finds target already null and throws here, before any view reference is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other work so that a repeated call is rejected by the check above.
        this.target = null;

        // Nulling the fragment's view fields lets the views be released while the fragment object
        // itself lives on. Code in the fragment that reads these fields after unbind will see
        // null.
        target.tvStorePickupTitle = null;
        target.llDropDown = null;
        target.tvStoreDetailTitle = null;
        target.btnPickupProceed = null;
        target.rvStores = null;
        target.ivCarhop = null;
        target.tvPickupCarhopRadioTitle = null;
        target.tvPickupCarhopRadioSubtitle = null;
        target.ivPickup = null;
        target.rbPickupPickup = null;
        target.tvPickupPickupRadioTitle = null;
        target.tvPickupPickupRadioSubtitle = null;
        target.llTypePickup = null;
        target.tvStorePickupSubtitle = null;
        target.vStateAnchor = null;
        target.vCityAnchor = null;
        target.btnUseMyCurrentLocation = null;
        target.tvDeliveryInstructionTitle = null;
        target.tvDeliveryInstructions = null;
        target.tilDeliveryInstructions = null;
        target.vPickupDeliveryInstructionAnchor = null;
        target.tvPickupDeliveryInstructionHelper = null;
        target.tvPickupDeliveryInstructionMaxCounter = null;
        target.cl_pickup_delivery_container = null;
        target.nestedScroll = null;
        target.clPickupContainer = null;
        target.clPickupScrollContainer = null;
        target.qrCodeView = null;
        target.tvStoreManuallyLabel = null;
        target.ivManualInputStore = null;
        target.etManualStore = null;
        target.tvManualSubmit = null;
        target.llManualInputContainer = null;
        target.clManualContainer = null;
        target.rvBanner = null;
        target.tvScanQr = null;
        target.etCityAuto = null;
        target.etStoreAuto = null;
        target.tvManualStoreLabel = null;
        target.frameUseScanQr = null;
        target.mapViewContainer = null;
        target.switchMapView = null;
        target.guideLineText = null;
        target.clManualSelectionView = null;

        // Each listener is removed through the view kept in this class, because most of the
        // fragment fields above are already null. Removing it breaks the listener's link back to
        // the fragment, and the reference is then dropped.
        viewBtnPickupProceed.setOnClickListener(null);
        viewBtnPickupProceed = null;
        viewBtnUseMyCurrentLocation.setOnClickListener(null);
        viewBtnUseMyCurrentLocation = null;
        viewEtManualStore.setOnClickListener(null);
        viewEtManualStore = null;
        viewTvManualSubmit.setOnClickListener(null);
        viewTvManualSubmit = null;
        viewLlManualInputContainer.setOnClickListener(null);
        viewLlManualInputContainer = null;
        viewTvScanQr.setOnClickListener(null);
        viewTvScanQr = null;
        viewFrameUseScanQr.setOnClickListener(null);
        viewFrameUseScanQr = null;
        viewSwitchMapView.setOnClickListener(null);
        viewSwitchMapView = null;
        viewGuideLineText.setOnClickListener(null);
        viewGuideLineText = null;
        viewBtnStoreManually.setOnClickListener(null);
        viewBtnStoreManually = null;
        viewLlScanQr.setOnClickListener(null);
        viewLlScanQr = null;
        viewIvQr.setOnClickListener(null);
        viewIvQr = null;
        viewLlUseMyLocation.setOnClickListener(null);
        viewLlUseMyLocation = null;
        viewIvGps.setOnClickListener(null);
        viewIvGps = null;
        viewFrameUseMyLocation.setOnClickListener(null);
        viewFrameUseMyLocation = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewTxtOpenMap.setOnClickListener(null);
        viewTxtOpenMap = null;

        // The base binding is cleared only after this class has finished with its own fields and
        // listeners.
        super.unbind();
    }
}
