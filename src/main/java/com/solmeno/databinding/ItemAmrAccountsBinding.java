// A view binding as Android's build writes for res/layout/item_amr_accounts.xml.
package com.solmeno.databinding;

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
import com.solmeno.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Gives typed access to the profile image, name and phone views of one accounts row. bind checks
 * all three ids and throws when any of them is absent.
 */
public final class ItemAmrAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvPhone;

  private ItemAmrAccountsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile, @NonNull TextView tvUserName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvUserName = tvUserName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmrAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAmrAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the view by hand means bind always receives the row's
    // own root, not the parent container.
    View root = inflater.inflate(R.layout.item_amr_accounts, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmrAccountsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, so when several views are missing the message names the
    // first one, checked as iv_profile, then tv_user_name, then tv_phone.
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemAmrAccountsBinding((LinearLayout) rootView, ivProfile, tvUserName, tvPhone);
    }
    // Reaching this line means the block was left early, and id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
