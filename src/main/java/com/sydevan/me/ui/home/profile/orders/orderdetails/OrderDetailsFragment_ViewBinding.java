/*
 * Binds the views of an order-details layout to the fields of an OrderDetailsFragment and wires
 * its back button. The constructor looks up each required view in the given root by id, casts it
 * to the field's type and assigns it, so the fragment's fields are usable only after construction.
 * unbind reverses this by nulling every field and detaching the click listener. One binding serves
 * one bind/unbind cycle, and a second unbind throws.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  public OrderDetailsFragment target;

  /**
   * Back button kept apart from the fragment's field so its click listener can still be removed in
   * unbind after that field is cleared.
   */
  public View viewBack;

  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Fetches the back button and fails if the id is absent from source; the description string
    // names the field and method, so a failure message points at what could not be bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on back reaches
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onViewClicked();
      }
    });
    // Each remaining view is fetched and type-checked in one call; a missing id or a view of
    // another type stops binding with an exception, leaving the later fields unset.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.clOrderPriceContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_order_price_container, "field 'clOrderPriceContainer'", ConstraintLayout.class);
    target.ivTagImage = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_tag_image, "field 'ivTagImage'", AppCompatImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
    target.tvTotalItems = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_total_items, "field 'tvTotalItems'", AppCompatTextView.class);
    target.tvCompleteAddress = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
    target.clAddressContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
    target.rvOrderDetail = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rv_order_detail, "field 'rvOrderDetail'", RecyclerView.class);
    target.llOrderPriceContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_order_price_cont, "field 'llOrderPriceContainer'", LinearLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.ivOrderPromiseStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_stopwatch, "field 'ivOrderPromiseStatus'", AppCompatImageView.class);
    target.clDeliveryPromise = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_delivery_promise, "field 'clDeliveryPromise'", ConstraintLayout.class);
    target.flTimer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ch_timer, "field 'chronometer'", Chronometer.class);
    target.tvDeliveryPromiseDetail = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_delivery_promise_detail, "field 'tvDeliveryPromiseDetail'", AppCompatTextView.class);
    target.ivEarningInfo = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_msg, "field 'tvMsg'", AppCompatTextView.class);
    target.tvMsg_2 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_msg_2, "field 'tvMsg_2'", AppCompatTextView.class);
    target.tvMsg_3 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_msg_3, "field 'tvMsg_3'", AppCompatTextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_point, "field 'tvPoint'", AppCompatTextView.class);
    target.clPotentialEarning = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_potential_earning, "field 'clPotentialEarning'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local so the fields can still be cleared after this.target is nulled; the
    // null check makes a second unbind throw instead of silently doing nothing.
    OrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the fragment from holding views of a layout that has been torn
    // down.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvOrderDate = null;
    target.clOrderPriceContainer = null;
    target.ivTagImage = null;
    target.ivMore = null;
    target.tvTagName = null;
    target.tvTotalItems = null;
    target.tvCompleteAddress = null;
    target.clAddressContainer = null;
    target.rvOrderDetail = null;
    target.llOrderPriceContainer = null;
    target.tvOrderId = null;
    target.ivOrderPromiseStatus = null;
    target.clDeliveryPromise = null;
    target.flTimer = null;
    target.chronometer = null;
    target.tvDeliveryPromiseDetail = null;
    target.ivEarningInfo = null;
    target.tvMsg = null;
    target.tvMsg_2 = null;
    target.tvMsg_3 = null;
    target.tvPoint = null;
    target.clPotentialEarning = null;

    // Removing the listener drops the anonymous listener, which captures target, from the back
    // button.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
