/*
 * Looks up the holder's image and text views in a row view, stores them on the holder, and later
 * clears them; each binding can be unbound only once.
 */
package com.sydevan.me.ui.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class SearchItemAdapter$SearchItemViewHolder_ViewBinding implements Unbinder {
  public SearchItemAdapter$SearchItemViewHolder target;

  public SearchItemAdapter$SearchItemViewHolder_ViewBinding(SearchItemAdapter$SearchItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
    // another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", AppCompatImageView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SearchItemAdapter$SearchItemViewHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.text = null;
  }
}
