/*
 * Fills the seven view fields of a PickupStoreAdapter.ViewHolder from a row's root view and clears
 * them on unbind. Each id is looked up as its expected view type when the binding is constructed.
 * unbind can be called only once, and it detaches the holder before nulling its fields.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class PickupStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public PickupStoreAdapter.ViewHolder target;

  public PickupStoreAdapter$ViewHolder_ViewBinding(PickupStoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", AppCompatTextView.class);
    target.tvStoreSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_subtitle, "field 'tvStoreSubtitle'", AppCompatTextView.class);
    target.tvStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_store_status, "field 'tvStoreStatus'", AppCompatTextView.class);
    target.tvNavigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'tvNavigation'", AppCompatTextView.class);
    // The checkBox field is bound to the view with id iv_checkbox.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'checkBox'", CheckBox.class);
    // A ConstraintLayout Group, so changing its visibility affects all of the views it references
    // together.
    target.groupDistance = Utils.findRequiredViewAsType(source, R.id.groupDistance, "field 'groupDistance'", Group.class);
  }

  @Override
  public void unbind() {
    PickupStoreAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLocation = null;
    target.tvStoreTitle = null;
    target.tvStoreSubtitle = null;
    target.tvStoreStatus = null;
    target.tvNavigation = null;
    target.checkBox = null;
    target.groupDistance = null;
  }
}
