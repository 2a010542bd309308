/*
 * Binds the best-seller holder's title, CTA label and product list views and nulls them on unbind.
 * A missing or mistyped view makes the constructor throw.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class BestSellerViewHolder_ViewBinding implements Unbinder {
  public BestSellerViewHolder target;

  public BestSellerViewHolder_ViewBinding(BestSellerViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  /**
   * A second call throws, because target was cleared by the first.
   */
  @Override
  public void unbind() {
    BestSellerViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvEnd = null;
    target.rv = null;
  }
}
