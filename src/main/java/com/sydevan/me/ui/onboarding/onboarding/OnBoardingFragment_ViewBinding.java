/*
 * Connects the OnBoardingFragment fields to views found under the given root and sends every
 * tappable view's clicks to the fragment's onViewClicked, which receives the tapped view to tell
 * them apart. The constructor binds everything at once. unbind must then be called exactly once,
 * when the views go away, to null the fragment's fields and detach the click listeners. Views with
 * a click listener are also kept in this class's own fields, because unbind still needs them after
 * the fragment's fields are cleared.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;

/**
 * Butter Knife binding of OnBoardingFragment: its bound views and the views whose clicks go to
 * onViewClicked.
 */
public class OnBoardingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public OnBoardingFragment target;
  /**
   * Each of these nine holds a view with a click listener so unbind can remove it. Skip, terms,
   * Facebook and Google are kept only here, because the fragment has no field for them.
   */
  public View etMobileNumberView;
  public View tvCountryCodeView;
  public View ivFlagView;
  public View ivDropDownView;
  public View btSelectView;
  public View skipContinueView;
  public View termsView;
  public View facebookView;
  public View googleView;

  public OnBoardingFragment_ViewBinding(final OnBoardingFragment target, View source) {
    this.target = target;

    // Reused for every view that is both stored and given a click listener.
    View view;
    // findRequiredView throws when the id is not in the inflated layout, and the text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_mobile_number, "field 'etMobileNumber' and method 'onViewClicked'");
    // castView throws if the view is not a TextInputEditText, so changing the widget type in the
    // layout fails here, at bind time.
    target.etMobileNumber = Utils.castView(view, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    etMobileNumberView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    tvCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    ivFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown' and method 'onViewClicked'");
    target.ivDropDown = Utils.castView(view, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
    ivDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener, so no field is needed here.
    target.tlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tl_phone_number, "field 'tlPhoneNumber'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_select, "field 'btSelect' and method 'onViewClicked'");
    target.btSelect = Utils.castView(view, R.id.bt_select, "field 'btSelect'", AppCompatButton.class);
    btSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned to the fragment; none of them gets a listener.
    target.socialLoginView = Utils.findRequiredViewAsType(source, R.id.rl_social_login, "field 'socialLoginView'", ConstraintLayout.class);
    target.tvLoginTittleLang = Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_english, "field 'tvLoginTittleLang'", TextView.class);
    target.tvLoginTittleLangArabic = Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_arabic, "field 'tvLoginTittleLangArabic'", TextView.class);
    target.rgLanguage = Utils.findRequiredViewAsType(source, R.id.rg_language, "field 'rgLanguage'", RadioGroup.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", AppCompatRadioButton.class);
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", AppCompatRadioButton.class);
    target.userConsentCheckbox = Utils.findRequiredViewAsType(source, R.id.check_user_consent, "field 'userConsentCheckbox'", AppCompatCheckBox.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.v_3, "field 'view3'", View.class);
    // A click target only; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_skip_continue, "method 'onViewClicked'");
    skipContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_t_c, "method 'onViewClicked'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The social login taps also go to the same onViewClicked, told apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_facebook, "method 'onViewClicked'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google, "method 'onViewClicked'");
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above catches any later call.
    this.target = null;

    // Nulling the fragment's fields lets the views be collected even while the fragment lives on.
    target.etMobileNumber = null;
    target.tvCountryCode = null;
    target.ivFlag = null;
    target.ivDropDown = null;
    target.tlPhoneNumber = null;
    target.btSelect = null;
    target.socialLoginView = null;
    target.tvLoginTittleLang = null;
    target.tvLoginTittleLangArabic = null;
    target.rgLanguage = null;
    target.rbEnglish = null;
    target.rbArabic = null;
    target.userConsentCheckbox = null;
    target.view3 = null;

    // The anonymous listeners capture the fragment, so removing them drops each view's reference
    // back to it.
    etMobileNumberView.setOnClickListener(null);
    etMobileNumberView = null;
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;
    btSelectView.setOnClickListener(null);
    btSelectView = null;
    skipContinueView.setOnClickListener(null);
    skipContinueView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    googleView.setOnClickListener(null);
    googleView = null;
  }
}
