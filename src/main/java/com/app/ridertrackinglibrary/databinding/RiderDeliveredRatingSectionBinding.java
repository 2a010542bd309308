// A view binding as Android's build writes for res/layout/rider_delivered_rating_section.xml.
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
 * Holds direct references to the views of rider_delivered_rating_section, looked up once in bind
 * so callers never search the tree again; three of its members are themselves bindings wrapping
 * included layouts.
 */
public final class RiderDeliveredRatingSectionBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to LinearLayout, so a layout whose root is another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ratingTitle;

  /**
   * Binding over the included rating block, built by that class's own bind on the view found under
   * R.id.rating_block.
   */
  @NonNull
  public final RiderDeliveredRatingBlockBinding ratingBlock;

  @NonNull
  public final RiderDeliveredInfoPanelBinding deliveryInfoPanel;

  @NonNull
  public final RiderDeliveredErrorBlockBinding errorBlock;

  @NonNull
  public final Button changeAddressButton;

  @NonNull
  public final Button callRiderButton;

  /**
   * Private so that instances come only from bind, which has already checked that every reference
   * is non-null.
   */
  private RiderDeliveredRatingSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView ratingTitle, @NonNull RiderDeliveredRatingBlockBinding ratingBlock, @NonNull RiderDeliveredInfoPanelBinding deliveryInfoPanel, @NonNull RiderDeliveredErrorBlockBinding errorBlock, @NonNull Button changeAddressButton, @NonNull Button callRiderButton) {
    this.rootView = rootView;
    this.ratingTitle = ratingTitle;
    this.ratingBlock = ratingBlock;
    this.deliveryInfoPanel = deliveryInfoPanel;
    this.errorBlock = errorBlock;
    this.changeAddressButton = changeAddressButton;
    this.callRiderButton = callRiderButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDeliveredRatingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDeliveredRatingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // is done by addView below, and passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.rider_delivered_rating_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredRatingSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // naming the first missing view; the checks run in the order listed and stop at the first gap.
    missingId: {
      id = R.id.rating_title;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.rating_block;
      View ratingBlock = ViewBindings.findChildViewById(rootView, id);
      if (ratingBlock == null) {
        break missingId;
      }
      // The nested bind runs as soon as its include is found, before the later ids here are looked
      // up.
      RiderDeliveredRatingBlockBinding binding_ratingBlock = RiderDeliveredRatingBlockBinding.bind(ratingBlock);

      id = R.id.delivery_info_panel;
      View deliveryInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfoPanel == null) {
        break missingId;
      }
      RiderDeliveredInfoPanelBinding binding_deliveryInfoPanel = RiderDeliveredInfoPanelBinding.bind(deliveryInfoPanel);

      id = R.id.error_block;
      View errorBlock = ViewBindings.findChildViewById(rootView, id);
      if (errorBlock == null) {
        break missingId;
      }
      RiderDeliveredErrorBlockBinding binding_errorBlock = RiderDeliveredErrorBlockBinding.bind(errorBlock);

      id = R.id.change_address_button;
      Button changeAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressButton == null) {
        break missingId;
      }

      id = R.id.call_rider_button;
      Button callRiderButton = ViewBindings.findChildViewById(rootView, id);
      if (callRiderButton == null) {
        break missingId;
      }

      return new RiderDeliveredRatingSectionBinding((LinearLayout) rootView, ratingTitle, binding_ratingBlock, binding_deliveryInfoPanel, binding_errorBlock, changeAddressButton, callRiderButton);
    }
    // Example: if rating_title and rating_block exist but delivery_info_panel does not, id is
    // R.id.delivery_info_panel here and the message ends in id/delivery_info_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
