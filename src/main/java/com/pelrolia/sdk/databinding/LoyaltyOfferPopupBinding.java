// A view binding as Android's build writes for res/layout/loyalty_offer_popup.xml.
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
 * Binds loyalty_offer_popup: a LinearLayout root and thirteen required children, five ImageViews,
 * five TextViews and three LinearLayouts. Construction succeeds only if all thirteen are found
 * with those types.
 */
public final class LoyaltyOfferPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivProduct;

  /**
   * An ImageView field despite the tv prefix, so bind needs the view with id tv_free_icon to be an
   * ImageView, and setText is not available on it.
   */
  @NonNull
  public final ImageView tvFreeIcon;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvRewardsPoints;

  @NonNull
  public final LinearLayout llOfferDetails;

  @NonNull
  public final TextView tvViewMore;

  @NonNull
  public final TextView tvErrorDesc;

  @NonNull
  public final LinearLayout clRedeemOffer;

  @NonNull
  public final ImageView ivElementLeft;

  /**
   * Typed LinearLayout, so the view at cl_timer_view must be a LinearLayout or a subclass for bind
   * to succeed. tvTimerValue is looked up separately from the root, not through this field.
   */
  @NonNull
  public final LinearLayout clTimerView;

  @NonNull
  public final TextView tvTimerValue;

  @NonNull
  public final ImageView ivElementRight;

  /**
   * Takes fourteen references in field order. bind supplies them after its null checks, and
   * nothing here checks them again.
   */
  private LoyaltyOfferPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCross, @NonNull ImageView ivProduct, @NonNull ImageView tvFreeIcon, @NonNull TextView tvProductName, @NonNull TextView tvRewardsPoints, @NonNull LinearLayout llOfferDetails, @NonNull TextView tvViewMore, @NonNull TextView tvErrorDesc, @NonNull LinearLayout clRedeemOffer, @NonNull ImageView ivElementLeft, @NonNull LinearLayout clTimerView, @NonNull TextView tvTimerValue, @NonNull ImageView ivElementRight) {
    this.rootView = rootView;
    this.ivCross = ivCross;
    this.ivProduct = ivProduct;
    this.tvFreeIcon = tvFreeIcon;
    this.tvProductName = tvProductName;
    this.tvRewardsPoints = tvRewardsPoints;
    this.llOfferDetails = llOfferDetails;
    this.tvViewMore = tvViewMore;
    this.tvErrorDesc = tvErrorDesc;
    this.clRedeemOffer = clRedeemOffer;
    this.ivElementLeft = ivElementLeft;
    this.clTimerView = clTimerView;
    this.tvTimerValue = tvTimerValue;
    this.ivElementRight = ivElementRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyOfferPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyOfferPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind needs. When
    // attachToParent is true the root is added next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.loyalty_offer_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyOfferPopupBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. The thirteen lookups stop at the first null, so the
    // message names the earliest missing id in this order. For example, a missing tv_error_desc
    // stops the run at the eighth lookup, and cl_redeem_offer onward are never checked.
    int id;
    missingId: {
      id = R.id.iv_cross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }
      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }
      id = R.id.tv_free_icon;
      // Assignment casts the generic result to ImageView, so a TextView at tv_free_icon throws
      // ClassCastException here rather than reaching the missing-id message.
      ImageView tvFreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeIcon == null) {
        break missingId;
      }
      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }
      id = R.id.tv_rewards_points;
      TextView tvRewardsPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsPoints == null) {
        break missingId;
      }
      id = R.id.ll_offer_details;
      LinearLayout llOfferDetails = ViewBindings.findChildViewById(rootView, id);
      if (llOfferDetails == null) {
        break missingId;
      }
      id = R.id.tv_view_more;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }
      id = R.id.tv_error_desc;
      TextView tvErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDesc == null) {
        break missingId;
      }
      id = R.id.cl_redeem_offer;
      LinearLayout clRedeemOffer = ViewBindings.findChildViewById(rootView, id);
      if (clRedeemOffer == null) {
        break missingId;
      }
      id = R.id.iv_element_left;
      ImageView ivElementLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivElementLeft == null) {
        break missingId;
      }
      id = R.id.cl_timer_view;
      LinearLayout clTimerView = ViewBindings.findChildViewById(rootView, id);
      if (clTimerView == null) {
        break missingId;
      }
      id = R.id.tv_timer_value;
      TextView tvTimerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerValue == null) {
        break missingId;
      }
      id = R.id.iv_element_right;
      ImageView ivElementRight = ViewBindings.findChildViewById(rootView, id);
      if (ivElementRight == null) {
        break missingId;
      }

      // Casts the root, which throws ClassCastException unless it is a LinearLayout.
      return new LoyaltyOfferPopupBinding((LinearLayout) rootView, ivCross, ivProduct, tvFreeIcon, tvProductName, tvRewardsPoints, llOfferDetails, tvViewMore, tvErrorDesc, clRedeemOffer, ivElementLeft, clTimerView, tvTimerValue, ivElementRight);
    }
    // getResourceName turns the failing id into a name of the form package:id/tv_error_desc for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
