/*
 * Fills the two view fields of an item holder from its layout, and clears them again on unbind.
 * Each lookup fails if the id is missing or belongs to another view type.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class ContactLessItemViewHolder_ViewBinding implements Unbinder {
  public ContactLessItemViewHolder target;

  public ContactLessItemViewHolder_ViewBinding(ContactLessItemViewHolder target, View source) {
    this.target = target;

    target.ivContactlessItemImage = Utils.findRequiredViewAsType(source, R.id.iv_contactless_item_image, "field 'ivContactlessItemImage'", AppCompatImageView.class);
    target.tvContactLessText = Utils.findRequiredViewAsType(source, R.id.tv_contact_less_text, "field 'tvContactLessText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ContactLessItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so a second unbind hits the check
    // above and throws.
    this.target = null;

    target.ivContactlessItemImage = null;
    target.tvContactLessText = null;
  }
}
