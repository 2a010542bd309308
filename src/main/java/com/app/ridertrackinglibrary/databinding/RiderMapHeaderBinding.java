// A view binding as Android's build writes for res/layout/rider_map_header.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
/**
 * Exposes the three ImageViews of rider_map_header, each located under the LinearLayout root by
 * bind.
 */
public final class RiderMapHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, matching the lookup in bind; a view of another type under R.id.btn_home
   * makes that assignment throw ClassCastException.
   */
  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final ImageView btnHelp;

  private RiderMapHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnHome, @NonNull ImageView btnRefresh, @NonNull ImageView btnHelp) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnRefresh = btnRefresh;
    this.btnHelp = btnHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, addView is called on parent directly, so parent must be non-null
   * in that case.
   */
  @NonNull
  public static RiderMapHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_map_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The three ids are checked in the order btn_home, btn_refresh, btn_help, and only the first
    // missing one is reported.
    missingId: {
      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_help;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      // Reached only when all three icons were found; the root is cast to LinearLayout, not looked
      // up.
      return new RiderMapHeaderBinding((LinearLayout) rootView, btnHome, btnRefresh, btnHelp);
    }
    // Example: if btn_refresh is absent, id is R.id.btn_refresh here and btn_help is never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
