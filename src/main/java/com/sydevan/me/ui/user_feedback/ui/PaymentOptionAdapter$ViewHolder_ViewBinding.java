/*
 * Fills each view field of a PaymentOptionAdapter$ViewHolder by looking up its ID in the row view,
 * and empties them again on unbind. Nineteen lookups are required and fail when the view is absent
 * or of the wrong class. The ll_payment_container lookup is optional and yields null. After unbind
 * the binding has no target, so it cannot run twice.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class PaymentOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound, which becomes null once unbind has run; that null is how a second
   * unbind is detected.
   */
  public PaymentOptionAdapter$ViewHolder target;

  @UiThread
  public PaymentOptionAdapter$ViewHolder_ViewBinding(PaymentOptionAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or not of the given
    // class.
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", AppCompatTextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", AppCompatTextView.class);
    target.tvTc = Utils.findRequiredViewAsType(source, R.id.tv_tc, "field 'tvTc'", AppCompatTextView.class);
    target.llTc = Utils.findRequiredViewAsType(source, R.id.ll_tc, "field 'llTc'", LinearLayout.class);
    target.tvTcDetail = Utils.findRequiredViewAsType(source, R.id.tv_tc_detail, "field 'tvTcDetail'", AppCompatTextView.class);
    target.rbPayment = Utils.findRequiredViewAsType(source, R.id.rb_payment, "field 'rbPayment'", RadioButton.class);
    // The clDiscount field receives the ll_discount view, checked as a LinearLayout to match the
    // field's type.
    target.clDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'clDiscount'", LinearLayout.class);
    target.tvPaymentDown = Utils.findRequiredViewAsType(source, R.id.tv_payment_down, "field 'tvPaymentDown'", AppCompatTextView.class);
    // An optional lookup: a layout without this ID leaves the field null instead of failing, which
    // matches its @Nullable declaration.
    target.llPaymentContainer = Utils.findOptionalViewAsType(source, R.id.ll_payment_container, "field 'llPaymentContainer'", LinearLayout.class);
    // findRequiredView does no class check, because the field is a plain View.
    target.vCcod = Utils.findRequiredView(source, R.id.v_ccod, "field 'vCcod'");
    target.cbCash = Utils.findRequiredViewAsType(source, R.id.cb_cash, "field 'cbCash'", AppCompatCheckBox.class);
    target.cbCredit = Utils.findRequiredViewAsType(source, R.id.cb_credit, "field 'cbCredit'", AppCompatCheckBox.class);
    target.tvCcodWarning = Utils.findRequiredViewAsType(source, R.id.tv_ccod_warning, "field 'tvCcodWarning'", AppCompatTextView.class);
    target.clPaymentContainer = Utils.findRequiredViewAsType(source, R.id.cl_payment_container, "field 'clPaymentContainer'", ConstraintLayout.class);
    target.clPaymentModeContainer = Utils.findRequiredViewAsType(source, R.id.cl_payment_mode_container, "field 'clPaymentModeContainer'", ConstraintLayout.class);
    target.tvPaymentSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPaymentSelected'", AppCompatTextView.class);
    target.tvCashError = Utils.findRequiredViewAsType(source, R.id.tv_cash_error, "field 'tvCashError'", AppCompatTextView.class);
    target.tvCreditError = Utils.findRequiredViewAsType(source, R.id.tv_credit_error, "field 'tvCreditError'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOptionAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a partly finished unbind leaves the
    // binding without a target.
    this.target = null;

    // Nulling the fields means the holder keeps no references to the row's views once unbound.
    target.tvVerify = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvDiscount = null;
    target.tvTc = null;
    target.llTc = null;
    target.tvTcDetail = null;
    target.rbPayment = null;
    target.clDiscount = null;
    target.tvPaymentDown = null;
    target.llPaymentContainer = null;
    target.vCcod = null;
    target.cbCash = null;
    target.cbCredit = null;
    target.tvCcodWarning = null;
    target.clPaymentContainer = null;
    target.clPaymentModeContainer = null;
    target.tvPaymentSelected = null;
    target.tvCashError = null;
    target.tvCreditError = null;
  }
}
