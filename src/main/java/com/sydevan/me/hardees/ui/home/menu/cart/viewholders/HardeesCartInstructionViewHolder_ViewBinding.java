/*
 * Finds the add-instruction row and the two arrow images by ID and assigns them to the holder
 * after the superclass binding fills the inherited views. A missing view or one of the wrong type
 * makes findRequiredViewAsType throw. unbind nulls the target, clears these three fields, then
 * calls the superclass.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder_ViewBinding;
import com.hardees.uae.R;

public class HardeesCartInstructionViewHolder_ViewBinding extends CartInstructionsViewHolder_ViewBinding {
    public HardeesCartInstructionViewHolder target;

    public HardeesCartInstructionViewHolder_ViewBinding(HardeesCartInstructionViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.llAddInstruction = Utils.findRequiredViewAsType(source, R.id.ll_add_instruction, "field 'llAddInstruction'", LinearLayout.class);
        target.imgDownArrow = Utils.findRequiredViewAsType(source, R.id.img_down_arrow, "field 'imgDownArrow'", AppCompatImageView.class);
        target.imgExpendedArrow = Utils.findRequiredViewAsType(source, R.id.img_expended_arrow, "field 'imgExpendedArrow'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        HardeesCartInstructionViewHolder target = this.target;
        // Calling unbind twice throws. Fields are cleared before super.unbind, so the subclass
        // views are released first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAddInstruction = null;
        target.imgDownArrow = null;
        target.imgExpendedArrow = null;

        super.unbind();
    }
}
