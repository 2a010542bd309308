/*
 * Declares four extra views for a track-order list row, which a ButterKnife binding fills by id.
 * They are a reorder link, a nested item list, and an expandable description together with its
 * container.
 */
package com.sydevan.me.hardees.ui.home.menu.track_order;

import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderListViewHolder;
import com.hardees.uae.R;

public class HardeesTrackOrderListViewHolder extends TrackOrderListViewHolder {


    /**
     * Each annotated field is assigned by the matching binding class, not by this class, so it
     * stays null until that binding has run.
     */
    @BindView(R.id.tv_reorder)
    public AppCompatTextView tvReorder;

    @BindView(R.id.listViewItem)
    public ListView listViewItem;

    @BindView(R.id.tv_tv_order_item_desc_expand)
    public AppCompatTextView tvTvOrderItemDescExpand;

    @BindView(R.id.ll_des_expand)
    public LinearLayout ll_des_expand;
    protected HardeesTrackOrderListViewHolder() {
        super(null,null);
    }
}
