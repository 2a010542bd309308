/*
 * Binds the great-offer row's title, end link and list views by id to the holder's fields, and on
 * unbind clears them along with the holder reference.
 */
package com.sydevan.me.hardees.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class HardeesGreatOfferViewHolder_ViewBinding implements Unbinder {
  public HardeesGreatOfferViewHolder target;

  public HardeesGreatOfferViewHolder_ViewBinding(HardeesGreatOfferViewHolder target, View source) {
    this.target = target;

    // The lookups throw if an id is missing from the source view or points to a view of another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HardeesGreatOfferViewHolder target = this.target;
    // Calling unbind twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEnd = null;
    target.rv = null;
  }
}
