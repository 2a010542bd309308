/*
 * Fills the ten view fields of the saved card row holder from its row view, and clears them on
 * unbind. The holder's constructor sets its click and switch listeners right after binding, so
 * these fields must be filled before those listeners are attached.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SavedCardsItemViewHolder_ViewBinding implements Unbinder {
  public SavedCardsItemViewHolder target;

  public SavedCardsItemViewHolder_ViewBinding(SavedCardsItemViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by its id and casts it to the field's type. It throws if the id
    // is missing from the row layout or the view has another type, so a layout change that drops
    // or retypes any of these ten views fails as soon as the holder is created.
    target.ivDeleteCard = Utils.findRequiredViewAsType(source, R.id.iv_delete_card, "field 'ivDeleteCard'", ImageView.class);
    target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
    target.tvStars = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tvStars'", AppCompatTextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", AppCompatTextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    target.cardBg = Utils.findRequiredViewAsType(source, R.id.iv_card_bg, "field 'cardBg'", AppCompatImageView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.llLightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'llLightningPayOption'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing the target first makes a repeated unbind throw instead of passing silently. All ten
    // fields are then nulled, so the holder keeps no references to the row's views.
    SavedCardsItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeleteCard = null;
    target.tvCardBankName = null;
    target.tvCardNumber = null;
    target.tvStars = null;
    target.tvCardType = null;
    target.ivCard = null;
    target.cardBg = null;
    target.switchView = null;
    target.ivDetails = null;
    target.llLightningPayOption = null;
  }
}
