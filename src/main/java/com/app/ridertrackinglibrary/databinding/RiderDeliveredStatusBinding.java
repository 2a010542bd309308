// A view binding as Android's build writes for res/layout/rider_delivered_status.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Caches the five child views of rider_delivered_status, including a Lottie animation view, behind
 * final fields filled once by bind.
 */
public final class RiderDeliveredStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryStatusText;

  @NonNull
  public final TextView deliveredSubText;

  /**
   * Typed as LottieAnimationView, so the view under R.id.delivery_animation must be that class or
   * the assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView deliveryAnimation;

  @NonNull
  public final ImageView boltIcon;

  @NonNull
  public final Button homeButton;

  private RiderDeliveredStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView deliveryStatusText, @NonNull TextView deliveredSubText, @NonNull LottieAnimationView deliveryAnimation, @NonNull ImageView boltIcon, @NonNull Button homeButton) {
    this.rootView = rootView;
    this.deliveryStatusText = deliveryStatusText;
    this.deliveredSubText = deliveredSubText;
    this.deliveryAnimation = deliveryAnimation;
    this.boltIcon = boltIcon;
    this.homeButton = homeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDeliveredStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the new root is added by parent.addView after inflation, so a null
   * parent is only valid with false; either way bind validates the tree before anything is
   * returned.
   */
  @NonNull
  public static RiderDeliveredStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_delivered_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDeliveredStatusBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: every missing view breaks to the shared error code
    // below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.delivery_status_text;
      TextView deliveryStatusText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStatusText == null) {
        break missingId;
      }

      id = R.id.delivered_sub_text;
      TextView deliveredSubText = ViewBindings.findChildViewById(rootView, id);
      if (deliveredSubText == null) {
        break missingId;
      }

      id = R.id.delivery_animation;
      LottieAnimationView deliveryAnimation = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAnimation == null) {
        break missingId;
      }

      id = R.id.bolt_icon;
      ImageView boltIcon = ViewBindings.findChildViewById(rootView, id);
      if (boltIcon == null) {
        break missingId;
      }

      id = R.id.home_button;
      Button homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root itself is not searched for, only
      // cast.
      return new RiderDeliveredStatusBinding((LinearLayout) rootView, deliveryStatusText, deliveredSubText, deliveryAnimation, boltIcon, homeButton);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so a missing
    // bolt_icon yields a message ending in id/bolt_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate receive either a fully
    // populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
