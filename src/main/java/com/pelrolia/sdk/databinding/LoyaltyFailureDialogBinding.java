// A view binding as Android's build writes for res/layout/loyalty_failure_dialog.xml.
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
 * Binds the failure dialog layout's root and five text views, found once in bind so callers use
 * the fields directly.
 */
public final class LoyaltyFailureDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOops;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvGotIt;

  private LoyaltyFailureDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOops, @NonNull TextView tvSubTitle, @NonNull TextView tvMsg, @NonNull TextView tvTerms, @NonNull TextView tvGotIt) {
    this.rootView = rootView;
    this.tvOops = tvOops;
    this.tvSubTitle = tvSubTitle;
    this.tvMsg = tvMsg;
    this.tvTerms = tvTerms;
    this.tvGotIt = tvGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyFailureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent and no attaching, so the root has no container layout params
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyFailureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_failure_dialog, parent, false);
    // The root joins parent before bind runs; attachToParent true needs a non-null parent, and a
    // bind failure leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyFailureDialogBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order from tv_oops to tv_got_it, each setting id first, so a break
    // leaves id on the first missing view; if tv_terms and tv_got_it are both absent, tv_terms is
    // reported.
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
      // tv_msg is also used in the error view layout; the search starts at this root, so only this
      // layout's view is found.
      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }
      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }
      id = R.id.tv_got_it;
      TextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new LoyaltyFailureDialogBinding((LinearLayout) rootView, tvOops, tvSubTitle, tvMsg, tvTerms, tvGotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
