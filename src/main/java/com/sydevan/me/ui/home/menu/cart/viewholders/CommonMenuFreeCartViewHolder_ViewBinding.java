/*
 * Connects the fields of a CommonMenuFreeCartViewHolder to the views inside one inflated row, and
 * later clears them. The constructor looks up each view by its resource id under the given source
 * view and casts it to the field's type. unbind drops the holder reference and sets all fourteen
 * view fields back to null. Each step is meant to run once, constructor first and unbind second.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class CommonMenuFreeCartViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  public CommonMenuFreeCartViewHolder target;

  /**
   * Every lookup goes through ButterKnife's required-view helpers. A layout that lacks one of
   * these ids, or holds a view of another class under it, fails here when the row is bound instead
   * of leaving a null field for later; the quoted text names the field in that failure message.
   */
  public CommonMenuFreeCartViewHolder_ViewBinding(CommonMenuFreeCartViewHolder target,
      View source) {
    this.target = target;

    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", AppCompatImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    target.llDeleteEdit = Utils.findRequiredViewAsType(source, R.id.ll_delete_edit, "field 'llDeleteEdit'", ConstraintLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    // vLine is taken as a plain View, so no cast is applied and any view class with this id is
    // accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.btnRemoveFreeItem = Utils.findRequiredViewAsType(source, R.id.btn_remove_free_item, "field 'btnRemoveFreeItem'", AppCompatImageView.class);
    target.btnChangeFreeItem = Utils.findRequiredViewAsType(source, R.id.btn_change_free_item, "field 'btnChangeFreeItem'", AppCompatImageView.class);
    target.tvDescriptionExpand = Utils.findRequiredViewAsType(source, R.id.tv_description_expand, "field 'tvDescriptionExpand'", AppCompatTextView.class);
    target.clDetails = Utils.findRequiredViewAsType(source, R.id.cl_details, "field 'clDetails'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CommonMenuFreeCartViewHolder target = this.target;
    // Calling unbind a second time ends here with an IllegalStateException, because the first call
    // already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // holder reachable.
    this.target = null;

    target.ivEdit = null;
    target.ivDelete = null;
    target.llDeleteEdit = null;
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.vLine = null;
    target.tvDetailsLabel = null;
    target.ivDetails = null;
    target.tvOrignalPrice = null;
    target.btnRemoveFreeItem = null;
    target.btnChangeFreeItem = null;
    target.tvDescriptionExpand = null;
    target.clDetails = null;
  }
}
