// A view binding as Android's build writes for res/layout/rider_map_payment.xml.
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
 * Holds the payment row: amount and method text views plus the cash-on-delivery image. bind fills
 * every field before construction, and the constructor is private, so all three are non-null in
 * every instance.
 */
public final class RiderMapPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvPaymentMethod;

  /**
   * Typed ImageView because bind assigns the lookup result to ImageView; a view of another type
   * under this ID fails with ClassCastException rather than null.
   */
  @NonNull
  public final ImageView ivCashOnDelivery;

  private RiderMapPaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount, @NonNull TextView tvPaymentMethod, @NonNull ImageView ivCashOnDelivery) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvPaymentMethod = tvPaymentMethod;
    this.ivCashOnDelivery = ivCashOnDelivery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; it is added to parent only if attachToParent is
    // true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.rider_map_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this labeled block carries the missing view's
    // ID to the exception. With tv_amount and tv_payment_method found but iv_cash_on_delivery
    // absent, the message names iv_cash_on_delivery.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.iv_cash_on_delivery;
      ImageView ivCashOnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (ivCashOnDelivery == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type in the layout throws
      // ClassCastException here.
      return new RiderMapPaymentBinding((LinearLayout) rootView, tvAmount, tvPaymentMethod, ivCashOnDelivery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
