// A view binding as Android's build writes for res/layout/item_store_pin.xml (the store map's vertical store
// row; item_store is the pickup list's row).
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hardees.uae.R;

public final class ItemStoreBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout storeContainer;

  @NonNull
  public final android.widget.ImageView ivStorePin;

  @NonNull
  public final android.widget.TextView tvStoreName;

  @NonNull
  public final android.widget.TextView tvDistance;

  private ItemStoreBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout storeContainer, @NonNull android.widget.ImageView ivStorePin, @NonNull android.widget.TextView tvStoreName, @NonNull android.widget.TextView tvDistance) {
    this.rootView = rootView;
    this.storeContainer = storeContainer;
    this.ivStorePin = ivStorePin;
    this.tvStoreName = tvStoreName;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_store_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      androidx.constraintlayout.widget.ConstraintLayout storeContainer = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      id = R.id.iv_store_pin;
      android.widget.ImageView ivStorePin = ViewBindings.findChildViewById(rootView, id);
      if (ivStorePin == null) {
        break missingId;
      }
      id = R.id.tv_store_name;
      android.widget.TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }
      id = R.id.tv_distance;
      android.widget.TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }
      return new ItemStoreBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, storeContainer, ivStorePin, tvStoreName, tvDistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
