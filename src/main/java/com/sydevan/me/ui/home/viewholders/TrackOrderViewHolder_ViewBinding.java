/*
 * Looks up thirteen required child views of a track-order row by resource id and stores them in
 * the holder's public fields, then clears those fields on unbind. Each ButterKnife lookup fails at
 * once with an error naming the field if the id is missing or the view has another type. unbind
 * works only once, because it clears target first and a second call then throws.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class TrackOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  public TrackOrderViewHolder target;

  public TrackOrderViewHolder_ViewBinding(TrackOrderViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.ivBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'ivBackImage'", ImageView.class);
    target.ivFrontImage = Utils.findRequiredViewAsType(source, R.id.iv_front_image, "field 'ivFrontImage'", ImageView.class);
    target.flImagesContainer = Utils.findRequiredViewAsType(source, R.id.fl_images_container, "field 'flImagesContainer'", FrameLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    // vDivider is fetched as a plain View, so no type check is made for it.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", AppCompatTextView.class);
    target.clTrackOrder = Utils.findRequiredViewAsType(source, R.id.cl_track_order, "field 'clTrackOrder'", ConstraintLayout.class);
    // The field tvConfirmationStoreNumber is bound to the tv_store_number id, not to an id that
    // matches its name.
    target.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TrackOrderViewHolder target = this.target;
    // Copying target to a local and nulling the field before clearing the views makes a repeat
    // unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the row layout after
    // unbinding.
    target.tvTitle = null;
    target.ivBackImage = null;
    target.ivFrontImage = null;
    target.flImagesContainer = null;
    target.tvOrderId = null;
    target.tvOrderDate = null;
    target.tvTrackOrder = null;
    target.tvDetail = null;
    target.vDivider = null;
    target.tvOrderPrice = null;
    target.tvDiscountPrice = null;
    target.clTrackOrder = null;
    target.tvConfirmationStoreNumber = null;
  }
}
