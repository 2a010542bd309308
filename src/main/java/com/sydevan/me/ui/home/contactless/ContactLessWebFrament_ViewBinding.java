/*
 * Connects ContactLessWebFrament's annotated fields and back-button click to views found in a
 * layout, and releases them in unbind. The constructor looks up each required view by id and
 * throws if one is absent or has the wrong type. The descriptive strings name the field in that
 * error message. unbind may run only once.
 */
package com.sydevan.me.ui.home.contactless;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class ContactLessWebFrament_ViewBinding implements Unbinder {
  public ContactLessWebFrament target;

  public View ivBackView;

  public ContactLessWebFrament_ViewBinding(final ContactLessWebFrament target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webview'", WebView.class);
    target.clStaticContainer = Utils.findRequiredViewAsType(source, R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ContactLessWebFrament target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.webview = null;
    target.clStaticContainer = null;

    // Detaches the listener so the view no longer holds a reference back to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
