// A view binding as Android's build writes for res/layout/order_summary_item.xml.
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
 * Holds a LinearLayout root with two TextViews and two nested bindings found under it. The
 * constructor is private, so instances come only from bind, and bind builds one only after every
 * lookup has succeeded, leaving no field null.
 */
public final class OrderSummaryItemBinding implements ViewBinding {
  /**
   * The view that was passed to bind, whether it came from inflate or from the caller; getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView orderRefText;

  /**
   * This is a whole binding for the info_block child rather than a plain view, so that child's own
   * TextViews are reached through infoBlock.
   */
  @NonNull
  public final OrderTimeBoxBinding infoBlock;

  /**
   * This is the binding for the action_button child, built from that child by
   * OrderActionButtonBinding.bind.
   */
  @NonNull
  public final OrderActionButtonBinding actionButton;

  private OrderSummaryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull TextView orderRefText, @NonNull OrderTimeBoxBinding infoBlock, @NonNull OrderActionButtonBinding actionButton) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.orderRefText = orderRefText;
    this.infoBlock = infoBlock;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root's XML layout parameters are not applied against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, so it returns the inflated root itself,
    // which bind needs. Attaching then happens by hand below. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.order_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSummaryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this labeled block leaves id naming the view
    // that failed. Lookups run in a fixed order (status_text, order_ref_text, info_block,
    // action_button), and only the first missing one is reported.
    missingId: {
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.order_ref_text;
      TextView orderRefText = ViewBindings.findChildViewById(rootView, id);
      if (orderRefText == null) {
        break missingId;
      }

      id = R.id.info_block;
      View infoBlock = ViewBindings.findChildViewById(rootView, id);
      if (infoBlock == null) {
        break missingId;
      }
      // The nested bind can throw on its own, naming a missing id from order_time_box rather than
      // info_block.
      OrderTimeBoxBinding binding_infoBlock = OrderTimeBoxBinding.bind(infoBlock);

      id = R.id.action_button;
      View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      OrderActionButtonBinding binding_actionButton = OrderActionButtonBinding.bind(actionButton);

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new OrderSummaryItemBinding((LinearLayout) rootView, statusText, orderRefText, binding_infoBlock, binding_actionButton);
    }
    // getResourceName turns the number into a name such as package:id/status_text, so the message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
