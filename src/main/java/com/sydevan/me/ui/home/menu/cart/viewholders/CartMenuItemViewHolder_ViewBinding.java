/*
 * Connects a CartMenuItemViewHolder to the views inside one inflated row. The constructor looks up
 * each required view in source, casts it and stores it in the holder's fields, and routes clicks
 * on the delete icon to the holder's onClick. unbind reverses this by nulling those fields and
 * removing the click listener. It can run only once per binding, because a second call finds
 * target already null and throws.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.hardees.uae.R;

public class CartMenuItemViewHolder_ViewBinding implements Unbinder {

  /**
   * Holder that receives the views. It stays set until unbind clears it, which is how a repeat
   * unbind is detected.
   */
  public CartMenuItemViewHolder target;

  /**
   * Kept only so unbind can detach the click listener after the holder's own ivDelete field has
   * been nulled.
   */
  public View ivDeleteView;

  public CartMenuItemViewHolder_ViewBinding(CartMenuItemViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a fast double tap on delete reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.tvDiscountPercentage = Utils.findRequiredViewAsType(source, R.id.tv_discount_percentage, "field 'tvDiscountPercentage'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CartMenuItemViewHolder target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvAddToCart = null;
    target.tvText = null;
    target.tvDiscountPercentage = null;

    // The anonymous listener captures target, so detaching it stops the view from keeping the
    // holder reachable.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
