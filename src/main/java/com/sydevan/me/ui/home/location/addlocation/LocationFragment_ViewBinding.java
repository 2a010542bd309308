/*
 * Connects the location fragment's fields to views inside its layout and routes taps on fifteen of
 * those views to one handler on the fragment. The constructor first lets the base binding do its
 * part. It then looks up each id under source and stores the typed view in the fragment's field.
 * For each clickable view it also keeps the raw View in a field of this object and attaches a
 * debouncing listener that calls target.onViewClicked. unbind reverses this: it clears the
 * fragment's fields, detaches every listener it attached, then hands off to the base class, so it
 * is meant to run once after the constructor.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

/**
 * Extends the base binding so the base class binds and releases the views it declares, while this
 * class covers only the fields and clicks that LocationFragment adds.
 */
public class LocationFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind sets it to null. unbind uses that null as its marker
   * that the bindings were already cleared.
   */
  public LocationFragment target;

  /**
   * Each of these View fields keeps a clicked view only so unbind can detach its listener later.
   * Some of them have no matching field on the fragment, so this object is the only place that
   * still holds them.
   */
  public View ivBackView;

  public View rbDeliveryView;

  public View rbPickupView;

  public View tvLoginView;

  public View tvChangeLocationView;

  public View btnConfirmLocationView;

  public View ivFetchLocationView;

  public View ivCrossView;

  public View tvPopUpYesView;

  public View tvPopUpNoView;

  public View ivCountryFlagView;

  public View btnChangeCountryView;

  /**
   * This field and the two after it have no field on the fragment. Their views are looked up only
   * to attach a click listener, and unbind reaches them solely through these references.
   */
  public View ivMarkerView;

  public View imgBackView;

  public View ivDropDownView;

  /**
   * Every lookup here is required: Utils.findRequiredView throws IllegalStateException when an id
   * is missing under source, and castView throws when the view has another type. The quoted
   * description names the field or method in that exception's message.
   */
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    // Runs before any lookup here, so the base class's views are bound first. unbind mirrors this
    // by calling super.unbind last.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it holds the lookup result long enough to cast it into the
    // fragment's field and store it in the matching View field of this object.
    View view;
    // Unlike most lookups in this constructor, this id and cl_container come from the
    // com.pelrolia.sdk R class, so the layout must contain those ids under that package's resources.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onViewClicked once. All fifteen listeners call the same handler
    // with the tapped view, so the fragment has to tell the views apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, ids come from the fully qualified R class, not the imported one. Mixing them
    // up compiles only if both classes declare the id, and can still point at the wrong view at
    // runtime.
    target.etSearchAddress = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_search_address, "field 'etSearchAddress'", AppCompatAutoCompleteTextView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.vSeparator = Utils.findRequiredView(source, com.hardees.uae.R.id.v_separator, "field 'vSeparator'");
    target.addressLoginContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.address_login_container, "field 'addressLoginContainer'", LinearLayout.class);
    target.tvDeliveryTypeLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_delivery_type_label, "field 'tvDeliveryTypeLabel'", AppCompatTextView.class);
    // This radio button gets its own click listener as well as being a child of rgDelType, so a
    // tap on it reaches onViewClicked directly.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.rb_delivery, "field 'rbDelivery' and method 'onViewClicked'");
    target.rbDelivery = Utils.castView(view, com.hardees.uae.R.id.rb_delivery, "field 'rbDelivery'", RadioButton.class);
    rbDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.rb_pickup, "field 'rbPickup' and method 'onViewClicked'");
    target.rbPickup = Utils.castView(view, com.hardees.uae.R.id.rb_pickup, "field 'rbPickup'", RadioButton.class);
    rbPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the group is bound here, with no listener, so changes made through it, not by tapping
    // the delivery or pickup buttons, do not reach onViewClicked from this binding.
    target.rgDelType = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rg_del_type, "field 'rgDelType'", RadioGroup.class);
    target.etBuildingName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_building_name, "field 'etBuildingName'", AppCompatEditText.class);
    target.tilBuildingName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.til_building_name, "field 'tilBuildingName'", TextInputLayout.class);
    target.etFlatNo = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_flat_no, "field 'etFlatNo'", AppCompatEditText.class);
    target.tilFlatLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.til_flat_label, "field 'tilFlatLabel'", TextInputLayout.class);
    target.tvTagLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_tag_label, "field 'tvTagLabel'", AppCompatTextView.class);
    // The four tag buttons and rbDineIn are bound without listeners. Their state has to be read
    // from the fields or through their groups, not through onViewClicked.
    target.rbHome = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbOffice = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rb_office, "field 'rbOffice'", RadioButton.class);
    target.rbHotel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rb_hotel, "field 'rbHotel'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rb_other, "field 'rbOther'", RadioButton.class);
    target.rgAddType = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rg_add_type, "field 'rgAddType'", RadioGroup.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_address, "field 'tvAddress'", AppCompatEditText.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.til_address, "field 'tilAddress'", TextInputLayout.class);
    target.placeSearchCont = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.place_search_cont, "field 'placeSearchCont'", RelativeLayout.class);
    target.tagScrollView = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tag_scroll_view, "field 'tagScrollView'", HorizontalScrollView.class);
    // The declared types must match the layout: tvLogin is cast to AppCompatButton despite its
    // prefix. A layout change to a text view would make castView throw at bind time.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, com.hardees.uae.R.id.tv_login, "field 'tvLogin'", AppCompatButton.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    target.tvChangeLocation = Utils.castView(view, com.hardees.uae.R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
    tvChangeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_confirm_location, "field 'btnConfirmLocation' and method 'onViewClicked'");
    target.btnConfirmLocation = Utils.castView(view, com.hardees.uae.R.id.btn_confirm_location, "field 'btnConfirmLocation'", AppCompatButton.class);
    btnConfirmLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_fetch_location, "field 'ivFetchLocation' and method 'onViewClicked'");
    target.ivFetchLocation = Utils.castView(view, com.hardees.uae.R.id.iv_fetch_location, "field 'ivFetchLocation'", AppCompatImageView.class);
    ivFetchLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as an untyped View like vSeparator, so only the id has to exist.
    target.vTriange = Utils.findRequiredView(source, com.hardees.uae.R.id.v_triange, "field 'vTriange'");
    target.tvMarkerTitle = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_marker_title, "field 'tvMarkerTitle'", AppCompatTextView.class);
    // Once stored in the fragment's field, ivCross also routes its taps through the shared
    // debouncing handler, like the other clickable views.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_cross, "field 'ivCross' and method 'onViewClicked'");
    target.ivCross = Utils.castView(view, com.hardees.uae.R.id.iv_cross, "field 'ivCross'", AppCompatImageView.class);
    ivCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.flMapContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
    target.clAddressContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
    target.clAddressContainerView = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_address_container_view, "field 'clAddressContainerView'", ConstraintLayout.class);
    target.llNoResultPopup = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_no_result_popup, "field 'llNoResultPopup'", LinearLayout.class);
    // The popup's yes and no buttons route to the same onViewClicked as the map and form controls,
    // so the handler is reached by popup answers as well as by the main screen.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_popup_yes, "field 'tvPopUpYes' and method 'onViewClicked'");
    target.tvPopUpYes = Utils.castView(view, com.hardees.uae.R.id.tv_popup_yes, "field 'tvPopUpYes'", AppCompatButton.class);
    tvPopUpYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_popup_no, "field 'tvPopUpNo' and method 'onViewClicked'");
    target.tvPopUpNo = Utils.castView(view, com.hardees.uae.R.id.tv_popup_no, "field 'tvPopUpNo'", AppCompatButton.class);
    tvPopUpNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPopUpMsg = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_no_result_popup_msg, "field 'tvPopUpMsg'", AppCompatTextView.class);
    target.tvPopUpTittle = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_no_result_popup_title, "field 'tvPopUpTittle'", AppCompatTextView.class);
    target.llDescription = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    // The layout id iv_flag differs from the field name ivCountryFlag. Renaming either one has to
    // keep this lookup and the one in castView in step.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_flag, "field 'ivCountryFlag' and method 'onViewClicked'");
    target.ivCountryFlag = Utils.castView(view, com.hardees.uae.R.id.iv_flag, "field 'ivCountryFlag'", AppCompatImageView.class);
    ivCountryFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOutSideOfPolygon = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_out_side_of_polygon, "field 'llOutSideOfPolygon'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_change_country, "field 'btnChangeCountry' and method 'onViewClicked'");
    target.btnChangeCountry = Utils.castView(view, com.hardees.uae.R.id.btn_change_country, "field 'btnChangeCountry'", AppCompatButton.class);
    btnChangeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDropCartMsg = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_drop_cart_msg, "field 'tvDropCartMsg'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.rbDineIn = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rb_dine_in, "field 'rbDineIn'", RadioButton.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_location, "field 'tvLocation'", AppCompatTextView.class);
    target.consChooseLocation = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cons_choose_location, "field 'consChooseLocation'", ConstraintLayout.class);
    target.consConfirmLocation = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cons_confirm_location, "field 'consConfirmLocation'", ConstraintLayout.class);
    target.tvErrorLocation = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_error_location, "field 'tvErrorLocation'", AppCompatTextView.class);
    target.tvDeliveryPromise = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_delivery_promise, "field 'tvDeliveryPromise'", AppCompatTextView.class);
    // The description names only the method because no fragment field receives this view. A
    // missing id still throws, and the message reports the click binding.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_marker, "method 'onViewClicked'");
    ivMarkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up separately from iv_back: both back views exist in the layout and both call
    // onViewClicked, each with its own View passed in.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_drop_down, "method 'onViewClicked'");
    ivDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears this class's references in three stages: the fragment's fields, then the click
   * listeners through the stored View fields, then the base class's bindings. Calling it again
   * throws because target is already null.
   */
  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // Reads the field into a local first, so the check and the clearing below work on one
    // reference even though the field is nulled next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second call fails at the check above, even if one
    // of the later steps throws.
    this.target = null;

    // Nulling the fragment's fields lets the views be collected while the fragment itself lives
    // on. Code in the fragment that runs after this sees null, not stale views.
    target.ivBack = null;
    target.etSearchAddress = null;
    target.vSeparator = null;
    target.addressLoginContainer = null;
    target.tvDeliveryTypeLabel = null;
    target.rbDelivery = null;
    target.rbPickup = null;
    target.rgDelType = null;
    target.etBuildingName = null;
    target.tilBuildingName = null;
    target.etFlatNo = null;
    target.tilFlatLabel = null;
    target.tvTagLabel = null;
    target.rbHome = null;
    target.rbOffice = null;
    target.rbHotel = null;
    target.rbOther = null;
    target.rgAddType = null;
    target.tvAddress = null;
    target.tilAddress = null;
    target.placeSearchCont = null;
    target.tagScrollView = null;
    target.tvLogin = null;
    target.tvChangeLocation = null;
    target.btnConfirmLocation = null;
    target.ivFetchLocation = null;
    target.vTriange = null;
    target.tvMarkerTitle = null;
    target.ivCross = null;
    target.clContainer = null;
    target.flMapContainer = null;
    target.clAddressContainer = null;
    target.clAddressContainerView = null;
    target.llNoResultPopup = null;
    target.tvPopUpYes = null;
    target.tvPopUpNo = null;
    target.tvPopUpMsg = null;
    target.tvPopUpTittle = null;
    target.llDescription = null;
    target.ivCountryFlag = null;
    target.llOutSideOfPolygon = null;
    target.btnChangeCountry = null;
    target.tvDropCartMsg = null;
    target.tvDescription = null;
    target.rbDineIn = null;
    target.tvLocation = null;
    target.consChooseLocation = null;
    target.consConfirmLocation = null;
    target.tvErrorLocation = null;
    target.tvDeliveryPromise = null;

    // Each listener holds the fragment through its inner class, so detaching it keeps a view that
    // is still attached from calling onViewClicked after unbind. Each View field is then nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rbDeliveryView.setOnClickListener(null);
    rbDeliveryView = null;
    rbPickupView.setOnClickListener(null);
    rbPickupView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvChangeLocationView.setOnClickListener(null);
    tvChangeLocationView = null;
    btnConfirmLocationView.setOnClickListener(null);
    btnConfirmLocationView = null;
    ivFetchLocationView.setOnClickListener(null);
    ivFetchLocationView = null;
    ivCrossView.setOnClickListener(null);
    ivCrossView = null;
    tvPopUpYesView.setOnClickListener(null);
    tvPopUpYesView = null;
    tvPopUpNoView.setOnClickListener(null);
    tvPopUpNoView = null;
    ivCountryFlagView.setOnClickListener(null);
    ivCountryFlagView = null;
    btnChangeCountryView.setOnClickListener(null);
    btnChangeCountryView = null;
    // These last three views are reached only through this object's fields, because the fragment
    // never held them.
    ivMarkerView.setOnClickListener(null);
    ivMarkerView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;

    // Runs last, mirroring the constructor, which bound the base class first.
    super.unbind();
  }
}
