/*
 * Binds OrderSelectionFragment's toolbar, order list, empty-state views and feedback button into
 * its fields, and routes taps on the back icon and the feedback button to its onViewClicked. Each
 * lookup by id throws if the view is missing or has the wrong class. unbind nulls all ten fields
 * and removes both listeners, and it throws if it is called a second time.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class OrderSelectionFragment_ViewBinding implements Unbinder {
  public OrderSelectionFragment target;

  /**
   * These clickable views are kept so unbind can still remove their listeners after the fragment's
   * fields have been nulled.
   */
  public View viewIvBack;

  public View viewBtnFeedback;

  public OrderSelectionFragment_ViewBinding(final OrderSelectionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores rapid repeat taps, and onViewClicked tells the back icon and
    // the feedback button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
    target.tvEmptyHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_header, "field 'tvEmptyHeader'", AppCompatTextView.class);
    target.ivErrorImage = Utils.findRequiredViewAsType(source, R.id.iv_error_image, "field 'ivErrorImage'", AppCompatImageView.class);
    target.clEmptyOrderContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_empty_order_container, "field 'clEmptyOrderContainer'", ConstraintLayout.class);
    target.tvEmptyErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_desc, "field 'tvEmptyErrorDesc'", AppCompatTextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
    // The fragment's initViewModel later replaces the listener set here with its own handler,
    // onFeedbackClicked.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_feedback, "field 'btnFeedback' and method 'onViewClicked'");
    target.btnFeedback = Utils.castView(view, com.hardees.uae.R.id.btn_feedback, "field 'btnFeedback'", AppCompatTextView.class);
    viewBtnFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSelectionFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rvOrderList = null;
    target.tvEmptyHeader = null;
    target.ivErrorImage = null;
    target.clEmptyOrderContainer = null;
    target.tvEmptyErrorDesc = null;
    target.tvLogin = null;
    target.btnFeedback = null;

    // Removing the listeners lets the views drop the anonymous classes, which hold the captured
    // fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnFeedback.setOnClickListener(null);
    viewBtnFeedback = null;
  }
}
