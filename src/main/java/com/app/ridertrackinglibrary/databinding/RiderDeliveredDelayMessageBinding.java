// A view binding as Android's build writes for res/layout/rider_delivered_delay_message.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Exposes an inner LinearLayout and a TextView under a LinearLayout root. The root and
 * delayMessageLayout are separate views with the same type.
 */
public final class RiderDeliveredDelayMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id delay_message_layout under the root; it is distinct from rootView, which
   * findChildViewById does not check against that id.
   */
  @NonNull
  public final LinearLayout delayMessageLayout;

  @NonNull
  public final TextView delayMessageText;

  private RiderDeliveredDelayMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout delayMessageLayout, @NonNull TextView delayMessageText) {
    this.rootView = rootView;
    this.delayMessageLayout = delayMessageLayout;
    this.delayMessageText = delayMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer root, not delayMessageLayout.
    return rootView;
  }

  @NonNull
  public static RiderDeliveredDelayMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDeliveredDelayMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's root rather than parent, which bind requires. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.rider_delivered_delay_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredDelayMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names delay_message_layout or
    // delay_message_text, whichever failed first. The second lookup runs only if the first
    // succeeded.
    missingId: {
      id = R.id.delay_message_layout;
      LinearLayout delayMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (delayMessageLayout == null) {
        break missingId;
      }

      id = R.id.delay_message_text;
      TextView delayMessageText = ViewBindings.findChildViewById(rootView, id);
      if (delayMessageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new RiderDeliveredDelayMessageBinding((LinearLayout) rootView, delayMessageLayout, delayMessageText);
    }
    // The resource name, not the raw number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
