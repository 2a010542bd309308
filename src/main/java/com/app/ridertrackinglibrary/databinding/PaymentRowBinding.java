// A view binding as Android's build writes for res/layout/payment_row.xml.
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
 * Gives typed access to an ImageView and a TextView under a LinearLayout root. It can be built
 * from a freshly inflated layout or from an existing view passed to bind.
 */
public final class PaymentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextView tvPhoneNumber;

  private PaymentRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlag, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the inflated root itself, which bind needs as
    // rootView. Passing true would make it return parent instead.
    View root = inflater.inflate(R.layout.payment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentRowBinding bind(@NonNull View rootView) {
    int id;
    // If iv_flag is missing, tv_phone_number is not searched at all, and id still holds iv_flag's
    // id when control reaches the throw.
    missingId: {
      id = R.id.iv_flag;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id, which is why each result is tested.
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // This assumes the layout's root is a LinearLayout; any other type throws ClassCastException
      // here.
      return new PaymentRowBinding((LinearLayout) rootView, ivFlag, tvPhoneNumber);
    }
    // Turns the numeric id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
