// A view binding as Android's build writes for res/layout/solme_no_points_item.xml.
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
 * Gives typed access to a points row's root LinearLayout and four views inside it, resolved once
 * by bind; the private constructor means each field holds a view that was found.
 */
public final class SolmeNoPointsItemBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  private SolmeNoPointsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull LinearLayout llText, @NonNull TextView tvTitle, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llText = llText;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolmeNoPointsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its layout_* attributes and must
    // be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolmeNoPointsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this row's root, not the parent, whose only role
    // here is to build LayoutParams; addView attaches it when asked, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.solme_no_points_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolmeNoPointsItemBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that finds nothing breaks out with id still set to it; findChildViewById
    // looks only among the root's children.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // All four views were found, so every constructor argument is non-null.
      return new SolmeNoPointsItemBinding((LinearLayout) rootView, ivIcon, llText, tvTitle, tvDescription);
    }
    // E.g. a layout missing ll_text and tv_title reports ll_text, checked second, by its
    // package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
