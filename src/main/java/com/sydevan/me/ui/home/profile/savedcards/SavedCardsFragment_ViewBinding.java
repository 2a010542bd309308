/*
 * Fills the saved-cards fragment's back button, toolbar title, toolbar and card list fields from
 * the inflated layout, and clears them on unbind. The fragment keeps the unbinder that
 * ButterKnife.bind returns and calls unbind in onDestroyView, so the view fields are null once the
 * view is gone.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class SavedCardsFragment_ViewBinding implements Unbinder {
  public SavedCardsFragment target;

  public SavedCardsFragment_ViewBinding(SavedCardsFragment target, View source) {
    this.target = target;

    // Each view is found by its id and cast to the field's type. A missing or mismatched view
    // throws, so the layout must contain all four ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSaveCards = Utils.findRequiredViewAsType(source, R.id.rv_save_cards, "field 'rvSaveCards'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedCardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rvSaveCards = null;
  }
}
