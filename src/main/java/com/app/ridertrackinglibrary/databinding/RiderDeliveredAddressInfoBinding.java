// A view binding as Android's build writes for res/layout/rider_delivered_address_info.xml.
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
 * Exposes two TextViews under a LinearLayout root. Both must be present, or bind throws instead of
 * returning a partly filled binding.
 */
public final class RiderDeliveredAddressInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressPrimary;

  @NonNull
  public final TextView addressSecondary;

  private RiderDeliveredAddressInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView addressPrimary, @NonNull TextView addressSecondary) {
    this.rootView = rootView;
    this.addressPrimary = addressPrimary;
    this.addressSecondary = addressSecondary;
  }

  /**
   * Returns the same root view on every call, the one given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDeliveredAddressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDeliveredAddressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root for bind. If attachToParent
    // is true, parent is attached afterwards and must not be null.
    View root = inflater.inflate(R.layout.rider_delivered_address_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredAddressInfoBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and goes to the throw below, with id
    // naming whichever of address_primary or address_secondary was not found first.
    missingId: {
      id = R.id.address_primary;
      // This returns null when nothing under rootView carries the id, rather than throwing.
      TextView addressPrimary = ViewBindings.findChildViewById(rootView, id);
      if (addressPrimary == null) {
        break missingId;
      }

      id = R.id.address_secondary;
      TextView addressSecondary = ViewBindings.findChildViewById(rootView, id);
      if (addressSecondary == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a root of another type throws ClassCastException.
      return new RiderDeliveredAddressInfoBinding((LinearLayout) rootView, addressPrimary, addressSecondary);
    }
    // Builds a message such as "Missing required view with ID: package:id/address_secondary" from
    // the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
