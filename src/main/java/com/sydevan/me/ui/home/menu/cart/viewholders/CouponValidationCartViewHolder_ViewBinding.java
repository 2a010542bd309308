/*
 * Binds the five views of a CouponValidationCartViewHolder and routes clicks on the delete view to
 * the holder's onClick. The delete view is also kept in a field, so that unbind can remove its
 * click listener as well as clear the holder's fields.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class CouponValidationCartViewHolder_ViewBinding implements Unbinder {
  public CouponValidationCartViewHolder target;

  /**
   * Held only so that unbind can detach the click listener set on it.
   */
  public View deleteView;

  public CouponValidationCartViewHolder_ViewBinding(CouponValidationCartViewHolder target,
      View source) {
    this.target = target;

    View tvDeleteView;
    // One required lookup serves both the field and the click handler. The cast is done separately
    // so that a failure names the field.
    deleteView = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(deleteView, R.id.tv_delete, "field 'tvDelete'", AppCompatTextView.class);
    tvDeleteView = deleteView;
    // ButterKnife's debouncing listener drops further clicks that arrive before it is re-enabled
    // on the main thread after the current click, so a quick double tap reaches onClick once.
    tvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
    target.tvOfferText = Utils.findRequiredViewAsType(source, R.id.tv_offer_text, "field 'tvOfferText'", AppCompatTextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CouponValidationCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
    target.ivImage = null;
    target.clMain = null;
    target.tvOfferText = null;
    target.tvTerms = null;

    // Removing the listener breaks the link from the view back to the holder through the anonymous
    // listener.
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
