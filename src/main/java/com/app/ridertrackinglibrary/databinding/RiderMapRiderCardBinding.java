// A view binding as Android's build writes for res/layout/rider_map_rider_card.xml.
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
 * Holds the rider card: name text, copy and call image views, and nested rating and instruction
 * bindings. bind resolves all of them, including the nested ones, before construction.
 */
public final class RiderMapRiderCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRiderName;

  /**
   * Built by RiderMapRatingBinding.bind, which throws if tv_rating is missing from the view found
   * under rating_layout.
   */
  @NonNull
  public final RiderMapRatingBinding ratingLayout;

  /**
   * Typed ImageView like btnCallRider, so any click handling is set on an image view; a view of
   * another type under btn_copy throws ClassCastException in bind.
   */
  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final ImageView btnCallRider;

  @NonNull
  public final RiderMapInstructionBinding instructionLayout;

  private RiderMapRiderCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRiderName, @NonNull RiderMapRatingBinding ratingLayout, @NonNull ImageView btnCopy, @NonNull ImageView btnCallRider, @NonNull RiderMapInstructionBinding instructionLayout) {
    this.rootView = rootView;
    this.tvRiderName = tvRiderName;
    this.ratingLayout = ratingLayout;
    this.btnCopy = btnCopy;
    this.btnCallRider = btnCallRider;
    this.instructionLayout = instructionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapRiderCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapRiderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; if attachToParent is true the root is added manually, and a null parent
    // then fails at addView.
    View root = inflater.inflate(R.layout.rider_map_rider_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapRiderCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so a break reports the first missing ID. Order: name, rating
    // layout, copy, call, instruction layout.
    missingId: {
      id = R.id.tv_rider_name;
      TextView tvRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      View ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }
      // Binds the rating sub-layout before btn_copy is searched; if it throws, no later view is
      // looked up.
      RiderMapRatingBinding binding_ratingLayout = RiderMapRatingBinding.bind(ratingLayout);

      id = R.id.btn_copy;
      ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_call_rider;
      ImageView btnCallRider = ViewBindings.findChildViewById(rootView, id);
      if (btnCallRider == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      View instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }
      // Anything thrown by RiderMapInstructionBinding.bind propagates out of this bind and no
      // rider card binding is returned.
      RiderMapInstructionBinding binding_instructionLayout = RiderMapInstructionBinding.bind(instructionLayout);

      // Reached only when all five lookups succeeded and both nested binds returned; the root must
      // be a LinearLayout or ClassCastException is thrown.
      return new RiderMapRiderCardBinding((LinearLayout) rootView, tvRiderName, binding_ratingLayout, btnCopy, btnCallRider, binding_instructionLayout);
    }
    // getResourceName throws Resources.NotFoundException when the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
