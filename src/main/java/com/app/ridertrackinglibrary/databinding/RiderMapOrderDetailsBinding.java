// A view binding as Android's build writes for res/layout/rider_map_order_details.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
/**
 * Holds the order-details root LinearLayout, two text views and a nested payment binding. bind
 * resolves all of them once and stores them in final fields, so callers read views directly with
 * no later lookups.
 */
public final class RiderMapOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderDate;

  /**
   * Built by RiderMapPaymentBinding.bind inside this class's bind, so a view missing from the
   * payment layout throws there and no RiderMapOrderDetailsBinding is created.
   */
  @NonNull
  public final RiderMapPaymentBinding paymentLayout;

  private RiderMapOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderId, @NonNull TextView tvOrderDate, @NonNull RiderMapPaymentBinding paymentLayout) {
    this.rootView = rootView;
    this.tvOrderId = tvOrderId;
    this.tvOrderDate = tvOrderDate;
    this.paymentLayout = paymentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so parent only supplies layout params and the
    // root is added by hand below. If attachToParent is true but parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.rider_map_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapOrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves the first missing view's ID for the message below. Lookups run in field order; e.g.
    // with tv_order_id present but tv_order_date absent, the exception names tv_order_date and
    // payment_layout is never searched.
    missingId: {
      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_date;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      View paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }
      RiderMapPaymentBinding binding_paymentLayout = RiderMapPaymentBinding.bind(paymentLayout);

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new RiderMapOrderDetailsBinding((LinearLayout) rootView, tvOrderId, tvOrderDate, binding_paymentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
