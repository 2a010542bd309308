/*
 * Attaches the three views of one FAQ row to FAQAdapter.ViewHolder and clears them on unbind. Each
 * lookup is required, so an item layout that lacks an id or holds the wrong view type fails at
 * holder creation, with a message naming the field.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class FAQAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FAQAdapter.ViewHolder target;

  public FAQAdapter$ViewHolder_ViewBinding(FAQAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFaqQuestion = Utils.findRequiredViewAsType(source, R.id.tv_faq_question, "field 'tvFaqQuestion'", AppCompatTextView.class);
    target.tvAns = Utils.findRequiredViewAsType(source, R.id.tv_ans, "field 'tvAns'", AppCompatTextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    FAQAdapter.ViewHolder target = this.target;
    // Guards against a double unbind; target is nulled first so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaqQuestion = null;
    target.tvAns = null;
    target.ivArrow = null;
  }
}
