// A view binding as Android's build writes for res/layout/rider_delivered_rating_block.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
 * Binds two TextViews and a RatingBar under a LinearLayout root. The RatingBar is stored as
 * RatingBar, so callers can use its rating methods without a cast.
 */
public final class RiderDeliveredRatingBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ratingSubtitle;

  /**
   * Found by the id rating_bar; findChildViewById returns it already typed, and if that view is
   * not a RatingBar the assignment fails with ClassCastException.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingGivenText;

  private RiderDeliveredRatingBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView ratingSubtitle, @NonNull RatingBar ratingBar, @NonNull TextView ratingGivenText) {
    this.rootView = rootView;
    this.ratingSubtitle = ratingSubtitle;
    this.ratingBar = ratingBar;
    this.ratingGivenText = ratingGivenText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDeliveredRatingBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDeliveredRatingBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the inflated root instead of parent, as bind requires. If
    // attachToParent is true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.rider_delivered_rating_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredRatingBlockBinding bind(@NonNull View rootView) {
    int id;
    // The views are checked in the order rating_subtitle, rating_bar, rating_given_text. A break
    // leaves id at the first one absent, and the rest are not searched.
    missingId: {
      id = R.id.rating_subtitle;
      TextView ratingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingSubtitle == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_given_text;
      TextView ratingGivenText = ViewBindings.findChildViewById(rootView, id);
      if (ratingGivenText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new RiderDeliveredRatingBlockBinding((LinearLayout) rootView, ratingSubtitle, ratingBar, ratingGivenText);
    }
    // The failed id's resource name, for example package:id/rating_bar, is what the exception
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
