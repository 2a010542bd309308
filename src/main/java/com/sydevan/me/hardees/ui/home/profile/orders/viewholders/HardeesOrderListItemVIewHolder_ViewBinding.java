/*
 * Binds the views of one order-list row to fields of HardeesOrderListItemVIewHolder, adding this
 * row's extra views on top of the parent binding. The constructor lets the superclass bind its
 * fields first, then finds each view in source by resource id and casts it to the field's type.
 * unbind reverses this, clearing the target's fields before handing off to the superclass, and may
 * succeed only once per binding.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder_ViewBinding;
import com.hardees.uae.R;

public class HardeesOrderListItemVIewHolder_ViewBinding extends OrderListItemViewHolder_ViewBinding {
  /**
   * Held so unbind can reach the holder; a null value marks the bindings as already cleared.
   */
  public HardeesOrderListItemVIewHolder target;

  public HardeesOrderListItemVIewHolder_ViewBinding(HardeesOrderListItemVIewHolder target,
      View source) {
    // Runs first so the inherited fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tvViewDetails'", AppCompatTextView.class);
    target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    target.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
    target.llTrackMyOrder = Utils.findRequiredViewAsType(source, R.id.ll_track_order, "field 'llTrackMyOrder'", LinearLayout.class);
    // iv_arrow is looked up by R.id.ellipse, an id that does not match the field name.
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.ellipse, "field 'iv_arrow'", AppCompatImageView.class);
    target.ll_des_expand = Utils.findRequiredViewAsType(source, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);
    target.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
    target.ivFavOrder = Utils.findRequiredViewAsType(source, R.id.iv_fav_order, "field 'ivFavOrder'", AppCompatCheckBox.class);
    target.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
    target.flFavOrder = Utils.findRequiredViewAsType(source, R.id.fl_fav_order, "field 'flFavOrder'", ConstraintLayout.class);
    target.tvTrackMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackMyOrder'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HardeesOrderListItemVIewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes the check above throw on any later unbind call.
    this.target = null;

    target.tvViewDetails = null;
    target.tvOrderItemDesc = null;
    target.tvTvOrderItemDescExpand = null;
    target.llTrackMyOrder = null;
    target.iv_arrow = null;
    target.ll_des_expand = null;
    target.listViewItem = null;
    target.ivFavOrder = null;
    target.tvConfirmationStoreNumber = null;
    target.flFavOrder = null;
    target.tvTrackMyOrder = null;

    // Runs last, mirroring the constructor, so the parent clears its fields after this class's.
    super.unbind();
  }
}
