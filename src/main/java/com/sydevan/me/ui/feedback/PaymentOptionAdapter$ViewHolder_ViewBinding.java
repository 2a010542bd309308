/*
 * Connects each view field of a PaymentOptionAdapter.ViewHolder to the view with the matching id
 * inside one inflated payment row, and clears those fields again on unbind. The constructor does
 * every lookup at once through ButterKnife's Utils helpers, so building the binding fails straight
 * away if a required view is missing or has the wrong type. After that the holder's fields stay
 * filled until unbind nulls them all, and unbind works only once per binding.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

/**
 * While target is non-null the bindings are live; unbind sets it to null, and later unbind calls
 * use that to detect the repeat.
 */
public class PaymentOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PaymentOptionAdapter.ViewHolder target;

    @UiThread
    public PaymentOptionAdapter$ViewHolder_ViewBinding(PaymentOptionAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", AppCompatTextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", AppCompatTextView.class);
        target.tvTc = Utils.findRequiredViewAsType(source, R.id.tv_tc, "field 'tvTc'", AppCompatTextView.class);
        target.llTc = Utils.findRequiredViewAsType(source, R.id.ll_tc, "field 'llTc'", LinearLayout.class);
        target.tvTcDetail = Utils.findRequiredViewAsType(source, R.id.tv_tc_detail, "field 'tvTcDetail'", AppCompatTextView.class);
        target.rbPayment = Utils.findRequiredViewAsType(source, R.id.rb_payment, "field 'rbPayment'", RadioButton.class);
        // The field clDiscount takes the view with id ll_discount, so the layout element with that
        // id must be a LinearLayout.
        target.clDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'clDiscount'", LinearLayout.class);
        target.tvPaymentDown = Utils.findRequiredViewAsType(source, R.id.tv_payment_down, "field 'tvPaymentDown'", AppCompatTextView.class);
        // This is the one optional lookup, matching the @Nullable field. It leaves
        // llPaymentContainer null when the row has no such view, so code that uses it must check
        // for null.
        target.llPaymentContainer = Utils.findOptionalViewAsType(source, R.id.ll_payment_container, "field 'llPaymentContainer'", LinearLayout.class);
        // vCcod is kept as a plain View, so this lookup checks only that the id exists and does no
        // type check.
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
    public void unbind() {
        PaymentOptionAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws instead of passing silently, because the first call
        // already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so the check above catches a repeat call even if
        // nulling the fields were interrupted.
        this.target = null;

        // After this the holder no longer holds references to the row's views, and any code
        // reading these fields gets null.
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
