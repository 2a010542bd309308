/*
 * Assigns each view field of a SaveCardsAdapter$ViewHolder from its row view, then clears them on
 * request. The constructor looks up seven ids under source and casts each view to its field's
 * type. unbind nulls the same seven fields and drops the holder reference, and it may succeed only
 * once per binding object.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class SaveCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also marks whether the bindings are still live.
   */
  public SaveCardsAdapter$ViewHolder holder;

  public SaveCardsAdapter$ViewHolder_ViewBinding(SaveCardsAdapter$ViewHolder holder, View source) {
    this.holder = holder;

    // Throws if the id is absent under source or the view has another type; the quoted field name
    // appears in that error message.
    holder.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    holder.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
    holder.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", AppCompatTextView.class);
    holder.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    holder.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    holder.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    holder.rbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rbCard'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local and this.holder is nulled before clearing, so any later
    // unbind call reaches the null check.
    SaveCardsAdapter$ViewHolder holder = this.holder;
    if (holder == null) {
      // A second unbind on the same binding object ends here instead of silently clearing again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling every field means the holder no longer keeps the row's views reachable after
    // unbinding.
    holder.tvCardBankName = null;
    holder.tvCardNumber = null;
    holder.tvCardType = null;
    holder.ivCard = null;
    holder.container = null;
    holder.ivCardLogo = null;
    holder.rbCard = null;
  }
}
