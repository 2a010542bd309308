// A view binding as Android's build writes for res/layout/rider_map_store_info.xml.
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
 * Binds rider_map_store_info: the LinearLayout root plus four required children. These are the
 * logo, the name and address text views, and a call control that is an ImageView rather than a
 * Button.
 */
public final class RiderMapStoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStoreLogo;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvStoreAddress;

  @NonNull
  public final ImageView btnCall;

  private RiderMapStoreInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStoreLogo, @NonNull TextView tvStoreName, @NonNull TextView tvStoreAddress, @NonNull ImageView btnCall) {
    this.rootView = rootView;
    this.ivStoreLogo = ivStoreLogo;
    this.tvStoreName = tvStoreName;
    this.tvStoreAddress = tvStoreAddress;
    this.btnCall = btnCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapStoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapStoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; with attachToParent true the view is added below, so parent must
    // not be null then.
    View root = inflater.inflate(R.layout.rider_map_store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapStoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: logo, name, address, call. The first one missing ends the search, so
    // only one missing id is ever reported even if several views are absent.
    missingId: {
      id = R.id.iv_store_logo;
      ImageView ivStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreLogo == null) {
        break missingId;
      }

      id = R.id.tv_store_name;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_store_address;
      TextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.btn_call;
      // findChildViewById is generic, so a btn_call that is not an ImageView fails with
      // ClassCastException at this assignment rather than returning null.
      ImageView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RiderMapStoreInfoBinding((LinearLayout) rootView, ivStoreLogo, tvStoreName, tvStoreAddress, btnCall);
    }
    // id still holds the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
