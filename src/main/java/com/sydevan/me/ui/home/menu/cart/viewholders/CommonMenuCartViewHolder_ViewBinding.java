/*
 * Looks up each view of a cart menu item layout by id and stores it in the matching public field
 * of the holder, on top of the lookups the parent binding already made. The constructor runs the
 * parent binding first and then this class's lookups. unbind runs in the opposite order, clearing
 * this class's fields before handing off to the parent. Each lookup is required, so the layout
 * must contain every listed id with a compatible view type, or construction fails with an
 * exception naming the field.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.hardees.uae.R;

/**
 * Extends the parent binding so one object covers both the inherited fields and the extra ones
 * declared for this holder.
 */
public class CommonMenuCartViewHolder_ViewBinding extends CartMenuItemViewHolder_ViewBinding {
    /**
     * Holder being bound. It is non-null from construction until the first unbind and null
     * afterwards, which is how a second unbind is detected.
     */
    public CommonMenuCartViewHolder target7;

    public CommonMenuCartViewHolder_ViewBinding(CommonMenuCartViewHolder target, View source) {
        // Parent lookups run first so inherited fields are set before any of the fields below.
        super(target, source);

        this.target7 = target;

        // findRequiredViewAsType casts the found view to the given class. The quoted field text
        // only appears in the error message when the id is missing or the view is of another type.
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
        target.tvAddOns = Utils.findRequiredViewAsType(source, R.id.tv_add_ons, "field 'tvAddOns'", AppCompatTextView.class);
        target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
        target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
        target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", CustomButton.class);
        // Only a plain View is needed here, so no type cast is requested.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
        target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
        // The add-to-cart field is bound as a CartStepperView, so the layout view at this id has
        // to be that custom type.
        target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
        target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
        target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
        target.tvLTOTag = Utils.findRequiredViewAsType(source, R.id.tv_Lto_tag, "field 'tvLTOTag'", AppCompatTextView.class);
        target.tvFewDescription = Utils.findRequiredViewAsType(source, R.id.tv_few_description, "field 'tvFewDescription'", AppCompatTextView.class);
        target.tvEditButton = Utils.findRequiredViewAsType(source, R.id.tv_edit_button, "field 'tvEditButton'", AppCompatTextView.class);
        target.tvEditButtonNew = Utils.findRequiredViewAsType(source, R.id.edit_new, "field 'tvEditButtonNew'", AppCompatTextView.class);
        target.tvAddOnsDes = Utils.findRequiredViewAsType(source, R.id.tv_addons_des, "field 'tvAddOnsDes'", AppCompatTextView.class);
        target.tvDiscountRibbon = Utils.findRequiredViewAsType(source, R.id.tv_discount_ribbon, "field 'tvDiscountRibbon'", AppCompatTextView.class);
        target.clCustomization = Utils.findRequiredViewAsType(source, R.id.cl_customization, "field 'clCustomization'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Reading and clearing the reference before touching any field makes a repeated call throw
        // at once rather than repeat the clearing.
        CommonMenuCartViewHolder target = this.target7;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target7 = null;


        // Dropping each view reference means the holder no longer keeps the item layout's views
        // reachable after unbinding.
        target.ivDelete = null;
        target.tvText = null;
        target.ivProductImage = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.tvAddOns = null;
        target.tvDetailsLabel = null;
        target.ivDetails = null;
        target.tvSelectedBev = null;
        target.vLine = null;
        target.tvLatestPrice = null;
        target.tvOrignalPrice = null;
        target.tvAddToCart = null;
        target.flTimer = null;
        target.tvTimer = null;
        target.tvTimerText = null;
        target.tvLTOTag = null;
        target.tvFewDescription = null;
        target.tvEditButton = null;
        target.tvEditButtonNew = null;
        target.tvAddOnsDes = null;
        target.tvDiscountRibbon = null;
        target.clCustomization = null;

        // Parent unbind comes last, mirroring the constructor order, so the inherited fields are
        // cleared after this class's own.
        super.unbind();
    }
}
