/*
 * Connects the privacy page's toolbar views and container to the fragment and sends back-button
 * clicks to its onViewClicked; unbind undoes this once.
 */
package com.sydevan.me.hardees.ui.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class HardeesPrivacyPageFragment_ViewBinding implements Unbinder {
  public HardeesPrivacyPageFragment target;

  public View viewIvBack;

  /**
   * Each lookup throws IllegalStateException if its id is missing from source or has the wrong
   * view class.
   */
  public HardeesPrivacyPageFragment_ViewBinding(HardeesPrivacyPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    // Kept apart from the fragment field so unbind can still clear the listener after nulling that
    // field.
    viewIvBack = view;
    // Debounced, so a repeat tap that lands before the re-enable posted by the first click runs is
    // dropped and the host's back action is not triggered twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.clStaticContainer = Utils.findRequiredViewAsType(source, R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HardeesPrivacyPageFragment target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.clStaticContainer = null;

    // The listener holds the fragment, so it is removed before the view reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
