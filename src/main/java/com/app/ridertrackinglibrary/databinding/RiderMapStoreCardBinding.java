// A view binding as Android's build writes for res/layout/rider_map_store_card.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binds rider_map_store_card: its LinearLayout root and the single required call button.
 */
public final class RiderMapStoreCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCallStore;

  private RiderMapStoreCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnCallStore) {
    this.rootView = rootView;
    this.btnCallStore = btnCallStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapStoreCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapStoreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only contributes layout params. Attaching happens by hand,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rider_map_store_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapStoreCardBinding bind(@NonNull View rootView) {
    int id;
    // Only btn_call_store is required, so the labeled block is exited early only when that button
    // is absent. Reaching the code after the block always means it was missing.
    missingId: {
      id = R.id.btn_call_store;
      Button btnCallStore = ViewBindings.findChildViewById(rootView, id);
      if (btnCallStore == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new RiderMapStoreCardBinding((LinearLayout) rootView, btnCallStore);
    }
    // Reports the missing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
