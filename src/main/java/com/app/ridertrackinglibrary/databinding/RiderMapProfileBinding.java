// A view binding as Android's build writes for res/layout/rider_map_profile.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Holds the profile section's views: two plain marker views, a progress bar, an icon, title and
 * message text, a number container and a completion button. All are found once in bind and kept
 * final, so each is non-null in any instance.
 */
public final class RiderMapProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any widget type under view_completed is accepted; the same holds
   * for viewEdit.
   */
  @NonNull
  public final View viewCompleted;

  @NonNull
  public final View viewEdit;

  @NonNull
  public final ProgressBar progressProfile;

  @NonNull
  public final ImageView ivProfileIcon;

  @NonNull
  public final TextView tvProfileTitle;

  @NonNull
  public final TextView tvProfileMessage;

  /**
   * A LinearLayout container found by ID inside the root; its own children are not bound here, so
   * callers reach them through this view.
   */
  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final Button btnCompleteProfile;

  private RiderMapProfileBinding(@NonNull LinearLayout rootView, @NonNull View viewCompleted, @NonNull View viewEdit, @NonNull ProgressBar progressProfile, @NonNull ImageView ivProfileIcon, @NonNull TextView tvProfileTitle, @NonNull TextView tvProfileMessage, @NonNull LinearLayout llNumber, @NonNull Button btnCompleteProfile) {
    this.rootView = rootView;
    this.viewCompleted = viewCompleted;
    this.viewEdit = viewEdit;
    this.progressProfile = progressProfile;
    this.ivProfileIcon = ivProfileIcon;
    this.tvProfileTitle = tvProfileTitle;
    this.tvProfileMessage = tvProfileMessage;
    this.llNumber = llNumber;
    this.btnCompleteProfile = btnCompleteProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only gets parent for layout params; the root is added manually if
    // attachToParent is true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.rider_map_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapProfileBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order, each storing its ID in id before the search, so a break
    // leaves the first missing view's ID. E.g. if progress_profile is absent, the thrown message
    // names progress_profile and the remaining five IDs are never searched.
    missingId: {
      id = R.id.view_completed;
      View viewCompleted = ViewBindings.findChildViewById(rootView, id);
      if (viewCompleted == null) {
        break missingId;
      }

      id = R.id.view_edit;
      View viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      id = R.id.progress_profile;
      // Typed lookups such as this one cast the found view; a view of the wrong type under this ID
      // throws ClassCastException instead of reaching the missing-ID path.
      ProgressBar progressProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_icon;
      ImageView ivProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileIcon == null) {
        break missingId;
      }

      id = R.id.tv_profile_title;
      TextView tvProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_message;
      TextView tvProfileMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileMessage == null) {
        break missingId;
      }

      id = R.id.ll_number;
      LinearLayout llNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNumber == null) {
        break missingId;
      }

      id = R.id.btn_complete_profile;
      Button btnCompleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteProfile == null) {
        break missingId;
      }

      // Reached only when all eight views exist; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new RiderMapProfileBinding((LinearLayout) rootView, viewCompleted, viewEdit, progressProfile, ivProfileIcon, tvProfileTitle, tvProfileMessage, llNumber, btnCompleteProfile);
    }
    // Builds the message from the resource name of the failed ID; getResourceName throws
    // Resources.NotFoundException if that ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
