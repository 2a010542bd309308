// A view binding as Android's build writes for res/layout/loyalty_error_view.xml.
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
 * Binds the error layout's root, image and three text views. LoyaltyHomeOfferBinding builds one
 * from its included error view, so renaming or removing an id here makes that binding throw too.
 */
public final class LoyaltyErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvExploreMenu;

  private LoyaltyErrorViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty, @NonNull TextView tvTitle, @NonNull TextView tvMsg, @NonNull TextView tvExploreMenu) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvTitle = tvTitle;
    this.tvMsg = tvMsg;
    this.tvExploreMenu = tvExploreMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent and no attaching, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_error_view, parent, false);
    // Attaching happens before bind, so if a child is missing the root is already in parent when
    // the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivEmpty, tvTitle, tvMsg, tvExploreMenu, and the first one not found ends the
    // block with id still set to it; with tv_title and tv_msg both absent, only tv_title is named.
    missingId: {
      id = R.id.iv_empty;
      // findChildViewById searches the root's descendants and returns null, not an exception, when
      // the id is absent, which is what lets each check break out.
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_explore_menu;
      TextView tvExploreMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvExploreMenu == null) {
        break missingId;
      }

      return new LoyaltyErrorViewBinding((LinearLayout) rootView, ivEmpty, tvTitle, tvMsg, tvExploreMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
