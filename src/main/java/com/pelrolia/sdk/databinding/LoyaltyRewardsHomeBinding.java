// A view binding as Android's build writes for res/layout/loyalty_rewards_home.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds typed references to the views of one inflated layout. The constructor is private, so every
 * instance comes from bind with all fields set and non-null.
 */
public final class LoyaltyRewardsHomeBinding implements ViewBinding {
  /**
   * The layout's top-level view, already cast to CoordinatorLayout; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView. bind takes it straight from the root rather than finding it by
   * ID, because the search used for the other fields never matches the root itself.
   */
  @NonNull
  public final CoordinatorLayout clContainer;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * A nested binding that bind builds with LoyaltyMemberViewBinding.bind over the view with ID
   * cl_loyalty_rewards_member_view.
   */
  @NonNull
  public final LoyaltyMemberViewBinding clLoyaltyRewardsMemberView;

  @NonNull
  public final LinearLayout conAmrWidget;

  @NonNull
  public final TextView tvSolmeNoTitle;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvAmrText;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvKnowMore;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivPelroliaBack;

  @NonNull
  public final ImageView ivKfcLogo;

  @NonNull
  public final TextView tvTbPoints;

  @NonNull
  public final NestedScrollView nsScrollview;

  @NonNull
  public final RecyclerView rvPelroliaHome;

  @NonNull
  public final TextView tvLoyaltyTerms;

  @NonNull
  public final TextView tvCallSupport;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Called only from bind once every lookup has passed. The first two arguments are the same view
   * object passed twice.
   */
  private LoyaltyRewardsHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout clContainer, @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout llContainer, @NonNull LoyaltyMemberViewBinding clLoyaltyRewardsMemberView, @NonNull LinearLayout conAmrWidget, @NonNull TextView tvSolmeNoTitle, @NonNull TextView tvPoints, @NonNull TextView tvAmrText, @NonNull TextView tvTransfer, @NonNull TextView tvKnowMore, @NonNull Toolbar toolbar, @NonNull ImageView ivPelroliaBack, @NonNull ImageView ivKfcLogo, @NonNull TextView tvTbPoints, @NonNull NestedScrollView nsScrollview, @NonNull RecyclerView rvPelroliaHome, @NonNull TextView tvLoyaltyTerms, @NonNull TextView tvCallSupport, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.appbarLayout = appbarLayout;
    this.llContainer = llContainer;
    this.clLoyaltyRewardsMemberView = clLoyaltyRewardsMemberView;
    this.conAmrWidget = conAmrWidget;
    this.tvSolmeNoTitle = tvSolmeNoTitle;
    this.tvPoints = tvPoints;
    this.tvAmrText = tvAmrText;
    this.tvTransfer = tvTransfer;
    this.tvKnowMore = tvKnowMore;
    this.toolbar = toolbar;
    this.ivPelroliaBack = ivPelroliaBack;
    this.ivKfcLogo = ivKfcLogo;
    this.tvTbPoints = tvTbPoints;
    this.nsScrollview = nsScrollview;
    this.rvPelroliaHome = rvPelroliaHome;
    this.tvLoyaltyTerms = tvLoyaltyTerms;
    this.tvCallSupport = tvCallSupport;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Meets the ViewBinding contract and returns the root that bind received.
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are built for the root at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyRewardsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. Giving parent still
    // lets the inflater build LayoutParams for that root.
    View root = inflater.inflate(R.layout.loyalty_rewards_home, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyRewardsHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup. A root that is not a CoordinatorLayout fails here with
      // ClassCastException even if every child view is present.
      CoordinatorLayout clContainer = (CoordinatorLayout) rootView;

      id = R.id.appbar_layout;
      // findChildViewById looks only below the root and yields null, rather than throwing, when
      // the ID is absent.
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
      // Wraps the found view in its own binding as soon as it is located. Any exception from that
      // nested bind propagates directly and skips the missing-ID message.
      LoyaltyMemberViewBinding binding_clLoyaltyRewardsMemberView = LoyaltyMemberViewBinding.bind(clLoyaltyRewardsMemberView);

      id = R.id.con_amr_widget;
      LinearLayout conAmrWidget = ViewBindings.findChildViewById(rootView, id);
      if (conAmrWidget == null) {
        break missingId;
      }

      id = R.id.tv_solme_no_title;
      TextView tvSolmeNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSolmeNoTitle == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_amr_text;
      TextView tvAmrText = ViewBindings.findChildViewById(rootView, id);
      if (tvAmrText == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tv_know_more;
      TextView tvKnowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowMore == null) {
        break missingId;
      }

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

      id = R.id.tv_tb_points;
      TextView tvTbPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvTbPoints == null) {
        break missingId;
      }

      id = R.id.ns_scrollview;
      NestedScrollView nsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nsScrollview == null) {
        break missingId;
      }

      id = R.id.rv_pelrolia_home;
      RecyclerView rvPelroliaHome = ViewBindings.findChildViewById(rootView, id);
      if (rvPelroliaHome == null) {
        break missingId;
      }

      id = R.id.tv_loyalty_terms;
      TextView tvLoyaltyTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvLoyaltyTerms == null) {
        break missingId;
      }

      id = R.id.tv_call_support;
      TextView tvCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvCallSupport == null) {
        break missingId;
      }

      // This is the last of the eighteen lookups. The return below is reached only when all of
      // them found a view.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast again here and passed both as the binding root and as clContainer.
      return new LoyaltyRewardsHomeBinding((CoordinatorLayout) rootView, clContainer, appbarLayout, llContainer, binding_clLoyaltyRewardsMemberView, conAmrWidget, tvSolmeNoTitle, tvPoints, tvAmrText, tvTransfer, tvKnowMore, toolbar, ivPelroliaBack, ivKfcLogo, tvTbPoints, nsScrollview, rvPelroliaHome, tvLoyaltyTerms, tvCallSupport, progressBar);
    }
    // Reached only through break. For example, a layout without tv_points leaves id equal to
    // R.id.tv_points, and getResourceName gives a name ending in ":id/tv_points".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first absent view, in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
