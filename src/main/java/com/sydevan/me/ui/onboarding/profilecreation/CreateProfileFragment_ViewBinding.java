/*
 * Binds a profile-creation layout to a CreateProfileFragment: each view is looked up by id under a
 * root view and assigned to a fragment field. Eleven of these views also get a debounced click
 * listener that forwards to the fragment's one onViewClicked(View) method. The constructor must
 * succeed fully before the fragment's fields can be relied on, since any missing or mistyped view
 * throws partway through. unbind is the teardown step, valid once: it nulls all thirty-two
 * fragment view fields, then uses the eleven View fields kept here to remove the listeners.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;

public class CreateProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; set to null on unbind so a repeated unbind can be rejected.
   */
  public CreateProfileFragment target;

  /**
   * Each View field below mirrors one click-bound fragment field and lets unbind detach that
   * view's listener after the fragment field is cleared.
   */
  public View btSaveView;

  public View tvCountryCodeView;

  public View ivInfoView;

  public View ivBackView;

  public View ivFlagView;

  public View ivDropDownView;

  public View btLoginView;

  public View tvSaveView;

  public View etNationalityView;

  public View etDobView;

  public View etGenderView;

  /**
   * Lookups run in the order written, and every one is required. If the layout lacks an id, or
   * holds a different view class there, Utils throws an IllegalStateException with the quoted
   * description, and the views after it stay unbound.
   */
  public CreateProfileFragment_ViewBinding(final CreateProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each click-bound view is first found as a plain View, then cast. The uncast reference is
    // what gets stored and given the listener.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", AppCompatButton.class);
    btSaveView = view;
    // All eleven listeners call the same method with the tapped view, so onViewClicked must
    // distinguish the sources by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
    // The field is filled from the id con_seamless_login, not an id matching the field name.
    // Renaming either side needs the other checked.
    target.conAmrLogin = Utils.findRequiredViewAsType(source, R.id.con_seamless_login, "field 'conAmrLogin'", ConstraintLayout.class);
    target.tvAmrText = Utils.findRequiredViewAsType(source, R.id.tvAmrText, "field 'tvAmrText'", TextView.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    tvCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tlName = Utils.findRequiredViewAsType(source, R.id.tl_name, "field 'tlName'", TextInputLayout.class);
    target.tlMobileNumber = Utils.findRequiredViewAsType(source, R.id.tl_mobile_number, "field 'tlMobileNumber'", TextInputLayout.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, R.id.tl_email, "field 'tlEmail'", TextInputLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_info, "field 'ivInfo' and method 'onViewClicked'");
    target.ivInfo = Utils.castView(view, R.id.iv_info, "field 'ivInfo'", AppCompatImageView.class);
    ivInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    // The back button id comes from the pelrolia sdk resources. It is cast to AppCompatImageView, so
    // the view with that id must be one.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar id comes from the solmeno resources and must resolve to a ConstraintLayout.
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);
    target.tvLogMeIn = Utils.findRequiredViewAsType(source, R.id.tv_log_me_in, "field 'tvLogMeIn'", AppCompatTextView.class);
    // Two checkbox ids, cb and checkbox_tmc, both bind here. Each goes to its own field, so they
    // are separate views.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    ivFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tvOr'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown' and method 'onViewClicked'");
    target.ivDropDown = Utils.castView(view, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
    ivDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id ll_login is cast to ConstraintLayout, so the layout must declare that view as a
    // ConstraintLayout, not another layout class.
    target.loginView = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'loginView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", AppCompatButton.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFillDetails = Utils.findRequiredViewAsType(source, R.id.tv_fill_details, "field 'tvFillDetails'", AppCompatTextView.class);
    // The field tvSave is bound from the id bt_save_guest and must be an AppCompatButton, although
    // a separate bt_save is bound to btSave above.
    view = Utils.findRequiredView(source, R.id.bt_save_guest, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.bt_save_guest, "field 'tvSave'", AppCompatButton.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.localMobileText = Utils.findRequiredViewAsType(source, R.id.local_mobile_txt, "field 'localMobileText'", AppCompatTextView.class);
    target.tvCheckboxTmc = Utils.findRequiredViewAsType(source, R.id.tv_checkbox_tmc, "field 'tvCheckboxTmc'", AppCompatTextView.class);
    target.checkboxTmc = Utils.findRequiredViewAsType(source, R.id.checkbox_tmc, "field 'checkboxTmc'", AppCompatCheckBox.class);
    target.userConsentCheckbox = Utils.findRequiredViewAsType(source, R.id.check_user_consent, "field 'userConsentCheckbox'", AppCompatCheckBox.class);
    target.tlNationality = Utils.findRequiredViewAsType(source, R.id.tl_nationality, "field 'tlNationality'", TextInputLayout.class);
    // The nationality, date of birth and gender input fields are click sources as well as fields,
    // so a tap on the field body reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_nationality, "field 'etNationality' and method 'onViewClicked'");
    target.etNationality = Utils.castView(view, R.id.et_nationality, "field 'etNationality'", TextInputEditText.class);
    etNationalityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_dob, "field 'etDob' and method 'onViewClicked'");
    target.etDob = Utils.castView(view, R.id.et_dob, "field 'etDob'", TextInputEditText.class);
    etDobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_gender, "field 'etGender' and method 'onViewClicked'");
    target.etGender = Utils.castView(view, R.id.et_gender, "field 'etGender'", TextInputEditText.class);
    etGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateProfileFragment target = this.target;
    // Throws if bindings were already cleared, so a second call cannot reach the null stored views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this instance no longer points at
    // the fragment.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the constructor
    // needs a matching line here, or the fragment keeps the old view.
    target.btSave = null;
    target.etName = null;
    target.conAmrLogin = null;
    target.tvAmrText = null;
    target.etMobileNumber = null;
    target.tvCountryCode = null;
    target.etEmail = null;
    target.tlName = null;
    target.tlMobileNumber = null;
    target.tlEmail = null;
    target.tvTitle = null;
    target.ivInfo = null;
    target.tvDetail = null;
    target.ivBack = null;
    target.toolbar = null;
    target.tvLogMeIn = null;
    target.cb = null;
    target.ivFlag = null;
    target.tvOr = null;
    target.ivDropDown = null;
    target.loginView = null;
    target.btLogin = null;
    target.tvFillDetails = null;
    target.tvSave = null;
    target.localMobileText = null;
    target.tvCheckboxTmc = null;
    target.checkboxTmc = null;
    target.userConsentCheckbox = null;
    target.tlNationality = null;
    target.etNationality = null;
    target.etDob = null;
    target.etGender = null;

    // Listener removal comes after the fragment fields are cleared and uses only the stored Views.
    // A new click binding needs its own View field, a setOnClickListener call, and a matching pair
    // of lines here.
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    ivInfoView.setOnClickListener(null);
    ivInfoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    etNationalityView.setOnClickListener(null);
    etNationalityView = null;
    etDobView.setOnClickListener(null);
    etDobView = null;
    etGenderView.setOnClickListener(null);
    etGenderView = null;
  }
}
