/*
 * Fills the add-new-card holder's three public label fields from the row view, and clears them
 * again on unbind.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class AddNewCardViewHolder_ViewBinding implements Unbinder {
  public AddNewCardViewHolder target;

  /**
   * Each lookup finds the view by its id and casts it to the field's type. It throws if the view
   * is missing or is of another type.
   */
  public AddNewCardViewHolder_ViewBinding(AddNewCardViewHolder target, View source) {
    this.target = target;

    target.tvAddNewLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_new_label, "field 'tvAddNewLabel'", AppCompatTextView.class);
    target.tvOrderLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_label, "field 'tvOrderLabel'", AppCompatTextView.class);
    target.tvExplore = Utils.findRequiredViewAsType(source, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AddNewCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddNewLabel = null;
    target.tvOrderLabel = null;
    target.tvExplore = null;
  }
}
