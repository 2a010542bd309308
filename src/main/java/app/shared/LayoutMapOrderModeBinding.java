// A view binding as Android's build writes for res/layout/layout_map_order_mode.xml.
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
 * Binding for a LinearLayout root with a close icon, a title, a store name, a message and a
 * change-mode button. bind is the only way to build one, and it requires all five children.
 */
public final class LayoutMapOrderModeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the root twice.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.ImageView imgClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvStoreName;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final android.widget.TextView btnChangeOrderMode;

  private LayoutMapOrderModeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout container, @NonNull android.widget.ImageView imgClose, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvStoreName, @NonNull android.widget.TextView tvMessage, @NonNull android.widget.TextView btnChangeOrderMode) {
    this.rootView = rootView;
    this.container = container;
    this.imgClose = imgClose;
    this.tvTitle = tvTitle;
    this.tvStoreName = tvStoreName;
    this.tvMessage = tvMessage;
    this.btnChangeOrderMode = btnChangeOrderMode;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapOrderModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapOrderModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps root as the inflated layout.
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_map_order_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapOrderModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view error.
      android.widget.LinearLayout container = (android.widget.LinearLayout) rootView;
      // Five lookups run in a fixed order: imgClose, tv_title, tv_store_name, tv_message,
      // btnChangeOrderMode. Each sets id first, so a break leaves id naming the view that failed.
      id = R.id.imgClose;
      android.widget.ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }
      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_store_name;
      android.widget.TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }
      id = R.id.tv_message;
      android.widget.TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      id = R.id.btnChangeOrderMode;
      // Example: if every view except btnChangeOrderMode is present, this lookup returns null, the
      // block breaks with id holding R.id.btnChangeOrderMode, and the exception reports that name.
      android.widget.TextView btnChangeOrderMode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeOrderMode == null) {
        break missingId;
      }
      return new LayoutMapOrderModeBinding((android.widget.LinearLayout) rootView, container, imgClose, tvTitle, tvStoreName, tvMessage, btnChangeOrderMode);
    }
    // getResourceName turns the id into its full package:type/entry name for the message; this
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
