// A view binding as Android's build writes for res/layout/rider_map_order_estimate.xml.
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
 * Holds the estimate section: three text views plus nested status and progress bindings, all
 * resolved by bind into final fields, so every reference is non-null once an instance exists.
 */
public final class RiderMapOrderEstimateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArrivalEstimate;

  @NonNull
  public final TextView tvOrderEstimatedTime;

  @NonNull
  public final TextView tvOrderEstimatedStatus;

  /**
   * Filled by RiderMapStatusBinding.bind on the view found under status_layout; anything that bind
   * throws propagates out of this class's bind.
   */
  @NonNull
  public final RiderMapStatusBinding statusLayout;

  /**
   * Filled by RiderMapProgressBinding.bind, which throws a NullPointerException naming the first
   * of its seven step views that is absent.
   */
  @NonNull
  public final RiderMapProgressBinding progressLayout;

  private RiderMapOrderEstimateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvArrivalEstimate, @NonNull TextView tvOrderEstimatedTime, @NonNull TextView tvOrderEstimatedStatus, @NonNull RiderMapStatusBinding statusLayout, @NonNull RiderMapProgressBinding progressLayout) {
    this.rootView = rootView;
    this.tvArrivalEstimate = tvArrivalEstimate;
    this.tvOrderEstimatedTime = tvOrderEstimatedTime;
    this.tvOrderEstimatedStatus = tvOrderEstimatedStatus;
    this.statusLayout = statusLayout;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapOrderEstimateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapOrderEstimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards only when asked; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.rider_map_order_estimate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapOrderEstimateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the break below reports the exact missing ID. Checks
    // run in order: three text views, status_layout, then progress_layout.
    missingId: {
      id = R.id.tv_arrival_estimate;
      TextView tvArrivalEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalEstimate == null) {
        break missingId;
      }

      id = R.id.tv_order_estimated_time;
      TextView tvOrderEstimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEstimatedTime == null) {
        break missingId;
      }

      id = R.id.tv_order_estimated_status;
      TextView tvOrderEstimatedStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEstimatedStatus == null) {
        break missingId;
      }

      id = R.id.status_layout;
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      // The nested status binding is built before progress_layout is searched. So if both that
      // binding and progress_layout fail, the exception from the nested bind surfaces, not the
      // missing-ID message for progress_layout.
      RiderMapStatusBinding binding_statusLayout = RiderMapStatusBinding.bind(statusLayout);

      id = R.id.progress_layout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      RiderMapProgressBinding binding_progressLayout = RiderMapProgressBinding.bind(progressLayout);

      // Reached only when all five lookups succeeded; the root is cast to LinearLayout, and any
      // other root type throws ClassCastException.
      return new RiderMapOrderEstimateBinding((LinearLayout) rootView, tvArrivalEstimate, tvOrderEstimatedTime, tvOrderEstimatedStatus, binding_statusLayout, binding_progressLayout);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message;
    // it throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
