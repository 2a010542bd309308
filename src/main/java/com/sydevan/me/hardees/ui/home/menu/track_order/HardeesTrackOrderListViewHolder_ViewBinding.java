/*
 * Fills the four views declared on HardeesTrackOrderListViewHolder after the parent binding has
 * filled its own fields. unbind clears those four before the parent clears its fields. Each lookup
 * throws IllegalStateException if the row layout lacks the id or the view has another type, and a
 * second unbind throws as well.
 */
package com.sydevan.me.hardees.ui.home.menu.track_order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderListViewHolder_ViewBinding;
import com.hardees.uae.R;

public class HardeesTrackOrderListViewHolder_ViewBinding extends TrackOrderListViewHolder_ViewBinding {
  public HardeesTrackOrderListViewHolder boundViewHolder;

  public HardeesTrackOrderListViewHolder_ViewBinding(HardeesTrackOrderListViewHolder target,
      View source) {
    super(target, source);

    boundViewHolder = target;
    // Each lookup reads a different id and writes a different field, so the order of these four
    // lines does not change the result.
    target.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
    target.ll_des_expand = Utils.findRequiredViewAsType(source, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);
    target.tvReorder = Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
    target.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
  }

  @Override
  public void unbind() {
    HardeesTrackOrderListViewHolder target = boundViewHolder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling first is what makes the check above catch a repeated unbind.
    boundViewHolder = null;

    target.tvTvOrderItemDescExpand = null;
    target.ll_des_expand = null;
    target.tvReorder = null;
    target.listViewItem = null;

    super.unbind();
  }
}
