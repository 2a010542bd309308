// A view binding as Android's build writes for res/layout/rider_delivered_payment_section.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binds two TextViews and an ImageView under a LinearLayout root.
 * RiderDeliveredOrderSummaryBinding.bind builds one from its payment_section child, which then
 * serves as rootView here.
 */
public final class RiderDeliveredPaymentSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView paymentMethodText;

  /**
   * Found by the id cash_icon; like the other fields, it is non-null on any binding bind returns.
   */
  @NonNull
  public final ImageView cashIcon;

  private RiderDeliveredPaymentSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText, @NonNull TextView paymentMethodText, @NonNull ImageView cashIcon) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.paymentMethodText = paymentMethodText;
    this.cashIcon = cashIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDeliveredPaymentSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDeliveredPaymentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root, which bind needs, rather than parent.
    // Attaching is done afterwards with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.rider_delivered_payment_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredPaymentSectionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups are amount_text, payment_method_text and cash_icon, in that order. A failure
    // stops the sequence with id holding the one not found.
    missingId: {
      id = R.id.amount_text;
      // findChildViewById returns null rather than throwing when no view under rootView has this
      // id.
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.payment_method_text;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.cash_icon;
      ImageView cashIcon = ViewBindings.findChildViewById(rootView, id);
      if (cashIcon == null) {
        break missingId;
      }

      // rootView is assumed to be a LinearLayout; when bound through the order summary, that means
      // the payment_section child must be one, or this cast throws ClassCastException.
      return new RiderDeliveredPaymentSectionBinding((LinearLayout) rootView, amountText, paymentMethodText, cashIcon);
    }
    // The resource name of the failed id goes into the NullPointerException message, so a nested
    // failure names a payment-section view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
