// A view binding as Android's build writes for res/layout/rider_map_issue_banner.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Binds rider_map_issue_banner, whose root is a FrameLayout holding three plain views plus an icon
 * and a message text, all looked up in bind.
 */
public final class RiderMapIssueBannerBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the LinearLayout roots of the other bindings here, so bind casts
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so any view class under R.id.view_banner is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewBanner;

  @NonNull
  public final View viewCorner;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvIssueMessage;

  @NonNull
  public final View viewDivider;

  /**
   * Only bind constructs this, after all five lookups returned non-null.
   */
  private RiderMapIssueBannerBinding(@NonNull FrameLayout rootView, @NonNull View viewBanner, @NonNull View viewCorner, @NonNull ImageView ivIcon, @NonNull TextView tvIssueMessage, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.viewBanner = viewBanner;
    this.viewCorner = viewCorner;
    this.ivIcon = ivIcon;
    this.tvIssueMessage = tvIssueMessage;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapIssueBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; the explicit addView runs only for attachToParent true and
   * then needs a non-null parent.
   */
  @NonNull
  public static RiderMapIssueBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_map_issue_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapIssueBannerBinding bind(@NonNull View rootView) {
    int id;
    // Checks run view_banner, view_corner, iv_icon, tv_issue_message, view_divider; the first null
    // breaks out with id still set to it.
    missingId: {
      id = R.id.view_banner;
      View viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      id = R.id.view_corner;
      View viewCorner = ViewBindings.findChildViewById(rootView, id);
      if (viewCorner == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // Unlike the View-typed lookups around it, this one must yield an ImageView, or the
      // assignment throws ClassCastException.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_issue_message;
      TextView tvIssueMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueMessage == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new RiderMapIssueBannerBinding((FrameLayout) rootView, viewBanner, viewCorner, ivIcon, tvIssueMessage, viewDivider);
    }
    // Example: if only view_divider is missing, the four earlier lookups succeed, id equals
    // R.id.view_divider, and the message ends in id/view_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
