// A view binding as Android's build writes for res/layout/rider_map_compact.xml.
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
 * Binds rider_map_compact, exposing the two LinearLayout groups alongside the three TextViews,
 * each resolved by id under the root in bind.
 */
public final class RiderMapCompactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as LinearLayout, so the view with R.id.ll_status must be one or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final LinearLayout llArrivalTime;

  @NonNull
  public final TextView tvEstimateLabel;

  @NonNull
  public final TextView tvArrivalTime;

  /**
   * Receives only references that bind has already checked to be non-null.
   */
  private RiderMapCompactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llStatus, @NonNull TextView tvOrderStatus, @NonNull LinearLayout llArrivalTime, @NonNull TextView tvEstimateLabel, @NonNull TextView tvArrivalTime) {
    this.rootView = rootView;
    this.llStatus = llStatus;
    this.tvOrderStatus = tvOrderStatus;
    this.llArrivalTime = llArrivalTime;
    this.tvEstimateLabel = tvEstimateLabel;
    this.tvArrivalTime = tvArrivalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload delegates here with a null parent and no attaching; when
   * attachToParent is true the parent must be non-null for addView.
   */
  @NonNull
  public static RiderMapCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_map_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapCompactBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in the listed order; whichever is missing first ends the block, leaving id
    // set to it for the error below.
    missingId: {
      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.ll_arrival_time;
      LinearLayout llArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (llArrivalTime == null) {
        break missingId;
      }

      id = R.id.tv_estimate_label;
      TextView tvEstimateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateLabel == null) {
        break missingId;
      }

      id = R.id.tv_arrival_time;
      TextView tvArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalTime == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a LinearLayout.
      return new RiderMapCompactBinding((LinearLayout) rootView, llStatus, tvOrderStatus, llArrivalTime, tvEstimateLabel, tvArrivalTime);
    }
    // Example: with ll_status and tv_order_status present but ll_arrival_time absent, id still
    // holds R.id.ll_arrival_time and the message ends in id/ll_arrival_time; tv_estimate_label and
    // tv_arrival_time are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
