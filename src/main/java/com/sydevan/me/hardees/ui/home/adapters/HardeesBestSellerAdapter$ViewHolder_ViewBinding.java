/*
 * Connects each view field of a best-seller ViewHolder to its view in the item layout, found by
 * resource ID, and clears those fields again on unbind. The constructor fills nine fields through
 * ButterKnife's findRequiredView helpers. These fail with the quoted field name if a view is
 * missing or has the wrong type. unbind nulls the same nine fields and works only once.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

public class HardeesBestSellerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; set to null by the first unbind so that a second
     * call is detected.
     */
    public HardeesBestSellerAdapter.ViewHolder target;

    /**
     * The view passed in must be the inflated item root; each lookup searches it by ID and casts
     * to the given class.
     */
    public HardeesBestSellerAdapter$ViewHolder_ViewBinding(HardeesBestSellerAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.ivImage = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        viewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        viewHolder.tvDes = Utils.findRequiredViewAsType(view, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
        viewHolder.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
        viewHolder.tvOrder = Utils.findRequiredViewAsType(view, R.id.tv_order, "field 'tvOrder'", AppCompatTextView.class);
        viewHolder.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", ConstraintLayout.class);
        viewHolder.tvOriginalPrice = Utils.findRequiredViewAsType(view, R.id.tv_orignal_price, "field 'tvOriginalPrice'", AppCompatTextView.class);
        // The category bar is looked up as a plain View with no cast, because only its background
        // colour is set.
        viewHolder.categoryBar = Utils.findRequiredView(view, R.id.category_bar, "field 'categoryBar'");
        viewHolder.categoryImageOne = Utils.findRequiredViewAsType(view, R.id.cat_image_one, "field 'categoryImageOne'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        HardeesBestSellerAdapter.ViewHolder viewHolder = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // silently doing nothing.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that any later unbind call reaches the check
        // above.
        this.target = null;
        viewHolder.ivImage = null;
        viewHolder.tvTitle = null;
        viewHolder.tvDes = null;
        viewHolder.tvPrice = null;
        viewHolder.tvOrder = null;
        viewHolder.container = null;
        viewHolder.tvOriginalPrice = null;
        viewHolder.categoryBar = null;
        viewHolder.categoryImageOne = null;
    }
}
