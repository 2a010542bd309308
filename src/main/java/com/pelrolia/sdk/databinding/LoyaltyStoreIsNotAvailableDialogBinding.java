// A view binding as Android's build writes for res/layout/loyalty_store_is_not_available_dialog.xml.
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
 * Holds typed references to the five child views of a layout whose root is a LinearLayout. Only
 * bind can create it, and it does so only when all five views are found.
 */
public final class LoyaltyStoreIsNotAvailableDialogBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOops;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final ImageView ivTerms;

  @NonNull
  public final TextView tvGotIt;

  private LoyaltyStoreIsNotAvailableDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOops, @NonNull TextView tvSubTitle, @NonNull TextView tvMsg, @NonNull ImageView ivTerms, @NonNull TextView tvGotIt) {
    this.rootView = rootView;
    this.tvOops = tvOops;
    this.tvSubTitle = tvSubTitle;
    this.tvMsg = tvMsg;
    this.ivTerms = ivTerms;
    this.tvGotIt = tvGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach the view, so the returned view is always the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.loyalty_store_is_not_available_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyStoreIsNotAvailableDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_oops;
      TextView tvOops = ViewBindings.findChildViewById(rootView, id);
      if (tvOops == null) {
        break missingId;
      }
      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }
      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }
      id = R.id.iv_terms;
      ImageView ivTerms = ViewBindings.findChildViewById(rootView, id);
      if (ivTerms == null) {
        break missingId;
      }
      id = R.id.tv_got_it;
      TextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every lookup succeeds. A root of another type
      // throws ClassCastException here.
      return new LoyaltyStoreIsNotAvailableDialogBinding((LinearLayout) rootView, tvOops, tvSubTitle, tvMsg, ivTerms, tvGotIt);
    }
    // For example, a layout lacking tv_oops leaves id at R.id.tv_oops, and the message ends with
    // that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
