/*
 * Fills WebviewActivity's tvToolbarTitle and ivBack from a root view, and clears them on unbind.
 * The constructor looks up each view by id and casts it through a helper that throws when the view
 * is missing. unbind nulls both fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.webview;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  public WebviewActivity target;

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivBack = null;
  }
}
