// A view binding as Android's build writes for res/layout/bottom_sheet_rating.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import com.google.android.material.chip.ChipGroup;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds the rating sheet's LinearLayout root and its seven child views. The constructor is
 * private, so the only way to get an instance is through bind or inflate, and every field is then
 * non-null.
 */
public final class BottomSheetRatingBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRatingHeading;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final EditText etOtherFeedback;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnCancel;

  /**
   * Only stores references; all lookups and null checks happen in bind before this runs.
   */
  private BottomSheetRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvRatingHeading, @NonNull RatingBar ratingBar, @NonNull ChipGroup chipGroup, @NonNull EditText etOtherFeedback, @NonNull Button btnSubmit, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvRatingHeading = tvRatingHeading;
    this.ratingBar = ratingBar;
    this.chipGroup = chipGroup;
    this.etOtherFeedback = etOtherFeedback;
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
   * attributes in the XML are not applied and nothing is attached.
   */
  @NonNull
  public static BottomSheetRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build LayoutParams for the root;
   * attachToRoot stays false. The root is added afterwards with addView only when attachToParent
   * is true, and a true flag with a null parent fails at that addView call.
   */
  @NonNull
  public static BottomSheetRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order and builds the binding only when
   * all seven are found. rootView must itself be a LinearLayout, or the cast before the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static BottomSheetRatingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Any break skips the return and falls through to the error code below, so the first missing
    // view in lookup order is the one reported. For example, with tv_title and tv_rating_heading
    // present but rating_bar absent, id stays R.id.rating_bar.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_rating_heading;
      TextView tvRatingHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingHeading == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.et_other_feedback;
      EditText etOtherFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etOtherFeedback == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new BottomSheetRatingBinding((LinearLayout) rootView, tvTitle, tvRatingHeading, ratingBar, chipGroup, etOtherFeedback, btnSubmit, btnCancel);
    }
    // Turns the numeric ID into its full resource name for the message. Reusing the label's name
    // is legal because Java keeps labels and local variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
