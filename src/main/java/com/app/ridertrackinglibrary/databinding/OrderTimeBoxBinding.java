// A view binding as Android's build writes for res/layout/order_time_box.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binds a FrameLayout root to one LinearLayout and two TextViews found under it.
 * OrderSummaryItemBinding.bind builds one of these from its info_block child, so that child is the
 * rootView here.
 */
public final class OrderTimeBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llTimeBox;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private OrderTimeBoxBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llTimeBox, @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.llTimeBox = llTimeBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Returns FrameLayout rather than plain View, so callers need no cast to use the root's type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTimeBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, exactly as the three-argument form does with
    // null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTimeBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than parent. attachToParent
    // is honoured afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.order_time_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTimeBoxBinding bind(@NonNull View rootView) {
    int id;
    // The order is ll_time_box, then title_view, then subtitle_view. A break leaves id at the
    // first one not found, and the later ones are never searched.
    missingId: {
      id = R.id.ll_time_box;
      LinearLayout llTimeBox = ViewBindings.findChildViewById(rootView, id);
      if (llTimeBox == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // rootView must really be a FrameLayout, or this cast throws ClassCastException.
      return new OrderTimeBoxBinding((FrameLayout) rootView, llTimeBox, titleView, subtitleView);
    }
    // A missing view is reported by throwing NullPointerException with the resource name; bind
    // never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
