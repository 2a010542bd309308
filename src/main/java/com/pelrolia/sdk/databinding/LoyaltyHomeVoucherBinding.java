// A view binding as Android's build writes for res/layout/loyalty_home_voucher.xml.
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
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the home voucher section's root, title, voucher list and unlock-more text, looked up once
 * in bind.
 */
public final class LoyaltyHomeVoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVouchersTitle;

  @NonNull
  public final RecyclerView rvVouchers;

  @NonNull
  public final TextView tvUnlockMore;

  private LoyaltyHomeVoucherBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVouchersTitle, @NonNull RecyclerView rvVouchers, @NonNull TextView tvUnlockMore) {
    this.rootView = rootView;
    this.tvVouchersTitle = tvVouchersTitle;
    this.rvVouchers = rvVouchers;
    this.tvUnlockMore = tvUnlockMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyHomeVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent and no attaching, so the root has no container layout params
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyHomeVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_home_voucher, parent, false);
    // Attaching is done here, before bind, so parent must be non-null when attachToParent is true,
    // and a bind failure leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyHomeVoucherBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run title, list, unlock text; each stores its id first so a break leaves
    // id on the first missing view, for example tv_unlock_more alone missing reports
    // tv_unlock_more.
    missingId: {
      id = R.id.tv_vouchers_title;
      TextView tvVouchersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVouchersTitle == null) {
        break missingId;
      }

      id = R.id.rv_vouchers;
      RecyclerView rvVouchers = ViewBindings.findChildViewById(rootView, id);
      if (rvVouchers == null) {
        break missingId;
      }

      id = R.id.tv_unlock_more;
      TextView tvUnlockMore = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockMore == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new LoyaltyHomeVoucherBinding((LinearLayout) rootView, tvVouchersTitle, rvVouchers, tvUnlockMore);
    }
    // getResourceName turns the failed numeric id into its resource name so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
