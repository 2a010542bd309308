/*
 * Wires the subclass's extra views to HardeesOrderSelectionItemViewHolder and releases them again.
 * The constructor lets the base binding assign its own fields first, then looks up each view here
 * by id and stores it in the holder's public fields. unbind nulls those fields and then calls the
 * base unbind so it can clear its own.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder_ViewBinding;
import com.hardees.uae.R;

public class HardeesOrderSelectionItemViewHolder_ViewBinding extends OrderSelectionItemViewHolder_ViewBinding {
    /**
     * Held so unbind can clear the holder's fields; set to null once unbinding has run.
     */
    public HardeesOrderSelectionItemViewHolder target;

    public HardeesOrderSelectionItemViewHolder_ViewBinding(HardeesOrderSelectionItemViewHolder target, View source) {
        // Runs first so the base class binds its own views before this class adds the rest.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent from the row layout
        // or the view has another type; the quoted field name is used in that error message.
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        // Looked up without a type check because the field is declared as a plain View.
        target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
        target.rbSelection = Utils.findRequiredViewAsType(source, R.id.rb_selection, "field 'rbSelection'", RadioButton.class);
        target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tvViewDetails'", AppCompatTextView.class);

        target.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
        target.tvTrackMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackMyOrder'", AppCompatTextView.class);

        target.ll_des_expand = Utils.findRequiredViewAsType(source, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);

        target.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);

        target.ivFavOrder = Utils.findRequiredViewAsType(source, R.id.iv_fav_order, "field 'ivFavOrder'", AppCompatCheckBox.class);
    }

    /**
     * Can run only once per binding; a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        HardeesOrderSelectionItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails fast.
        this.target = null;

        target.tvOrderDate = null;
        target.tvOrderId = null;
        target.tvOrderItemCount = null;
        target.tvOrderItemDesc = null;
        target.vOrderBottomLine = null;
        target.tvOrderPrice = null;
        target.tvOrderStatus = null;
        target.clOrderContainer = null;
        target.rbSelection = null;
        target.tvViewDetails = null;

        target.tvTvOrderItemDescExpand = null;
        target.tvTrackMyOrder = null;

        target.ll_des_expand = null;
        target.listViewItem = null;

        target.ivFavOrder = null;

        // Called last so the base class clears its own fields after this class's views are
        // released.
        super.unbind();
    }
}
