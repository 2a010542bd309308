// A view binding as Android's build writes for res/layout/layout_map_qr.xml.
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
 * Holds the three views of layout_map_qr that bind finds. container is the root FrameLayout
 * itself, so container and getRoot() return the same object.
 */
public final class LayoutMapQrBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final com.torlevex.qr.ui.QRCodeReaderView qrReaderView;

  @NonNull
  public final android.widget.TextView btnStoreManually;

  private LayoutMapQrBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout container, @NonNull com.torlevex.qr.ui.QRCodeReaderView qrReaderView, @NonNull android.widget.TextView btnStoreManually) {
    this.rootView = rootView;
    this.container = container;
    this.qrReaderView = qrReaderView;
    this.btnStoreManually = btnStoreManually;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here. When attachToParent is true the root is added
    // afterwards, so parent must then be non-null or the addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_map_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapQrBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // naming the first view that was not found, and the views after it are not searched.
    missingId: {
      // The root must be a FrameLayout, or this cast throws a ClassCastException before any id is
      // checked.
      android.widget.FrameLayout container = (android.widget.FrameLayout) rootView;
      id = R.id.qr_reader_view;
      com.torlevex.qr.ui.QRCodeReaderView qrReaderView = ViewBindings.findChildViewById(rootView, id);
      if (qrReaderView == null) {
        break missingId;
      }
      id = R.id.btnStoreManually;
      android.widget.TextView btnStoreManually = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreManually == null) {
        break missingId;
      }
      return new LayoutMapQrBinding((android.widget.FrameLayout) rootView, container, qrReaderView, btnStoreManually);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with qr_reader_view absent the message ends in that id's full resource name,
    // and btnStoreManually is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
