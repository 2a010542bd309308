// A view binding as Android's build writes for res/layout/loyalty_voucher_item.xml.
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
 * Gives typed access to the voucher row's root LinearLayout and six views inside it, all found
 * once by bind; the constructor is private, so every instance comes from bind with each field set
 * to a view that was actually found.
 */
public final class LoyaltyVoucherItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout there, so a root of any other class makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVoucherTitle;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView tvCouponTag;

  @NonNull
  public final TextView tvCouponCode;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvApplyNow;

  private LoyaltyVoucherItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVoucherTitle, @NonNull ImageView ivInfo, @NonNull TextView tvCouponTag, @NonNull TextView tvCouponCode, @NonNull TextView tvCopy, @NonNull TextView tvApplyNow) {
    this.rootView = rootView;
    this.tvVoucherTitle = tvVoucherTitle;
    this.ivInfo = ivInfo;
    this.tvCouponTag = tvCouponTag;
    this.tvCouponCode = tvCouponCode;
    this.tvCopy = tvCopy;
    this.tvApplyNow = tvApplyNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyVoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build LayoutParams from, so the root's layout_*
    // attributes in the XML are dropped and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, not the parent;
    // the parent still supplies LayoutParams, and addView attaches the view only when asked.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.loyalty_voucher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyVoucherItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view not
    // found, in the order below; findChildViewById searches the root's children, not the root
    // itself.
    missingId: {
      id = R.id.tv_voucher_title;
      TextView tvVoucherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherTitle == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tv_coupon_tag;
      TextView tvCouponTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTag == null) {
        break missingId;
      }

      id = R.id.tv_coupon_code;
      TextView tvCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCode == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_apply_now;
      TextView tvApplyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyNow == null) {
        break missingId;
      }

      return new LoyaltyVoucherItemBinding((LinearLayout) rootView, tvVoucherTitle, ivInfo, tvCouponTag, tvCouponCode, tvCopy, tvApplyNow);
    }
    // Reached only through a break; e.g. if both tv_copy and tv_apply_now are absent, the message
    // names only tv_copy, which is checked first, using its full package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
