// A view binding as Android's build writes for res/layout/bottom_sheet_order_not_delivered.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Typed access to the order-not-delivered bottom sheet's views: the root LinearLayout, the cancel,
 * call-rider and contact buttons, a title text and a plain spacer view; bind fails unless all five
 * are found.
 */
public final class BottomSheetOrderNotDeliveredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCallRider;

  @NonNull
  public final Button btnContact;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSpace;

  /**
   * Private, so a binding exists only after bind has located every view it takes.
   */
  private BottomSheetOrderNotDeliveredBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnCallRider, @NonNull Button btnContact, @NonNull TextView tvTitle, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCallRider = btnCallRider;
    this.btnContact = btnContact;
    this.tvTitle = tvTitle;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrderNotDeliveredBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOrderNotDeliveredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching happens below when asked; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_order_not_delivered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrderNotDeliveredBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break exits with id holding the first missing view,
    // checked as cancel, call rider, contact, title, then space.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_call_rider;
      Button btnCallRider = ViewBindings.findChildViewById(rootView, id);
      if (btnCallRider == null) {
        break missingId;
      }

      id = R.id.btn_contact;
      Button btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_space;
      // Looked up as a plain View, so any view type with this id satisfies it.
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; a different root throws
      // ClassCastException.
      return new BottomSheetOrderNotDeliveredBinding((LinearLayout) rootView, btnCancel, btnCallRider, btnContact, tvTitle, viewSpace);
    }
    // Reached only after a break; the id's resource name makes the message say which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
