// A view binding as Android's build writes for res/layout/layout_map_no_results.xml.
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
 * Binding for a LinearLayout root with a message and two text buttons. It is built only through
 * bind, which requires all three children.
 */
public final class LayoutMapNoResultsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final android.widget.TextView btnNo;

  @NonNull
  public final android.widget.TextView btnYes;

  private LayoutMapNoResultsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout container, @NonNull android.widget.TextView tvMessage, @NonNull android.widget.TextView btnNo, @NonNull android.widget.TextView btnYes) {
    this.rootView = rootView;
    this.container = container;
    this.tvMessage = tvMessage;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that root stays the inflated layout. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_map_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapNoResultsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv_message, btn_no, btn_yes. The first one that is missing breaks
    // out with its id still stored in id.
    missingId: {
      android.widget.LinearLayout container = (android.widget.LinearLayout) rootView;
      id = R.id.tv_message;
      android.widget.TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      // Reassigning id before each lookup is what lets the exception name the view that was
      // missing.
      id = R.id.btn_no;
      android.widget.TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }
      id = R.id.btn_yes;
      android.widget.TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }
      return new LayoutMapNoResultsBinding((android.widget.LinearLayout) rootView, container, tvMessage, btnNo, btnYes);
    }
    // Example: a layout with tv_message and btn_no but no btn_yes ends here with id set to
    // btn_yes, and the exception message gives that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
