// A view binding as Android's build writes for res/layout/rider_map_message.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
/**
 * Holds the two TextViews of rider_map_message, found under its LinearLayout root once in bind.
 */
public final class RiderMapMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.top_message_view; it is checked first, so it is the one reported when both
   * message views are missing.
   */
  @NonNull
  public final TextView topMessageView;

  @NonNull
  public final TextView bottomMessageView;

  private RiderMapMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView topMessageView, @NonNull TextView bottomMessageView) {
    this.rootView = rootView;
    this.topMessageView = topMessageView;
    this.bottomMessageView = bottomMessageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload calls this with a null parent and false; passing true needs a real
   * parent because addView is called on it.
   */
  @NonNull
  public static RiderMapMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_map_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the error path after the block can name whichever
    // view was absent.
    missingId: {
      id = R.id.top_message_view;
      TextView topMessageView = ViewBindings.findChildViewById(rootView, id);
      if (topMessageView == null) {
        break missingId;
      }

      id = R.id.bottom_message_view;
      TextView bottomMessageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageView == null) {
        break missingId;
      }

      // The root is cast, not searched, so it must be a LinearLayout.
      return new RiderMapMessageBinding((LinearLayout) rootView, topMessageView, bottomMessageView);
    }
    // Example: a layout missing bottom_message_view reaches here with id equal to
    // R.id.bottom_message_view, so the message ends in id/bottom_message_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
