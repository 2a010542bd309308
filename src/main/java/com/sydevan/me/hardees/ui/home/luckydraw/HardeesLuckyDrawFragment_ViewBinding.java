/*
 * Attaches the lucky-draw form's views to a HardeesLuckyDrawFragment and sends clicks and touches
 * back to it. The constructor finds each required view and stores it in the fragment's matching
 * field. For iv_back, et_mobile_number, btn_submit and contentTermLayout it also keeps the View in
 * a private field and installs listeners that forward to onViewClicked, or to onTouch for the
 * mobile number. unbind reverses this: it nulls the fragment's fields, detaches the listeners and
 * drops the kept views. unbind can run only once per binding instance.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

public class HardeesLuckyDrawFragment_ViewBinding implements Unbinder {
  private HardeesLuckyDrawFragment target;

  private View viewIvBack;

  private View viewEtMobileNumber;

  private View viewBtnSubmit;

  private View viewContentTermLayout;

  public HardeesLuckyDrawFragment_ViewBinding(final HardeesLuckyDrawFragment target, View source) {
    this.target = target;

    View view;
    // iv_back and tv_toolbar_title come from com.pelrolia.sdk.R, while the other ids come from
    // com.hardees.uae.R. Every id must exist in the inflated layout, or the find call throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked gets only the first
    // click of a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.top_banner, "field 'topBanner'", ImageView.class);
    target.tilFullName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.til_full_name, "field 'tilFullName'", TextInputLayout.class);
    target.etFullName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_full_name, "field 'etFullName'", TextInputEditText.class);
    target.tilMobileNum = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.til_mobile_num, "field 'tilMobileNum'", TextInputLayout.class);
    // The mobile number field gets both a click and a touch listener. If target.onTouch returns
    // true, the touch is consumed and the view's own click handling does not run, so onViewClicked
    // may not fire for that tap.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.et_mobile_number, "field 'etMobileNumber', method 'onViewClicked', and method 'onTouch'");
    target.etMobileNumber = Utils.castView(view, com.hardees.uae.R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    viewEtMobileNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.tilEmail = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tilInvoiceId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.til_invoice_id, "field 'tilInvoiceId'", TextInputLayout.class);
    // This view is cast to plain EditText, unlike the TextInputEditText fields around it, so the
    // fragment field must be declared with a type that EditText can be assigned to.
    target.etInvoiceId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_invoice_id, "field 'etInvoiceId'", EditText.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_checked, "field 'ivChecked'", ImageView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.country_code, "field 'countryCode'", TextView.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, com.hardees.uae.R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContentTerms = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_content_terms, "field 'tvContentTerms'", TextView.class);
    // contentTermLayout has no fragment field. Its view is kept only so unbind can detach its
    // click listener.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.contentTermLayout, "method 'onViewClicked'");
    viewContentTermLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HardeesLuckyDrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above instead of running
    // twice.
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.topBanner = null;
    target.tilFullName = null;
    target.etFullName = null;
    target.tilMobileNum = null;
    target.etMobileNumber = null;
    target.tilEmail = null;
    target.etEmail = null;
    target.tilInvoiceId = null;
    target.etInvoiceId = null;
    target.ivChecked = null;
    target.countryCode = null;
    target.btnSubmit = null;
    target.tvContentTerms = null;

    // The anonymous listeners capture the fragment. Removing them stops these views from keeping
    // it reachable after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewEtMobileNumber.setOnClickListener(null);
    viewEtMobileNumber.setOnTouchListener(null);
    viewEtMobileNumber = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewContentTermLayout.setOnClickListener(null);
    viewContentTermLayout = null;
  }
}
