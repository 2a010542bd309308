// A view binding as Android's build writes for res/layout/rider_delivered_info_panel.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;

/**
 * Exposes only its LinearLayout root. No child ids are looked up, so bind succeeds for any
 * non-null LinearLayout.
 */
public final class RiderDeliveredInfoPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RiderDeliveredInfoPanelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDeliveredInfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDeliveredInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root rather than parent. The optional
    // attach below needs parent to be non-null.
    View root = inflater.inflate(R.layout.rider_delivered_info_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredInfoPanelBinding bind(@NonNull View rootView) {
    // This is the only validation on rootView. Without it, a null root would surface only later,
    // through getRoot's callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view passed in is not a LinearLayout.
    return new RiderDeliveredInfoPanelBinding((LinearLayout) rootView);
  }
}
