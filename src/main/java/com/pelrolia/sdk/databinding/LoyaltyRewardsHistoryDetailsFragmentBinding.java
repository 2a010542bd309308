// A view binding as Android's build writes for res/layout/loyalty_rewards_history_details_fragment.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds typed references to the views of one inflated layout. The constructor is private, so
 * instances come only from bind, which sets every field once and never passes null.
 */
public final class LoyaltyRewardsHistoryDetailsFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to CoordinatorLayout by bind; getRoot hands back this same
   * object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * A nested binding, not a view: bind finds the view with ID cl_loyalty_rewards_member_view and
   * wraps it with LoyaltyMemberViewBinding.bind, so callers reach that included layout's children
   * through this field.
   */
  @NonNull
  public final LoyaltyMemberViewBinding clLoyaltyRewardsMemberView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivPelroliaBack;

  @NonNull
  public final ImageView ivKfcLogo;

  @NonNull
  public final ImageView ivCallSupport;

  @NonNull
  public final NestedScrollView nsScrollview;

  @NonNull
  public final TabLayout tbOffers;

  @NonNull
  public final TextView tvExpiryMsg;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final RecyclerView rvRewardsHistory;

  @NonNull
  public final LinearLayout llError;

  /**
   * A nested binding that bind builds from the view found under include_error.
   */
  @NonNull
  public final LoyaltyErrorViewBinding includeError;

  @NonNull
  public final LinearLayout llApiError;

  /**
   * Has the same binding type as includeApiNetworkError, but it is a separate instance built from
   * a different view, the one with ID include_api_error.
   */
  @NonNull
  public final LoyaltyApiErrorViewBinding includeApiError;

  @NonNull
  public final LinearLayout llApiNetworkError;

  @NonNull
  public final LoyaltyApiErrorViewBinding includeApiNetworkError;

  /**
   * Called only from bind, after every lookup has succeeded. Arguments map one-to-one onto the
   * fields in declaration order, so adding a view means changing the parameter list, this body and
   * the call in bind together.
   */
  private LoyaltyRewardsHistoryDetailsFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout llContainer, @NonNull LoyaltyMemberViewBinding clLoyaltyRewardsMemberView, @NonNull Toolbar toolbar, @NonNull ImageView ivPelroliaBack, @NonNull ImageView ivKfcLogo, @NonNull ImageView ivCallSupport, @NonNull NestedScrollView nsScrollview, @NonNull TabLayout tbOffers, @NonNull TextView tvExpiryMsg, @NonNull ShimmerFrameLayout shimmer, @NonNull RecyclerView rvRewardsHistory, @NonNull LinearLayout llError, @NonNull LoyaltyErrorViewBinding includeError, @NonNull LinearLayout llApiError, @NonNull LoyaltyApiErrorViewBinding includeApiError, @NonNull LinearLayout llApiNetworkError, @NonNull LoyaltyApiErrorViewBinding includeApiNetworkError) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.llContainer = llContainer;
    this.clLoyaltyRewardsMemberView = clLoyaltyRewardsMemberView;
    this.toolbar = toolbar;
    this.ivPelroliaBack = ivPelroliaBack;
    this.ivKfcLogo = ivKfcLogo;
    this.ivCallSupport = ivCallSupport;
    this.nsScrollview = nsScrollview;
    this.tbOffers = tbOffers;
    this.tvExpiryMsg = tvExpiryMsg;
    this.shimmer = shimmer;
    this.rvRewardsHistory = rvRewardsHistory;
    this.llError = llError;
    this.includeError = includeError;
    this.llApiError = llApiError;
    this.includeApiError = includeApiError;
    this.llApiNetworkError = llApiNetworkError;
    this.includeApiNetworkError = includeApiNetworkError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Meets the ViewBinding contract by returning the root that bind received.
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. With no parent, the inflater builds no LayoutParams for the
    // root, so the root's layout_ attributes take effect only once a caller adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout root rather
    // than the parent. Passing parent still lets the root get LayoutParams from it. Attaching, if
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.loyalty_rewards_history_details_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same checks whether or not the root was just added to parent.
    return bind(root);
  }

  @NonNull
  public static LoyaltyRewardsHistoryDetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar_layout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.cl_loyalty_rewards_member_view;
      View clLoyaltyRewardsMemberView = ViewBindings.findChildViewById(rootView, id);
      if (clLoyaltyRewardsMemberView == null) {
        break missingId;
      }
      // Built right after its view is found, before the later lookups. If this nested bind throws,
      // its exception leaves the method directly and skips the missing-ID path below.
      LoyaltyMemberViewBinding binding_clLoyaltyRewardsMemberView = LoyaltyMemberViewBinding.bind(clLoyaltyRewardsMemberView);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iv_pelrolia_back;
      ImageView ivPelroliaBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPelroliaBack == null) {
        break missingId;
      }

      id = R.id.iv_kfc_logo;
      ImageView ivKfcLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivKfcLogo == null) {
        break missingId;
      }

      id = R.id.iv_call_support;
      ImageView ivCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivCallSupport == null) {
        break missingId;
      }

      id = R.id.ns_scrollview;
      NestedScrollView nsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nsScrollview == null) {
        break missingId;
      }

      id = R.id.tb_offers;
      TabLayout tbOffers = ViewBindings.findChildViewById(rootView, id);
      if (tbOffers == null) {
        break missingId;
      }

      id = R.id.tv_expiry_msg;
      TextView tvExpiryMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryMsg == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.rv_rewards_history;
      RecyclerView rvRewardsHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvRewardsHistory == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.include_error;
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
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
      LoyaltyApiErrorViewBinding binding_includeApiError = LoyaltyApiErrorViewBinding.bind(includeApiError);

      id = R.id.ll_api_network_error;
      LinearLayout llApiNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (llApiNetworkError == null) {
        break missingId;
      }

      id = R.id.include_api_network_error;
      View includeApiNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (includeApiNetworkError == null) {
        break missingId;
      }
      LoyaltyApiErrorViewBinding binding_includeApiNetworkError = LoyaltyApiErrorViewBinding.bind(includeApiNetworkError);

      // The cast to CoordinatorLayout happens only here, after all lookups. If the root is some
      // other type, this throws ClassCastException rather than the missing-view error.
      return new LoyaltyRewardsHistoryDetailsFragmentBinding((CoordinatorLayout) rootView, appbarLayout, llContainer, binding_clLoyaltyRewardsMemberView, toolbar, ivPelroliaBack, ivKfcLogo, ivCallSupport, nsScrollview, tbOffers, tvExpiryMsg, shimmer, rvRewardsHistory, llError, binding_includeError, llApiError, binding_includeApiError, llApiNetworkError, binding_includeApiNetworkError);
    }
    // Reached only through break. getResourceName turns the numeric id into its
    // "package:type/entry" form. For example, if the layout lacks tv_expiry_msg, id still holds
    // R.id.tv_expiry_msg and the message ends in ":id/tv_expiry_msg".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, even when several are absent, because the order of
    // the lookups above decides which one trips the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
