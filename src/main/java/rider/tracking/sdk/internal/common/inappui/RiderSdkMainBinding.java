// A view binding as Android's build writes for res/layout/rider_sdk_main.xml.
package rider.tracking.sdk.internal.common.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed access to rider_sdk_main: a FrameLayout root and the FrameLayout child found under
 * hostFragmentContainerId.
 */
public final class RiderSdkMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout hostFragmentContainerId;

  private RiderSdkMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout hostFragmentContainerId) {
    this.rootView = rootView;
    this.hostFragmentContainerId = hostFragmentContainerId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderSdkMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: no parent, so the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderSdkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching, so the parent's layout params apply
    // and bind gets the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.rider_sdk_main, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderSdkMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break to one error path, with id still holding the
    // missing view's id.
    missingId: {
      id = R.id.hostFragmentContainerId;
      // Searches the views below rootView.
      FrameLayout hostFragmentContainerId = ViewBindings.findChildViewById(rootView, id);
      if (hostFragmentContainerId == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; another root type throws
      // ClassCastException.
      return new RiderSdkMainBinding((FrameLayout) rootView, hostFragmentContainerId);
    }
    // The full resource name makes the message say which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
