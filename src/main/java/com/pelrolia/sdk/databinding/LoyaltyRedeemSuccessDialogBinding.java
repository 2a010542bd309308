// A view binding as Android's build writes for res/layout/loyalty_redeem_success_dialog.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
 * Binds loyalty_redeem_success_dialog: a LinearLayout root with eight required children, among
 * them a LottieAnimationView, so this class needs the Lottie library on the classpath.
 */
public final class LoyaltyRedeemSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Must be a LottieAnimationView or a subclass at lottie_view; a plain ImageView there fails
   * bind's cast with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvSuccessMsg;

  @NonNull
  public final LinearLayout clTimerView;

  @NonNull
  public final TextView tvTimerValue;

  @NonNull
  public final TextView tvCouponCode;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final TextView tvGotIt;

  /**
   * Private; bind hands over eight children it has already found.
   */
  private LoyaltyRedeemSuccessDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull LottieAnimationView lottieView, @NonNull TextView tvSuccessMsg, @NonNull LinearLayout clTimerView, @NonNull TextView tvTimerValue, @NonNull TextView tvCouponCode, @NonNull ImageView ivCopy, @NonNull TextView tvGotIt) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lottieView = lottieView;
    this.tvSuccessMsg = tvSuccessMsg;
    this.clTimerView = clTimerView;
    this.tvTimerValue = tvTimerValue;
    this.tvCouponCode = tvCouponCode;
    this.ivCopy = ivCopy;
    this.tvGotIt = tvGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the layout root. addView then attaches
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.loyalty_redeem_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding bind(@NonNull View rootView) {
    // The lookup order is iv_close, lottie_view, tv_success_msg, cl_timer_view, tv_timer_value,
    // tv_coupon_code, iv_copy, tv_got_it, and id is set before each. So with iv_copy missing, the
    // first six succeed and the message names iv_copy.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }
      id = R.id.tv_success_msg;
      TextView tvSuccessMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessMsg == null) {
        break missingId;
      }
      id = R.id.cl_timer_view;
      // The generic lookup casts to LinearLayout on assignment, so a different view class at
      // cl_timer_view throws ClassCastException.
      LinearLayout clTimerView = ViewBindings.findChildViewById(rootView, id);
      if (clTimerView == null) {
        break missingId;
      }
      id = R.id.tv_timer_value;
      TextView tvTimerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerValue == null) {
        break missingId;
      }
      id = R.id.tv_coupon_code;
      TextView tvCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCode == null) {
        break missingId;
      }
      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }
      id = R.id.tv_got_it;
      TextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LoyaltyRedeemSuccessDialogBinding((LinearLayout) rootView, ivClose, lottieView, tvSuccessMsg, clTimerView, tvTimerValue, tvCouponCode, ivCopy, tvGotIt);
    }
    // Only reached after a break; produces a name such as package:id/iv_copy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
