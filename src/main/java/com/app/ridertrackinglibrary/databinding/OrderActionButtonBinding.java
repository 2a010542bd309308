// A view binding as Android's build writes for res/layout/order_action_button.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binds a FrameLayout root that wraps a single TextView. Because the constructor is private, an
 * instance exists only after bind has found tv_action.
 */
public final class OrderActionButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAction;

  /**
   * Only stores the two references; checking is done in bind.
   */
  private OrderActionButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static OrderActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent for LayoutParams but never lets the inflater attach; addView runs only when
   * attachToParent is true and needs a non-null parent.
   */
  @NonNull
  public static OrderActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the only failure is a missing tv_action, or a ClassCastException if
   * rootView is not a FrameLayout.
   */
  @NonNull
  public static OrderActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The cast ties rootView's type to getRoot's FrameLayout return type.
      return new OrderActionButtonBinding((FrameLayout) rootView, tvAction);
    }
    // Converts the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
