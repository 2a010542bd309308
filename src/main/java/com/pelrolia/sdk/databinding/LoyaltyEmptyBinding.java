// A view binding as Android's build writes for res/layout/loyalty_empty.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds only the root FrameLayout of the empty-state layout; with no child fields there are no id
 * lookups in bind.
 */
public final class LoyaltyEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoyaltyEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only and adds the root manually when asked, so a
    // null parent must come with attachToParent false.
    View root = inflater.inflate(R.layout.loyalty_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyEmptyBinding bind(@NonNull View rootView) {
    // With no children to find, the only failures are a null view, reported as rootView, and a
    // root that is not a FrameLayout, which fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoyaltyEmptyBinding((FrameLayout) rootView);
  }
}
