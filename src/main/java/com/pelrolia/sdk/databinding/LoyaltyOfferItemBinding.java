// A view binding as Android's build writes for res/layout/loyalty_offer_item.xml.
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
 * Binds loyalty_offer_item: a LinearLayout root with one ImageView and four TextViews, all
 * required. Every field is final, so the same view objects stay referenced for the binding's life.
 */
public final class LoyaltyOfferItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOffer;

  @NonNull
  public final TextView tvCouponTag;

  @NonNull
  public final TextView tvOfferTitle;

  @NonNull
  public final TextView tvPointsNeeded;

  @NonNull
  public final TextView tvRedeem;

  /**
   * Private; bind passes in only references it has already checked against null.
   */
  private LoyaltyOfferItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOffer, @NonNull TextView tvCouponTag, @NonNull TextView tvOfferTitle, @NonNull TextView tvPointsNeeded, @NonNull TextView tvRedeem) {
    this.rootView = rootView;
    this.ivOffer = ivOffer;
    this.tvCouponTag = tvCouponTag;
    this.tvOfferTitle = tvOfferTitle;
    this.tvPointsNeeded = tvPointsNeeded;
    this.tvRedeem = tvRedeem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root. The attach, if wanted, is
    // done by the addView that follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.loyalty_offer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyOfferItemBinding bind(@NonNull View rootView) {
    // Lookups run iv_offer, tv_coupon_tag, tv_offer_title, tv_points_needed, tv_redeem, and id is
    // reassigned before each. A break therefore carries the first failing id: a layout missing
    // both tv_coupon_tag and tv_redeem reports tv_coupon_tag.
    int id;
    missingId: {
      id = R.id.iv_offer;
      // The generic lookup casts on assignment, so a view of the wrong class at this id throws
      // ClassCastException rather than breaking out.
      ImageView ivOffer = ViewBindings.findChildViewById(rootView, id);
      if (ivOffer == null) {
        break missingId;
      }

      id = R.id.tv_coupon_tag;
      TextView tvCouponTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTag == null) {
        break missingId;
      }

      id = R.id.tv_offer_title;
      TextView tvOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      id = R.id.tv_points_needed;
      TextView tvPointsNeeded = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsNeeded == null) {
        break missingId;
      }

      id = R.id.tv_redeem;
      TextView tvRedeem = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeem == null) {
        break missingId;
      }

      // Casts the root; a root that is not a LinearLayout throws ClassCastException.
      return new LoyaltyOfferItemBinding((LinearLayout) rootView, ivOffer, tvCouponTag, tvOfferTitle, tvPointsNeeded, tvRedeem);
    }
    // Reached only via a break; yields a resource name such as package:id/tv_coupon_tag for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
