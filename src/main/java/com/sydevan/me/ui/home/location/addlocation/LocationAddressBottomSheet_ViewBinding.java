/*
 * Wires the address details sheet's layout views into the sheet's fields and routes six of them to
 * the sheet's onViewClicked. The constructor looks each id up in the inflated layout, type-checks
 * it and assigns it to the matching field on target. It also keeps the raw view of each clickable
 * one in a field of its own. unbind later reverses both steps: it nulls the sheet's fields, then
 * detaches and drops the click listeners through those kept views, so it can only run once per
 * binding.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

/**
 * ButterKnife's binding of the address details sheet (its output for the sheet's @BindView fields and
 * its @OnClick onViewClicked; none was checked in, so ButterKnife.bind left every view null).
 */
public class LocationAddressBottomSheet_ViewBinding implements Unbinder {
  /**
   * The sheet being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  public LocationAddressBottomSheet target;

  /**
   * The raw views that received click listeners, kept so unbind can detach the listeners without
   * going back through the sheet's fields.
   */
  public View tvChangeLocationView;
  public View llHomeView;
  public View llHotelView;
  public View llOfficeView;
  public View llOtherView;
  public View btnContinueView;

  /**
   * Every lookup here is "required": ButterKnife's Utils throws IllegalStateException, naming the
   * quoted field in its message, when an id is absent from the layout or the view has a different
   * class, so a layout change surfaces at bind time rather than as a later null.
   */
  @UiThread
  public LocationAddressBottomSheet_ViewBinding(final LocationAddressBottomSheet target, View source) {
    this.target = target;

    View view;
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatEditText.class);
    // Clickable views are fetched as plain View first so the same object can both get the listener
    // and be cast to the field's type; the description names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    target.tvChangeLocation = Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
    tvChangeLocationView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the reset it posts, so a fast double tap reaches onViewClicked once; the sheet tells
    // the six sources apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCompleteAddrssLabel = Utils.findRequiredViewAsType(source, R.id.tv_complete_addrss_label, "field 'tvCompleteAddrssLabel'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotel, "field 'llHotel' and method 'onViewClicked'");
    target.llHotel = Utils.castView(view, R.id.ll_hotel, "field 'llHotel'", LinearLayout.class);
    llHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_office, "field 'llOffice' and method 'onViewClicked'");
    target.llOffice = Utils.castView(view, R.id.ll_office, "field 'llOffice'", LinearLayout.class);
    llOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other, "field 'llOther' and method 'onViewClicked'");
    target.llOther = Utils.castView(view, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    llOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTagLabel = Utils.findRequiredViewAsType(source, R.id.tv_tag_label, "field 'tvTagLabel'", AppCompatTextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", AppCompatTextView.class);
    target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'tvHotel'", AppCompatTextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", AppCompatTextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", AppCompatTextView.class);
    target.ivTickHotel = Utils.findRequiredViewAsType(source, R.id.iv_tick_hotel, "field 'ivTickHotel'", ImageView.class);
    // ivRibbon is taken as a plain View with no class check, so any view type under iv_ribbon is
    // accepted.
    target.ivRibbon = Utils.findRequiredView(source, R.id.iv_ribbon, "field 'ivRibbon'");
    target.ivTickHome = Utils.findRequiredViewAsType(source, R.id.iv_tick_home, "field 'ivTickHome'", ImageView.class);
    target.ivTickOffice = Utils.findRequiredViewAsType(source, R.id.iv_tick_office, "field 'ivTickOffice'", ImageView.class);
    target.ivTickOther = Utils.findRequiredViewAsType(source, R.id.iv_tick_other, "field 'ivTickOther'", ImageView.class);
    target.tagScrollView = Utils.findRequiredViewAsType(source, R.id.tag_scroll_view, "field 'tagScrollView'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", AppCompatButton.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etStreetArea = Utils.findRequiredViewAsType(source, R.id.et_street_area, "field 'etStreetArea'", AppCompatEditText.class);
    target.etBuildingName = Utils.findRequiredViewAsType(source, R.id.et_building_name, "field 'etBuildingName'", AppCompatEditText.class);
    target.etFlatNo = Utils.findRequiredViewAsType(source, R.id.et_flat_no, "field 'etFlatNo'", AppCompatEditText.class);
    target.etFloorNumber = Utils.findRequiredViewAsType(source, R.id.et_floor_number, "field 'etFloorNumber'", AppCompatEditText.class);
    // etDeliveryInstructions is bound to the et_reach id, the field paired with tilReach below, so
    // renaming either id in the layout must be mirrored here.
    target.etDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.et_reach, "field 'etDeliveryInstructions'", AppCompatEditText.class);
    target.etVillaName = Utils.findRequiredViewAsType(source, R.id.et_villa_name, "field 'etVillaName'", AppCompatEditText.class);
    target.etCompoundName = Utils.findRequiredViewAsType(source, R.id.et_compound_name, "field 'etCompoundName'", AppCompatEditText.class);
    target.buildingAndVillaRadioGroup = Utils.findRequiredViewAsType(source, R.id.buildingAndVillaRadioGroup, "field 'buildingAndVillaRadioGroup'", RadioGroup.class);
    target.tilStreetArea = Utils.findRequiredViewAsType(source, R.id.til_street_area, "field 'tilStreetArea'", TextInputLayout.class);
    target.tilBuildingName = Utils.findRequiredViewAsType(source, R.id.til_building_name, "field 'tilBuildingName'", TextInputLayout.class);
    target.tilFlatNumber = Utils.findRequiredViewAsType(source, R.id.til_flat_number, "field 'tilFlatNumber'", TextInputLayout.class);
    target.tilFloorNumber = Utils.findRequiredViewAsType(source, R.id.til_floor_number, "field 'tilFloorNumber'", TextInputLayout.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, R.id.til_address, "field 'tilAddress'", TextInputLayout.class);
    target.tilReach = Utils.findRequiredViewAsType(source, R.id.til_reach, "field 'tilReach'", TextInputLayout.class);
    target.tilCompoundName = Utils.findRequiredViewAsType(source, R.id.til_compound_name, "field 'tilCompoundName'", TextInputLayout.class);
    target.tilVillaName = Utils.findRequiredViewAsType(source, R.id.til_villa_name, "field 'tilVillaName'", TextInputLayout.class);
    target.compoundRadio = Utils.findRequiredViewAsType(source, R.id.compoundRadio, "field 'compoundRadio'", RadioButton.class);
    target.villaRadio = Utils.findRequiredViewAsType(source, R.id.villaRadio, "field 'villaRadio'", RadioButton.class);
    target.buildingRadio = Utils.findRequiredViewAsType(source, R.id.buildingRadio, "field 'buildingRadio'", RadioButton.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
  }

  /**
   * Clears the sheet's view fields and detaches the six click listeners; calling it twice throws,
   * because target is nulled before any field is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    LocationAddressBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means that, even if a later line threw, a repeat call would fail the
    // check above instead of half-running again.
    this.target = null;

    target.tvAddress = null;
    target.tvChangeLocation = null;
    target.tvCompleteAddrssLabel = null;
    target.llHome = null;
    target.llHotel = null;
    target.llOffice = null;
    target.llOther = null;
    target.tvTagLabel = null;
    target.tvHome = null;
    target.tvHotel = null;
    target.tvOffice = null;
    target.tvOther = null;
    target.ivTickHotel = null;
    target.ivRibbon = null;
    target.ivTickHome = null;
    target.ivTickOffice = null;
    target.ivTickOther = null;
    target.tagScrollView = null;
    target.btnContinue = null;
    target.etStreetArea = null;
    target.etBuildingName = null;
    target.etFlatNo = null;
    target.etFloorNumber = null;
    target.etDeliveryInstructions = null;
    target.etVillaName = null;
    target.etCompoundName = null;
    target.buildingAndVillaRadioGroup = null;
    target.tilStreetArea = null;
    target.tilBuildingName = null;
    target.tilFlatNumber = null;
    target.tilFloorNumber = null;
    target.tilAddress = null;
    target.tilReach = null;
    target.tilCompoundName = null;
    target.tilVillaName = null;
    target.compoundRadio = null;
    target.villaRadio = null;
    target.buildingRadio = null;
    target.nestedScroll = null;

    // Each listener is an anonymous class holding the sheet, so detaching it stops the views from
    // keeping the sheet alive; the kept views are then dropped too.
    tvChangeLocationView.setOnClickListener(null);
    tvChangeLocationView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llHotelView.setOnClickListener(null);
    llHotelView = null;
    llOfficeView.setOnClickListener(null);
    llOfficeView = null;
    llOtherView.setOnClickListener(null);
    llOtherView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
