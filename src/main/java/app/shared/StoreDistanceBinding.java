// A view binding as Android's build writes for res/layout/store_distance.xml.
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hardees.uae.R;

/**
 * Holds typed references to the three child views of store_distance, with the LinearLayout root
 * kept privately for getRoot. bind fills all three or throws.
 */
public final class StoreDistanceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout distanceBackground;

  @NonNull
  public final android.widget.ImageView storeIcon;

  @NonNull
  public final android.widget.TextView distanceText;

  private StoreDistanceBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout distanceBackground, @NonNull android.widget.ImageView storeIcon, @NonNull android.widget.TextView distanceText) {
    this.rootView = rootView;
    this.distanceBackground = distanceBackground;
    this.storeIcon = storeIcon;
    this.distanceText = distanceText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand when requested, so the binding always
    // starts from the layout's own root. Passing attachToParent as true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.store_distance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreDistanceBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block, and id still holds that view's id for
    // the exception message.
    missingId: {
      // Unlike the store card binding, the root is not one of the bound views: distance_background
      // is looked up as a descendant.
      id = R.id.distance_background;
      android.widget.LinearLayout distanceBackground = ViewBindings.findChildViewById(rootView, id);
      if (distanceBackground == null) {
        break missingId;
      }
      id = R.id.store_icon;
      android.widget.ImageView storeIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeIcon == null) {
        break missingId;
      }
      id = R.id.distance_text;
      android.widget.TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new StoreDistanceBinding((android.widget.LinearLayout) rootView, distanceBackground, storeIcon, distanceText);
    }
    // The first missing view in the order background, icon, text is the one named, and the lookup
    // stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
