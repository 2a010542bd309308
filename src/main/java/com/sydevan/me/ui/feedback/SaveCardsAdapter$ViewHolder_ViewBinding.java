/*
 * Connects a saved-card row's views to the fields of a SaveCardsAdapter.ViewHolder, and later
 * disconnects them. The constructor finds each view in the inflated row by its resource id, casts
 * it to the declared widget type and stores it in the matching holder field. unbind nulls those
 * same fields so the holder stops referencing the row's views. The two calls are meant to run in
 * that order, and only one unbind is allowed per binding.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SaveCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SaveCardsAdapter.ViewHolder target;

  public SaveCardsAdapter$ViewHolder_ViewBinding(SaveCardsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has a different
    // type; the quoted text names the field in that error message.
    target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", AppCompatTextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.rbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rbCard'", AppCompatRadioButton.class);
    target.lottieCardCheck = Utils.findRequiredViewAsType(source, R.id.lottie_card_check, "field 'lottieCardCheck'", LottieAnimationView.class);
    target.lightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'lightningPayOption'", LinearLayout.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchView.class);
    target.tvCardPayTerms = Utils.findRequiredViewAsType(source, R.id.tv_card_pay_terms, "field 'tvCardPayTerms'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SaveCardsAdapter.ViewHolder target = this.target;
    // Clearing this.target before the fields turn any second unbind call into this exception
    // instead of a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardBankName = null;
    target.tvCardNumber = null;
    target.tvCardType = null;
    target.ivCard = null;
    target.container = null;
    target.ivCardLogo = null;
    target.rbCard = null;
    target.lottieCardCheck = null;
    target.lightningPayOption = null;
    target.switchView = null;
    target.tvCardPayTerms = null;
  }
}
