/*
 * Binds FAQCategoriesFragment's toolbar, back arrow, tab layout and pager to views in the given
 * layout, and routes back-arrow taps to onViewClicked with the tapped view. Each view is required,
 * so a missing id or wrong type throws with the field named. unbind reverses all of it once and
 * throws on a repeat call.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;

public class FAQCategoriesFragment_ViewBinding implements Unbinder {
  public FAQCategoriesFragment target;

  public View ivBackView;

  public FAQCategoriesFragment_ViewBinding(final FAQCategoriesFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, and onViewClicked checks it by id.
        target.onViewClicked(p0);
      }
    });
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TabLayout.class);
    target.vpFaq = Utils.findRequiredViewAsType(source, R.id.vp_faq, "field 'vpFaq'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    FAQCategoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivBack = null;
    target.tb = null;
    target.vpFaq = null;

    // Removing the listener drops the view's reference to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
