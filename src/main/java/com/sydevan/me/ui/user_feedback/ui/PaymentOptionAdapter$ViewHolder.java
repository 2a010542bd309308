/*
 * Holds the views of one payment option row: name, image, discount and terms sections, a radio
 * button, cash and credit check boxes with their error texts, and several containers. ButterKnife
 * binds them from the row's view in the constructor, and the class only exposes them to its users.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

import app.shared.BaseViewHolder;

public class PaymentOptionAdapter$ViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_verify)
    public AppCompatTextView tvVerify;
    @BindView(R.id.iv_image)
    public AppCompatImageView ivImage;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_discount)
    public AppCompatTextView tvDiscount;
    @BindView(R.id.tv_tc)
    public AppCompatTextView tvTc;
    @BindView(R.id.ll_tc)
    public LinearLayout llTc;
    @BindView(R.id.tv_tc_detail)
    public AppCompatTextView tvTcDetail;
    @BindView(R.id.rb_payment)
    public RadioButton rbPayment;
    /**
     * Although prefixed cl, this field is bound to the ll_discount view and typed as LinearLayout.
     */
    @BindView(R.id.ll_discount)
    public LinearLayout clDiscount;
    @BindView(R.id.tv_payment_down)
    public AppCompatTextView tvPaymentDown;

    /**
     * This is the one binding that may be absent: a layout without this ID leaves the field null,
     * so users must check it before use.
     */
    @Nullable
    @BindView(R.id.ll_payment_container)
    public LinearLayout llPaymentContainer;

    /**
     * Typed as a plain View, so only generic View methods are available on it without a cast.
     */
    @BindView(R.id.v_ccod)
    public View vCcod;
    @BindView(R.id.cb_cash)
    public AppCompatCheckBox cbCash;
    @BindView(R.id.cb_credit)
    public AppCompatCheckBox cbCredit;
    @BindView(R.id.tv_ccod_warning)
    public AppCompatTextView tvCcodWarning;
    @BindView(R.id.cl_payment_container)
    public ConstraintLayout clPaymentContainer;
    @BindView(R.id.cl_payment_mode_container)
    public ConstraintLayout clPaymentModeContainer;
    @BindView(R.id.tv_pay_mode_selected)
    public AppCompatTextView tvPaymentSelected;
    @BindView(R.id.tv_cash_error)
    public AppCompatTextView tvCashError;
    @BindView(R.id.tv_credit_error)
    public AppCompatTextView tvCreditError;

    /**
     * Binds the row's views into the fields.
     */
    protected PaymentOptionAdapter$ViewHolder(View itemView) {
        super(itemView);
        // Binding runs through the generated binding class; any required ID missing from itemView
        // makes construction fail.
        ButterKnife.bind(this, itemView);
    }
}
