/*
 * Binds FAQFragment's RecyclerView from the layout, throwing with the field named if rl_faq is
 * missing or is not a RecyclerView. unbind clears it once and throws if called again.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class FAQFragment_ViewBinding implements Unbinder {
  public FAQFragment target;

  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    target.rlFaq = Utils.findRequiredViewAsType(source, R.id.rl_faq, "field 'rlFaq'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FAQFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFaq = null;
  }
}
