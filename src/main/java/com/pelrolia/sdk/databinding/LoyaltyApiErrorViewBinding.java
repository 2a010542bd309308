// A view binding as Android's build writes for res/layout/loyalty_api_error_view.xml.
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
 * Binds the API error layout's root and its two text views, resolved once at creation;
 * LoyaltyHomeOfferBinding builds one of these from its included api error view.
 */
public final class LoyaltyApiErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApiError;

  @NonNull
  public final TextView tvRefresh;

  private LoyaltyApiErrorViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvApiError, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.tvApiError = tvApiError;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyApiErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout params and attaches the root itself afterwards, before
   * bind runs. So attachToParent true with a null parent throws NullPointerException, and a bind
   * failure leaves the root already added.
   */
  @NonNull
  public static LoyaltyApiErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_api_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyApiErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // first view not found; if both children are missing, tv_api_error is the one reported.
    missingId: {
      id = R.id.tv_api_error;
      TextView tvApiError = ViewBindings.findChildViewById(rootView, id);
      if (tvApiError == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new LoyaltyApiErrorViewBinding((LinearLayout) rootView, tvApiError, tvRefresh);
    }
    // getResourceName turns the numeric id into its resource name so the message names the view,
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
