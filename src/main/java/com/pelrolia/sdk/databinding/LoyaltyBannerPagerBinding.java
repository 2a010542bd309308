// A view binding as Android's build writes for res/layout/loyalty_banner_pager.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.pelrolia.sdk.R;
import com.pelrolia.sdk.presentation.common.LoyaltyPageIndicator;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the banner layout's root, its ViewPager and the custom page indicator, all resolved in
 * bind so later code uses the fields directly.
 */
public final class LoyaltyBannerPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final LoyaltyPageIndicator indicator;

  private LoyaltyBannerPagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewpager, @NonNull LoyaltyPageIndicator indicator) {
    this.rootView = rootView;
    this.viewpager = viewpager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyBannerPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent and no attaching; the caller must then add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyBannerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_banner_pager, parent, false);
    // The root is added before bind checks its children, so a missing child throws after the
    // parent already holds the new view; a null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyBannerPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The viewpager is checked before the indicator, so if both are absent the exception names
      // viewpager.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.indicator;
      LoyaltyPageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type fails with
      // ClassCastException.
      return new LoyaltyBannerPagerBinding((LinearLayout) rootView, viewpager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
