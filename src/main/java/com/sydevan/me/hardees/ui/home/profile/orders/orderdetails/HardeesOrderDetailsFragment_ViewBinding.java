/*
 * Binds the Hardee's order-details views onto a HardeesOrderDetailsFragment on top of what
 * OrderDetailsFragment_ViewBinding already binds, using ButterKnife's Utils lookups. The
 * constructor lets the superclass bind its own views first, then assigns eighteen more views by
 * resource id. unbind reverses this: it clears the subclass fields and the stored target, then
 * hands off to super.unbind, so a binding can be torn down only once.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.orderdetails;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment_ViewBinding;
import com.hardees.uae.R;

/**
 * Keeps its own reference to the fragment because the superclass field is not used here; it is
 * nulled in unbind to mark the binding as cleared.
 */
public class HardeesOrderDetailsFragment_ViewBinding extends OrderDetailsFragment_ViewBinding {
  public HardeesOrderDetailsFragment target;

  /**
   * source is the inflated root view that all ids are looked up under; the superclass must run
   * first so that its fields are already set before the subclass fields are added.
   */
  public HardeesOrderDetailsFragment_ViewBinding(HardeesOrderDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception that carries the quoted field description when the id is
    // absent or the view is of another type, so the layout must contain every id listed here.
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'", AppCompatTextView.class);
    target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    target.tvStatusBeingPrepared = Utils.findRequiredViewAsType(source, R.id.tv_status_being_prepared, "field 'tvStatusBeingPrepared'", AppCompatTextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", AppCompatImageView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", AppCompatImageView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.clTrackContainer = Utils.findRequiredViewAsType(source, R.id.cl_track_container, "field 'clTrackContainer'", ConstraintLayout.class);
    // The field name and the resource id differ here and for ivOrderPromiseStatus below:
    // tvConfirmationStoreNumber is read from tv_store_number, and ivOrderPromiseStatus from
    // iv_stopwatch.
    target.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
    target.clDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.cl_delivery_instructions, "field 'clDeliveryInstructions'", ConstraintLayout.class);
    target.ivSubtypeImage = Utils.findRequiredViewAsType(source, R.id.iv_subtype_image, "field 'ivSubtypeImage'", AppCompatImageView.class);
    target.tvSubtypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_subtype_label, "field 'tvSubtypeLabel'", AppCompatTextView.class);
    target.tvDeliveryInstruction = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction, "field 'tvDeliveryInstruction'", AppCompatTextView.class);
    target.clDeliveryPromise = Utils.findRequiredViewAsType(source, R.id.cl_delivery_promise, "field 'clDeliveryPromise'", ConstraintLayout.class);
    target.ivOrderPromiseStatus = Utils.findRequiredViewAsType(source, R.id.iv_stopwatch, "field 'ivOrderPromiseStatus'", AppCompatImageView.class);
    target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    target.tvDeliveryPromiseDetail = Utils.findRequiredViewAsType(source, R.id.tv_delivery_promise_detail, "field 'tvDeliveryPromiseDetail'", AppCompatTextView.class);
    target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
  }

  /**
   * Releases the view references so the fragment does not keep them after its view is gone.
   */
  @Override
  public void unbind() {
    HardeesOrderDetailsFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above fires on any later call.
    this.target = null;

    target.tvDeliveryAddress = null;
    target.tvTrackOrder = null;
    target.tvStatusBeingPrepared = null;
    target.ivStatus = null;
    target.ivArrowRight = null;
    target.tvTagName = null;
    target.tvOrderId = null;
    target.clTrackContainer = null;
    target.tvConfirmationStoreNumber = null;
    target.clDeliveryInstructions = null;
    target.ivSubtypeImage = null;
    target.tvSubtypeLabel = null;
    target.tvDeliveryInstruction = null;
    target.clDeliveryPromise = null;
    target.ivOrderPromiseStatus = null;
    target.flTimer = null;
    target.tvDeliveryPromiseDetail = null;
    target.ivKioskOrder = null;

    // Called last so the superclass clears its own fields and target after the subclass is done.
    super.unbind();
  }
}
