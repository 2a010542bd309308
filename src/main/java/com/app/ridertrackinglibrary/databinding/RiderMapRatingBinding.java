// A view binding as Android's build writes for res/layout/rider_map_rating.xml.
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
 * Holds the rating row: a LinearLayout root with a single rating text view, both final and set
 * only through bind.
 */
public final class RiderMapRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Used directly by RiderMapRiderCardBinding through its ratingLayout field.
   */
  @NonNull
  public final TextView tvRating;

  private RiderMapRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRating) {
    this.rootView = rootView;
    this.tvRating = tvRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent afterwards only if attachToParent is
    // true; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.rider_map_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapRatingBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means tv_rating is absent, and id still holds that
    // ID for the message.
    missingId: {
      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new RiderMapRatingBinding((LinearLayout) rootView, tvRating);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no name, instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
