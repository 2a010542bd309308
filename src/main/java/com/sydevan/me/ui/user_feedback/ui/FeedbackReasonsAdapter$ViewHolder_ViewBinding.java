/*
 * Binds the four views of a reason row (title, check box, flexbox and tags layout) into a
 * FeedbackReasonsAdapter.ViewHolder by resource ID, and nulls them on unbind so the holder drops
 * its references to the row's views. The constructor fills the fields; unbind may run only once.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.user_feedback.tagslayout.TagsLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.hardees.uae.R;

public class FeedbackReasonsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FeedbackReasonsAdapter.ViewHolder target;

  @UiThread
  public FeedbackReasonsAdapter$ViewHolder_ViewBinding(FeedbackReasonsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup here is required, so a row layout missing any of these IDs, or holding a view of
    // another class, fails while the holder is built.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'tvTitle'", AppCompatTextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_reason, "field 'checkBox'", AppCompatCheckBox.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.fl_go_green, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagsLayout'", TagsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackReasonsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields are nulled is what makes any later unbind throw.
    this.target = null;

    target.tvTitle = null;
    target.checkBox = null;
    target.flexboxLayout = null;
    target.tagsLayout = null;
  }
}
