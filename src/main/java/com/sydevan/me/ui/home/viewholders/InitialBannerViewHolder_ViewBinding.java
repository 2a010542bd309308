/*
 * Fills InitialBannerViewHolder's single banner image field from the layout, and clears it again
 * on unbind, which throws if called twice.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class InitialBannerViewHolder_ViewBinding implements Unbinder {
  public InitialBannerViewHolder target;

  public InitialBannerViewHolder_ViewBinding(InitialBannerViewHolder target, View source) {
    this.target = target;

    // Throws when the banner id is absent or is not an image view, rather than leaving the field
    // null.
    target.ivContactLesslargebanner = Utils.findRequiredViewAsType(source, R.id.iv_contactless_large_banner, "field 'ivContactLesslargebanner'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    InitialBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContactLesslargebanner = null;
  }
}
