/*
 * Finds the views of an OTP screen layout under a given root view, stores them in the fields of an
 * OTPVerificationFragment, and sends clicks from four of them to the fragment's single
 * onViewClicked handler. The constructor does all lookups and listener setup at once. unbind
 * reverses it: it clears the fragment's view fields and detaches the listeners. It must be called
 * at most once per instance, after which the fragment holds no references to the old views.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class OTPVerificationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  public OTPVerificationFragment target;

  /**
   * The clickable views are kept here as plain Views so unbind can still detach their listeners
   * after the fragment's own fields have been nulled.
   */
  public View btVerifyView;

  public View tvResendView;

  public View tvOtpEmailView;

  public View ivBackView;

  /**
   * Every lookup is required: a missing id, or a view of another class, makes Utils throw an
   * IllegalStateException carrying the quoted description. Binding stops at the first failure,
   * with the earlier fields already assigned.
   */
  public OTPVerificationFragment_ViewBinding(final OTPVerificationFragment target, View source) {
    this.target = target;

    View view;
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", AppCompatEditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", AppCompatEditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", AppCompatEditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", AppCompatEditText.class);
    // The lookup and the cast are split so the uncast View can be kept in btVerifyView and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onViewClicked'");
    target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", AppCompatButton.class);
    btVerifyView = view;
    // Clicks are debounced, so rapid repeat taps are collapsed instead of calling the handler
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // One handler serves all four click sources; it receives the clicked view, which is its
        // only way to tell them apart.
        target.onViewClicked(v);
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", AppCompatTextView.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_email_otp, "field 'tvOtpEmail' and method 'onViewClicked'");
    target.tvOtpEmail = Utils.castView(view, R.id.tv_email_otp, "field 'tvOtpEmail'", AppCompatTextView.class);
    tvOtpEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lucky_draw_details_layout = Utils.findRequiredViewAsType(source, R.id.lucky_draw_details_layout, "field 'lucky_draw_details_layout'", ConstraintLayout.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name_value, "field 'tvFullName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneNumber'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email_value, "field 'tvEmail'", TextView.class);
    target.tvInvoiceId = Utils.findRequiredViewAsType(source, R.id.tv_invoice_value, "field 'tvInvoiceId'", TextView.class);
    // The back id comes from the pelrolia sdk resource class. Only its click is bound; the fragment
    // gets no field for it.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OTPVerificationFragment target = this.target;
    // A second unbind, or unbind on an instance whose target was never set, fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.btVerify = null;
    target.tvTimer = null;
    target.tvResend = null;
    target.tvDetail = null;
    target.tvOtpEmail = null;
    target.lucky_draw_details_layout = null;
    target.tvFullName = null;
    target.tvPhoneNumber = null;
    target.tvEmail = null;
    target.tvInvoiceId = null;

    // Listeners are removed through the stored views because the fragment fields are already null;
    // for the back view, ivBackView is the only reference held.
    btVerifyView.setOnClickListener(null);
    btVerifyView = null;
    tvResendView.setOnClickListener(null);
    tvResendView = null;
    tvOtpEmailView.setOnClickListener(null);
    tvOtpEmailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
