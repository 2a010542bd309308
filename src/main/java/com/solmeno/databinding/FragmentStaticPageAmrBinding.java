// A view binding as Android's build writes for res/layout/fragment_static_page_amr.xml.
package com.solmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solmeno.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Holds typed references to the views of the static-page layout. Instances come only from bind,
 * which checks each child id before calling the private constructor.
 */
public final class FragmentStaticPageAmrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind passes the root view for both this field and rootView, so the two always refer to the
   * same object.
   */
  @NonNull
  public final ConstraintLayout clStaticContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvToolbarMessage;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final FrameLayout webviewContainer;

  private FragmentStaticPageAmrBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clStaticContainer, @NonNull ImageView ivBack, @NonNull ImageView ivSetting, @NonNull TextView tvToolbarMessage, @NonNull TextView tvToolbarTitle, @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.clStaticContainer = clStaticContainer;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.tvToolbarMessage = tvToolbarMessage;
    this.tvToolbarTitle = tvToolbarTitle;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticPageAmrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticPageAmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and the addView below does the attaching. This
    // way bind receives the root view itself, not the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.fragment_static_page_amr, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaticPageAmrBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: a failed lookup breaks out with id still holding the missing view's id, so
    // the code after the block can name it.
    missingId: {
      // clStaticContainer needs no lookup here because it is the root itself.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_message;
      TextView tvToolbarMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarMessage == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.webviewContainer;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with ClassCastException.
      return new FragmentStaticPageAmrBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ivBack, ivSetting, tvToolbarMessage, tvToolbarTitle, webviewContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
