/*
 * Binds the banner holder's five view fields from its item layout and clears them again on unbind.
 * Each lookup throws if its ID is missing from the view or the view has another type, so the
 * holder fails at construction rather than on first use.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmeno.R;
import com.google.android.material.imageview.ShapeableImageView;

public class BannerViewHolder_ViewBinding implements Unbinder {
  public BannerViewHolder target;

  public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
    this.target = target;

    // The image ID comes from the com.solmeno R class and the others from com.hardees.uae, so
    // the layout must carry IDs from both.
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivItemImage'", ShapeableImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.ivTitleIcon = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_fire_icon, "field 'ivTitleIcon'", AppCompatImageView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.titleContainer, "field 'titleContainer'", ConstraintLayout.class);
  }

  /**
   * Can run only once. A second call finds target null and throws, and after the first call the
   * holder's view fields are null.
   */
  @Override
  public void unbind() {
    BannerViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivItemImage = null;
    target.tvTitle = null;
    target.tvEnd = null;
    target.ivTitleIcon = null;
    target.titleContainer = null;
  }
}
