// A view binding as Android's build writes for res/layout/loyalty_tour_dialog.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.PlayerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds typed references to the ten required child views of a layout rooted in a LinearLayout,
 * including a video player view. Instances exist only through bind, so no field is ever null.
 */
public final class LoyaltyTourDialogBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout by bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivBanner;

  /**
   * Typed as the ExoPlayer PlayerView, so a layout that declares pv_video with an incompatible
   * view type fails with ClassCastException during bind.
   */
  @NonNull
  public final PlayerView pvVideo;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final LinearLayout llTourDetails;

  @NonNull
  public final LinearLayout llConsent;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final RelativeLayout rlBecomeMember;

  @NonNull
  public final TextView tvBecomeMember;

  /**
   * Called only from bind. Arguments are assigned in declaration order, one per field.
   */
  private LoyaltyTourDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivBanner, @NonNull PlayerView pvVideo, @NonNull ProgressBar pb, @NonNull LinearLayout llTourDetails, @NonNull LinearLayout llConsent, @NonNull CheckBox cbTerms, @NonNull TextView tvTerms, @NonNull RelativeLayout rlBecomeMember, @NonNull TextView tvBecomeMember) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivBanner = ivBanner;
    this.pvVideo = pvVideo;
    this.pb = pb;
    this.llTourDetails = llTourDetails;
    this.llConsent = llConsent;
    this.cbTerms = cbTerms;
    this.tvTerms = tvTerms;
    this.rlBecomeMember = rlBecomeMember;
    this.tvBecomeMember = tvBecomeMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Meets the ViewBinding contract and returns the root that bind received.
    return rootView;
  }

  @NonNull
  public static LoyaltyTourDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built for the root at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyTourDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so the inflater returns the layout root. Passing parent still lets
    // that root get LayoutParams from it.
    View root = inflater.inflate(R.layout.loyalty_tour_dialog, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyTourDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      // findChildViewById searches below the root only and returns null, rather than throwing,
      // when the ID is absent.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }
      id = R.id.pv_video;
      PlayerView pvVideo = ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }
      id = R.id.ll_tour_details;
      LinearLayout llTourDetails = ViewBindings.findChildViewById(rootView, id);
      if (llTourDetails == null) {
        break missingId;
      }
      id = R.id.ll_consent;
      LinearLayout llConsent = ViewBindings.findChildViewById(rootView, id);
      if (llConsent == null) {
        break missingId;
      }
      id = R.id.cb_terms;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }
      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }
      id = R.id.rl_become_member;
      RelativeLayout rlBecomeMember = ViewBindings.findChildViewById(rootView, id);
      if (rlBecomeMember == null) {
        break missingId;
      }
      id = R.id.tv_become_member;
      TextView tvBecomeMember = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomeMember == null) {
        break missingId;
      }

      // Reached only when all ten views are present. The cast to LinearLayout happens here, after
      // the lookups.
      return new LoyaltyTourDialogBinding((LinearLayout) rootView, ivClose, ivBanner, pvVideo, pb, llTourDetails, llConsent, cbTerms, tvTerms, rlBecomeMember, tvBecomeMember);
    }
    // For example, if pv_video is absent, id holds R.id.pv_video and getResourceName returns its
    // full "package:id/pv_video" name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one view is named, even when more than one is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
