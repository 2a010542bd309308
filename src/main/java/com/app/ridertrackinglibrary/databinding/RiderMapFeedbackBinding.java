// A view binding as Android's build writes for res/layout/rider_map_feedback.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.app.ridertrackinglibrary.R;
import java.lang.Override;
/**
 * Binding for rider_map_feedback, a layout made of one TextView root; no child views are resolved.
 */
public final class RiderMapFeedbackBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RiderMapFeedbackBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root is attached with parent.addView only when attachToParent is true, so that
   * case needs a non-null parent.
   */
  @NonNull
  public static RiderMapFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_map_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapFeedbackBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because @NonNull is only an annotation; without this check the
    // cast below would accept null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView fails here with ClassCastException.
    return new RiderMapFeedbackBinding((TextView) rootView);
  }
}
