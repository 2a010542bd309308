// A view binding as Android's build writes for res/layout/loyalty_home_offer.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the home offer section: title, view-all link, shimmer placeholder, offer list and two
 * containers. It also holds nested bindings for the included error and api error layouts, so
 * nested views are reached as includeError.tvMsg and similar.
 */
public final class LoyaltyHomeOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRewardsTitle;

  @NonNull
  public final TextView tvViewAll;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final RecyclerView rvRewardsOffer;

  @NonNull
  public final LinearLayout llError;

  /**
   * A whole binding, not a view: its children were resolved by LoyaltyErrorViewBinding.bind when
   * this binding was created.
   */
  @NonNull
  public final LoyaltyErrorViewBinding includeError;

  @NonNull
  public final LinearLayout llApiError;

  @NonNull
  public final LoyaltyApiErrorViewBinding includeApiError;

  private LoyaltyHomeOfferBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRewardsTitle, @NonNull TextView tvViewAll, @NonNull ShimmerFrameLayout shimmer, @NonNull RecyclerView rvRewardsOffer, @NonNull LinearLayout llError, @NonNull LoyaltyErrorViewBinding includeError, @NonNull LinearLayout llApiError, @NonNull LoyaltyApiErrorViewBinding includeApiError) {
    this.rootView = rootView;
    this.tvRewardsTitle = tvRewardsTitle;
    this.tvViewAll = tvViewAll;
    this.shimmer = shimmer;
    this.rvRewardsOffer = rvRewardsOffer;
    this.llError = llError;
    this.includeError = includeError;
    this.llApiError = llApiError;
    this.includeApiError = includeApiError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyHomeOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent and no attaching; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyHomeOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_home_offer, parent, false);
    // The root joins parent before bind, so a missing view, nested ones included, throws after the
    // root is already attached; a null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyHomeOfferBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order from tv_rewards_title to include_api_error, and the first missing
    // view ends the block, so with several absent the earliest in that order is reported.
    missingId: {
      id = R.id.tv_rewards_title;
      TextView tvRewardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.rv_rewards_offer;
      RecyclerView rvRewardsOffer = ViewBindings.findChildViewById(rootView, id);
      if (rvRewardsOffer == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      // An included layout is found by the include's id, then its root is passed to that layout's
      // own bind.
      id = R.id.include_error;
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException naming the inner id it lacks, so a
      // missing child of the included error view is reported directly and never reaches this
      // method's missingId handling.
      LoyaltyErrorViewBinding binding_includeError = LoyaltyErrorViewBinding.bind(includeError);

      id = R.id.ll_api_error;
      LinearLayout llApiError = ViewBindings.findChildViewById(rootView, id);
      if (llApiError == null) {
        break missingId;
      }

      id = R.id.include_api_error;
      View includeApiError = ViewBindings.findChildViewById(rootView, id);
      if (includeApiError == null) {
        break missingId;
      }
      // Same as above for the api error include: a missing tv_api_error or tv_refresh is reported
      // by LoyaltyApiErrorViewBinding.bind.
      LoyaltyApiErrorViewBinding binding_includeApiError = LoyaltyApiErrorViewBinding.bind(includeApiError);

      // The root cast assumes a LinearLayout; another root type throws ClassCastException.
      return new LoyaltyHomeOfferBinding((LinearLayout) rootView, tvRewardsTitle, tvViewAll, shimmer, rvRewardsOffer, llError, binding_includeError, llApiError, binding_includeApiError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
