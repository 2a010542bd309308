/*
 * Binds a HomeExclusiveOfferAdapter holder's header text view and media list from its layout;
 * unbind clears both fields and throws if called twice.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class HomeExclusiveOfferAdapter_ViewBinding implements Unbinder {
  public HomeExclusiveOfferAdapter target;

  public HomeExclusiveOfferAdapter_ViewBinding(HomeExclusiveOfferAdapter target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another type, so tvHeader and rv are
    // non-null once the constructor returns.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeExclusiveOfferAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.rv = null;
  }
}
