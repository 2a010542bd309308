// A view binding as Android's build writes for res/layout/loyalty_member_view.xml.
package com.pelrolia.sdk.databinding;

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
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds loyalty_member_view: a LinearLayout root with five required children, an ImageView, three
 * TextViews and a nested LinearLayout. Every field is final and non-null once construction
 * succeeds.
 */
public final class LoyaltyMemberViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivKfcClubLogo;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout llRewardsPoints;

  @NonNull
  public final TextView tvHowItWorks;

  @NonNull
  public final TextView tvRefresh;

  private LoyaltyMemberViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivKfcClubLogo, @NonNull TextView tvUserName, @NonNull LinearLayout llRewardsPoints, @NonNull TextView tvHowItWorks, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivKfcClubLogo = ivKfcClubLogo;
    this.tvUserName = tvUserName;
    this.llRewardsPoints = llRewardsPoints;
    this.tvHowItWorks = tvHowItWorks;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyMemberViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root. When attachToParent is set, the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.loyalty_member_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyMemberViewBinding bind(@NonNull View rootView) {
    // Five lookups run in a fixed order, and id keeps the last one tried so a break reports the
    // first missing view. For example, with tv_how_it_works absent, the first three succeed and
    // the message names tv_how_it_works even if tv_refresh is also absent.
    int id;
    missingId: {
      id = R.id.iv_kfc_club_logo;
      ImageView ivKfcClubLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivKfcClubLogo == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.ll_rewards_points;
      // findChildViewById is generic, so its result is cast to LinearLayout on assignment. A view
      // of another type with this id throws ClassCastException rather than breaking out.
      LinearLayout llRewardsPoints = ViewBindings.findChildViewById(rootView, id);
      if (llRewardsPoints == null) {
        break missingId;
      }

      id = R.id.tv_how_it_works;
      TextView tvHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvHowItWorks == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new LoyaltyMemberViewBinding((LinearLayout) rootView, ivKfcClubLogo, tvUserName, llRewardsPoints, tvHowItWorks, tvRefresh);
    }
    // Reached only by a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
