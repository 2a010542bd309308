// A view binding as Android's build writes for res/layout/rider_map_status.xml.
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
 * Holds the LinearLayout root of rider_map_status and its two required text views. Every instance
 * comes from bind, either directly or through an inflate overload, because the constructor is
 * private.
 */
public final class RiderMapStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderStatusMsg;

  private RiderMapStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderStatusMsg) {
    this.rootView = rootView;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderStatusMsg = tvOrderStatusMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a given parent only supplies layout params. When
    // attachToParent is true the root is added by hand below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.rider_map_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // naming the first view not found. The code after the block runs only on that failure.
    missingId: {
      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_status_msg;
      TextView tvOrderStatusMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusMsg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RiderMapStatusBinding((LinearLayout) rootView, tvOrderStatus, tvOrderStatusMsg);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
