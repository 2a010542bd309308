// A view binding as Android's build writes for res/layout/rider_delivered_order_summary.xml.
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
 * Binds two TextViews and a nested RiderDeliveredPaymentSectionBinding under a LinearLayout root,
 * so payment fields are reached through paymentSection rather than directly on this class.
 */
public final class RiderDeliveredOrderSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderRef;

  /**
   * Built by RiderDeliveredPaymentSectionBinding.bind from the child with id payment_section. Its
   * own views are searched under that child, not under this root.
   */
  @NonNull
  public final RiderDeliveredPaymentSectionBinding paymentSection;

  @NonNull
  public final TextView orderDate;

  private RiderDeliveredOrderSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView orderRef, @NonNull RiderDeliveredPaymentSectionBinding paymentSection, @NonNull TextView orderDate) {
    this.rootView = rootView;
    this.orderRef = orderRef;
    this.paymentSection = paymentSection;
    this.orderDate = orderDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDeliveredOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDeliveredOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false so it returns the inflated root. If attachToParent is
    // true, addView follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.rider_delivered_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredOrderSummaryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run order_ref, payment_section, order_date. A break leaves id at the first one
    // missing, and the later ones are skipped.
    missingId: {
      id = R.id.order_ref;
      TextView orderRef = ViewBindings.findChildViewById(rootView, id);
      if (orderRef == null) {
        break missingId;
      }

      id = R.id.payment_section;
      // Fetched as a plain View, because only the nested bind below needs its concrete type.
      View paymentSection = ViewBindings.findChildViewById(rootView, id);
      if (paymentSection == null) {
        break missingId;
      }
      // This can throw by itself, naming a missing id from rider_delivered_payment_section. In
      // that case order_date has not yet been searched.
      RiderDeliveredPaymentSectionBinding binding_paymentSection = RiderDeliveredPaymentSectionBinding.bind(paymentSection);

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new RiderDeliveredOrderSummaryBinding((LinearLayout) rootView, orderRef, binding_paymentSection, orderDate);
    }
    // Converts the failed id to its resource name for the message, for example
    // package:id/order_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
