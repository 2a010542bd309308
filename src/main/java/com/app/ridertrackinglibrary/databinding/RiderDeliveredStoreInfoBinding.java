// A view binding as Android's build writes for res/layout/rider_delivered_store_info.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Gives typed access to the logo, name, address and call button of rider_delivered_store_info,
 * resolved once in bind.
 */
public final class RiderDeliveredStoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView storeLogo;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final Button callButton;

  /**
   * Only bind calls this, after each of the four lookups returned a view.
   */
  private RiderDeliveredStoreInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView storeLogo, @NonNull TextView storeName, @NonNull TextView storeAddress, @NonNull Button callButton) {
    this.rootView = rootView;
    this.storeLogo = storeLogo;
    this.storeName = storeName;
    this.storeAddress = storeAddress;
    this.callButton = callButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDeliveredStoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent passed here decides the root's layout parameters even when attachToParent is false;
   * with true, parent.addView is called on it, so it must then be non-null.
   */
  @NonNull
  public static RiderDeliveredStoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_delivered_store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredStoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom: store_logo, store_name, store_address, call_button; the first
    // null breaks out with id pointing at it, so later ids are never checked.
    missingId: {
      id = R.id.store_logo;
      ImageView storeLogo = ViewBindings.findChildViewById(rootView, id);
      if (storeLogo == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.store_address;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.call_button;
      Button callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, matching the rootView field and the
      // return type of getRoot.
      return new RiderDeliveredStoreInfoBinding((LinearLayout) rootView, storeLogo, storeName, storeAddress, callButton);
    }
    // Example: a layout lacking only call_button reaches here with id equal to R.id.call_button,
    // and the exception message ends in id/call_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
