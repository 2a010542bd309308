/*
 * Connects a CommonEditCartViewHolder to the views of one inflated row. Each required view is
 * found in source, checked against its expected class and stored in the holder's package-private
 * fields. The edit and delete icons get debouncing click listeners that both call the holder's
 * onClick, which tells them apart by id. unbind nulls every field and detaches the two listeners,
 * and it throws if called a second time.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.hardees.uae.R;

public class CommonEditCartViewHolder_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind, and the null check in unbind relies on this.
   */
  public CommonEditCartViewHolder target;

  /**
   * The edit and delete views are kept here so unbind can remove their listeners after the
   * holder's fields are cleared.
   */
  public View ivEditView;

  public View ivDeleteView;

  public CommonEditCartViewHolder_ViewBinding(CommonEditCartViewHolder target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the row layout lacks iv_edit. The description string appears only in
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", AppCompatImageView.class);
    ivEditView = view;
    // Clicks that arrive before the debouncing listener re-enables itself are dropped, so a double
    // tap on edit calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step, and it fails if the view's class does
    // not match the field.
    target.llDeleteEdit = Utils.findRequiredViewAsType(source, R.id.ll_delete_edit, "field 'llDeleteEdit'", ConstraintLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvAddOns = Utils.findRequiredViewAsType(source, R.id.tv_add_ons, "field 'tvAddOns'", AppCompatTextView.class);
    target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", CustomButton.class);
    // vLine is a plain View, so it is found without a cast.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
  }

  @Override
  public void unbind() {
    CommonEditCartViewHolder target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEdit = null;
    target.ivDelete = null;
    target.llDeleteEdit = null;
    target.tvText = null;
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvAddOns = null;
    target.tvSelectedBev = null;
    target.vLine = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvDetailsLabel = null;
    target.ivDetails = null;
    target.tvAddToCart = null;

    // Both listeners capture target, so removing them lets the holder be collected while the views
    // remain.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
