// A view binding as Android's build writes for res/layout/rider_delivered_error_block.xml.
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
 * Binds one TextView, error_text, under a LinearLayout root, so a caller can reach it without its
 * own findViewById.
 */
public final class RiderDeliveredErrorBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null on a built binding, since bind throws when error_text is absent.
   */
  @NonNull
  public final TextView errorText;

  private RiderDeliveredErrorBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDeliveredErrorBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDeliveredErrorBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so it returns the inflated root itself.
    // attachToParent is then applied by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rider_delivered_error_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredErrorBlockBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break means error_text was not found under rootView.
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // This assumes rootView is a LinearLayout; otherwise ClassCastException is thrown.
      return new RiderDeliveredErrorBlockBinding((LinearLayout) rootView, errorText);
    }
    // The exception is a NullPointerException whose message carries the missing view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
