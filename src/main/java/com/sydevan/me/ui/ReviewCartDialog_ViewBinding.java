/*
 * Connects a ReviewCartDialog to its inflated layout. The constructor finds five required views by
 * id and stores them, cast to their expected classes, in the dialog's fields, and unbind clears
 * them. A missing or mistyped view fails construction with a message naming the field.
 */
package com.sydevan.me.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

public class ReviewCartDialog_ViewBinding implements Unbinder {
  public ReviewCartDialog target;

  @UiThread
  public ReviewCartDialog_ViewBinding(ReviewCartDialog target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", AppCompatTextView.class);
    target.btnExploreMenu = Utils.findRequiredViewAsType(source, R.id.btn_explore_menu, "field 'btnExploreMenu'", AppCompatButton.class);
    target.tvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'tvDismiss'", AppCompatTextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimation, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a repeated unbind throw instead of clearing the fields twice;
    // the five dialog fields then drop their view references.
    ReviewCartDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.btnExploreMenu = null;
    target.tvDismiss = null;
    target.tvHeader = null;
    target.lottieAnimationView = null;
  }
}
