// A view binding as Android's build writes for res/layout/loyalty_replace_coupon.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds loyalty_replace_coupon: a LinearLayout root with four required TextViews, tvOops, tvMsg,
 * tvReplace and tvCancel.
 */
public final class LoyaltyReplaceCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOops;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private constructor, so only bind creates instances, after finding all four views.
   */
  private LoyaltyReplaceCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOops, @NonNull TextView tvMsg, @NonNull TextView tvReplace, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvOops = tvOops;
    this.tvMsg = tvMsg;
    this.tvReplace = tvReplace;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyReplaceCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyReplaceCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root. attachToParent then adds it to parent,
    // which must not be null in that case.
    View root = inflater.inflate(R.layout.loyalty_replace_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyReplaceCouponBinding bind(@NonNull View rootView) {
    // id is set before each of the four lookups, in the order tv_oops, tv_msg, tv_replace,
    // tv_cancel, and a break leaves the one that failed. So with only tv_cancel missing, the first
    // three pass and the message names tv_cancel.
    int id;
    missingId: {
      id = R.id.tv_oops;
      TextView tvOops = ViewBindings.findChildViewById(rootView, id);
      if (tvOops == null) {
        break missingId;
      }
      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }
      id = R.id.tv_replace;
      // Any TextView subclass, a Button for example, passes this typed lookup; other view classes
      // throw ClassCastException on assignment.
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LoyaltyReplaceCouponBinding((LinearLayout) rootView, tvOops, tvMsg, tvReplace, tvCancel);
    }
    // Builds the exception message from the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
