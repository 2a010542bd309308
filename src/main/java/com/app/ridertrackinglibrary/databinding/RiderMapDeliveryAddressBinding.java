// A view binding as Android's build writes for res/layout/rider_map_delivery_address.xml.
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
 * Holds the two text views of rider_map_delivery_address under a LinearLayout root, both found by
 * id in bind.
 */
public final class RiderMapDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.tv_address_tag; it is checked before tv_address, so it is the one reported
   * when both are missing.
   */
  @NonNull
  public final TextView tvAddressTag;

  @NonNull
  public final TextView tvAddress;

  private RiderMapDeliveryAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddressTag, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.tvAddressTag = tvAddressTag;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater without attaching keeps its layout parameters on the root;
   * addView then attaches the root only on request and needs a non-null parent.
   */
  @NonNull
  public static RiderMapDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_map_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapDeliveryAddressBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and falls through to the error code, with
    // id left at the lookup that returned null.
    missingId: {
      id = R.id.tv_address_tag;
      TextView tvAddressTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTag == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      return new RiderMapDeliveryAddressBinding((LinearLayout) rootView, tvAddressTag, tvAddress);
    }
    // Example: a root holding tv_address_tag but no tv_address ends here with id equal to
    // R.id.tv_address, giving a message ending in id/tv_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
