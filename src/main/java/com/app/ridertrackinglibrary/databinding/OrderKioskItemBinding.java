// A view binding as Android's build writes for res/layout/order_kiosk_item.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binds a LinearLayout row with an icon, a badge, three texts, a time text, a close icon and an
 * included time box. Every field is final and set only through bind.
 */
public final class OrderKioskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrderStatusIcon;

  /**
   * Looked up by tv_kiosk_badge as a required view, so a layout without that badge fails bind.
   */
  @NonNull
  public final TextView tvKioskBadge;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderStatusSubText;

  /**
   * Found by tv_info_or_warning; bind requires it like every other field, so the view must be
   * present in the layout.
   */
  @NonNull
  public final TextView tvInfoOrWarning;

  /**
   * A TextView separate from the included timeBox below; the two are found by different IDs.
   */
  @NonNull
  public final TextView tvTimeBox;

  @NonNull
  public final ImageView ivClose;

  /**
   * The included time box, held as its binding so its inner views are reached through its fields.
   */
  @NonNull
  public final OrderTimeBoxBinding timeBox;

  /**
   * Takes the sub-binding already built by bind, along with the seven plain views.
   */
  private OrderKioskItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOrderStatusIcon, @NonNull TextView tvKioskBadge, @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderStatusSubText, @NonNull TextView tvInfoOrWarning, @NonNull TextView tvTimeBox, @NonNull ImageView ivClose, @NonNull OrderTimeBoxBinding timeBox) {
    this.rootView = rootView;
    this.ivOrderStatusIcon = ivOrderStatusIcon;
    this.tvKioskBadge = tvKioskBadge;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderStatusSubText = tvOrderStatusSubText;
    this.tvInfoOrWarning = tvInfoOrWarning;
    this.tvTimeBox = tvTimeBox;
    this.ivClose = ivClose;
    this.timeBox = timeBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static OrderKioskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for LayoutParams. The row is added with addView only when
   * attachToParent is true, and that requires a non-null parent.
   */
  @NonNull
  public static OrderKioskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_kiosk_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eight lookups in order and reports the first one missing. Several IDs have the same names
   * as in the delivery row's binding; each lookup searches only under this rootView.
   */
  @NonNull
  public static OrderKioskItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing ID and skips the constructor call at the end of the block.
    missingId: {
      // Looked up first, so if the row lacks several views, the error names the earliest in this
      // order.
      id = R.id.iv_order_status_icon;
      ImageView ivOrderStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_kiosk_badge;
      TextView tvKioskBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvKioskBadge == null) {
        break missingId;
      }

      id = R.id.tv_order_status;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_order_status_sub_text;
      TextView tvOrderStatusSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusSubText == null) {
        break missingId;
      }

      id = R.id.tv_info_or_warning;
      TextView tvInfoOrWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoOrWarning == null) {
        break missingId;
      }

      id = R.id.tv_time_box;
      TextView tvTimeBox = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBox == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The included layout is found as a plain View first, because its root type comes from its
      // own layout file.
      id = R.id.time_box;
      View timeBox = ViewBindings.findChildViewById(rootView, id);
      if (timeBox == null) {
        break missingId;
      }
      // This bind runs immediately, and any exception from it propagates before the constructor
      // below is reached.
      OrderTimeBoxBinding binding_timeBox = OrderTimeBoxBinding.bind(timeBox);

      // The cast requires rootView to be a LinearLayout, which matches getRoot's return type.
      return new OrderKioskItemBinding((LinearLayout) rootView, ivOrderStatusIcon, tvKioskBadge, tvOrderStatus, tvOrderStatusSubText, tvInfoOrWarning, tvTimeBox, ivClose, binding_timeBox);
    }
    // Resolves the failing ID to its resource name for the exception message, so the error names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
