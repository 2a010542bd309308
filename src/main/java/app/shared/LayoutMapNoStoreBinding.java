// A view binding as Android's build writes for res/layout/layout_map_no_store.xml.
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
 * Binding for a LinearLayout root with a single required text view; it is created only through
 * bind.
 */
public final class LayoutMapNoStoreBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.TextView tvNoStore;

  private LayoutMapNoStoreBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout container, @NonNull android.widget.TextView tvNoStore) {
    this.rootView = rootView;
    this.container = container;
    this.tvNoStore = tvNoStore;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapNoStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapNoStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView by hand keeps the return value
    // as the inflated root. With a null parent, attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_map_no_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapNoStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root must be a LinearLayout, or this cast throws ClassCastException before any lookup
      // runs.
      android.widget.LinearLayout container = (android.widget.LinearLayout) rootView;
      id = R.id.tv_no_store;
      android.widget.TextView tvNoStore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStore == null) {
        break missingId;
      }
      return new LayoutMapNoStoreBinding((android.widget.LinearLayout) rootView, container, tvNoStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached when tv_no_store is missing; getResourceName turns id into the name shown in the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
