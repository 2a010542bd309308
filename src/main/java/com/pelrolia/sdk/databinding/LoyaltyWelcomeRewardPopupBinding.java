// A view binding as Android's build writes for res/layout/loyalty_welcome_reward_popup.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Gives typed access to the welcome popup's root FrameLayout and fifteen views inside it, all
 * resolved once by bind; since the constructor is private, every instance has each field set to a
 * view that bind actually found, and callers need no null checks.
 */
public final class LoyaltyWelcomeRewardPopupBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout there; a root of another class makes bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every field below, found by a search of the root's children only, so none of these can be
   * the root view itself.
   */
  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final LinearLayout clPointView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LottieAnimationView lottieBanner;

  @NonNull
  public final ImageView tvCongrats;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final LinearLayout llRewardsPoints;

  @NonNull
  public final TextView tvSubTitle2;

  @NonNull
  public final LinearLayout clNoPointView;

  @NonNull
  public final ProgressBar clProgress;

  @NonNull
  public final TextView tvNoPointDesc;

  @NonNull
  public final ImageView ivBottomBanner;

  @NonNull
  public final TextView tvExploreRewards;

  @NonNull
  public final ImageView ivCross;

  private LoyaltyWelcomeRewardPopupBinding(@NonNull FrameLayout rootView, @NonNull CardView cvContainer, @NonNull LinearLayout clPointView, @NonNull ImageView ivBanner, @NonNull LottieAnimationView lottieBanner, @NonNull ImageView tvCongrats, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle, @NonNull LinearLayout llRewardsPoints, @NonNull TextView tvSubTitle2, @NonNull LinearLayout clNoPointView, @NonNull ProgressBar clProgress, @NonNull TextView tvNoPointDesc, @NonNull ImageView ivBottomBanner, @NonNull TextView tvExploreRewards, @NonNull ImageView ivCross) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.clPointView = clPointView;
    this.ivBanner = ivBanner;
    this.lottieBanner = lottieBanner;
    this.tvCongrats = tvCongrats;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.llRewardsPoints = llRewardsPoints;
    this.tvSubTitle2 = tvSubTitle2;
    this.clNoPointView = clNoPointView;
    this.clProgress = clProgress;
    this.tvNoPointDesc = tvNoPointDesc;
    this.ivBottomBanner = ivBottomBanner;
    this.tvExploreRewards = tvExploreRewards;
    this.ivCross = ivCross;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyWelcomeRewardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams can be made for the root, so its layout_* attributes from
    // the XML are lost until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyWelcomeRewardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the popup's own root rather than the parent, while
    // the parent still shapes its LayoutParams; attaching is done separately by addView.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.loyalty_welcome_reward_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyWelcomeRewardPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup fails and breaks out of this block, id
    // still names that view for the error message below.
    missingId: {
      id = R.id.cv_container;
      // findChildViewById returns null when the root is not a ViewGroup or no child has this id; a
      // found view of another class than the declared one throws ClassCastException at this
      // assignment.
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }
      id = R.id.cl_point_view;
      LinearLayout clPointView = ViewBindings.findChildViewById(rootView, id);
      if (clPointView == null) {
        break missingId;
      }
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }
      id = R.id.lottie_banner;
      LottieAnimationView lottieBanner = ViewBindings.findChildViewById(rootView, id);
      if (lottieBanner == null) {
        break missingId;
      }
      id = R.id.tv_congrats;
      ImageView tvCongrats = ViewBindings.findChildViewById(rootView, id);
      if (tvCongrats == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }
      id = R.id.ll_rewards_points;
      LinearLayout llRewardsPoints = ViewBindings.findChildViewById(rootView, id);
      if (llRewardsPoints == null) {
        break missingId;
      }
      id = R.id.tv_sub_title2;
      TextView tvSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle2 == null) {
        break missingId;
      }
      id = R.id.cl_no_point_view;
      LinearLayout clNoPointView = ViewBindings.findChildViewById(rootView, id);
      if (clNoPointView == null) {
        break missingId;
      }
      id = R.id.cl_progress;
      // Every lookup is required, including this ProgressBar; a layout variant lacking any one of
      // the fifteen ids makes bind throw rather than return a partial binding.
      ProgressBar clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }
      id = R.id.tv_no_point_desc;
      TextView tvNoPointDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPointDesc == null) {
        break missingId;
      }
      id = R.id.iv_bottom_banner;
      ImageView ivBottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBanner == null) {
        break missingId;
      }
      id = R.id.tv_explore_rewards;
      TextView tvExploreRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvExploreRewards == null) {
        break missingId;
      }
      // The last of the fifteen checks; control reaches the constructor only after all of them
      // found a view.
      id = R.id.iv_cross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      // Only reached when no lookup broke out, so every argument is non-null, matching the
      // @NonNull fields.
      return new LoyaltyWelcomeRewardPopupBinding((FrameLayout) rootView, cvContainer, clPointView, ivBanner, lottieBanner, tvCongrats, tvTitle, tvSubTitle, llRewardsPoints, tvSubTitle2, clNoPointView, clProgress, tvNoPointDesc, ivBottomBanner, tvExploreRewards, ivCross);
    }
    // Runs only after a break; e.g. a layout lacking both lottie_banner and iv_cross reports
    // lottie_banner, since it is checked fourth and the search stops there. getResourceName gives
    // the package:type/name form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
