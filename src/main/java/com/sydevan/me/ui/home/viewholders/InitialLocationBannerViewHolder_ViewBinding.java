/*
 * Connects the two views of InitialLocationBannerViewHolder to its fields and later clears them.
 * The constructor looks up each view by id in the item view and assigns it to the target's field.
 * unbind sets both fields to null and detaches the target.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class InitialLocationBannerViewHolder_ViewBinding implements Unbinder {
  public InitialLocationBannerViewHolder target;

  public InitialLocationBannerViewHolder_ViewBinding(InitialLocationBannerViewHolder target,
      View source) {
    this.target = target;

    // Fails if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.ivContactLesslargebanner = Utils.findRequiredViewAsType(source, R.id.iv_contactless_large_banner, "field 'ivContactLesslargebanner'", AppCompatImageView.class);
    target.consRoot = Utils.findRequiredViewAsType(source, R.id.cons_root, "field 'consRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    InitialLocationBannerViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContactLesslargebanner = null;
    target.consRoot = null;
  }
}
