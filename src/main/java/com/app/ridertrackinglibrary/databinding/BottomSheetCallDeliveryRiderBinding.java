// A view binding as Android's build writes for res/layout/bottom_sheet_call_delivery_rider.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Typed access to the call-rider bottom sheet's views: the root LinearLayout, the cancel and call
 * buttons, and the rider name and vehicle texts, each checked present when bound.
 */
public final class BottomSheetCallDeliveryRiderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCallRider;

  @NonNull
  public final TextView tvRiderName;

  @NonNull
  public final TextView tvVehicle;

  /**
   * Private: instances come only from inflate or bind, which have already found every view.
   */
  private BottomSheetCallDeliveryRiderBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnCallRider, @NonNull TextView tvRiderName, @NonNull TextView tvVehicle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCallRider = btnCallRider;
    this.tvRiderName = tvRiderName;
    this.tvVehicle = tvVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCallDeliveryRiderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root takes no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCallDeliveryRiderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while false defers attaching to the next line; asking to
    // attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_call_delivery_rider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCallDeliveryRiderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first absent
    // view, checked as cancel, call rider, rider name, then vehicle.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_call_rider;
      Button btnCallRider = ViewBindings.findChildViewById(rootView, id);
      if (btnCallRider == null) {
        break missingId;
      }

      id = R.id.tv_rider_name;
      TextView tvRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
        break missingId;
      }

      id = R.id.tv_vehicle;
      TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new BottomSheetCallDeliveryRiderBinding((LinearLayout) rootView, btnCancel, btnCallRider, tvRiderName, tvVehicle);
    }
    // The missing id's full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
