/*
 * Binds the description row's edit text and title into a
 * FeedbackReasonsAdapter.DescriptionViewHolder by resource ID, and clears both fields again on
 * unbind.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class FeedbackReasonsAdapter$DescriptionViewHolder_ViewBinding implements Unbinder {
  public FeedbackReasonsAdapter.DescriptionViewHolder target;

  @UiThread
  public FeedbackReasonsAdapter$DescriptionViewHolder_ViewBinding(
      FeedbackReasonsAdapter.DescriptionViewHolder target, View source) {
    this.target = target;

    // A required lookup fails if the layout lacks the ID or the view is of another class, so the
    // row layout must contain both views.
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    target.otherTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_title, "field 'otherTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackReasonsAdapter.DescriptionViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDescription = null;
    target.otherTitle = null;
  }
}
