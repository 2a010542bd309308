/*
 * Connects the holder's annotated fields to views in the row layout and releases them again. The
 * constructor looks up each view by its id inside source and checks the class of each typed field;
 * a missing or mismatched view fails at once with a message naming the field. unbind nulls every
 * field and the target so that the views are no longer referenced, and a second call throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.hardees.uae.R;

public class CartInstructionsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a repeat call is detected.
   */
  public CartInstructionsViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor reaches this constructor, so every field is set
   * before the holder attaches its listeners.
   */
  public CartInstructionsViewHolder_ViewBinding(CartInstructionsViewHolder target, View source) {
    this.target = target;

    target.tvAddInstructions = Utils.findRequiredViewAsType(source, R.id.tv_add_instructions, "field 'tvAddInstructions'", AppCompatTextView.class);
    target.ivAddInstruction = Utils.findRequiredViewAsType(source, R.id.iv_add_instruction, "field 'ivAddInstruction'", AppCompatImageView.class);
    target.chipContainer = Utils.findRequiredViewAsType(source, R.id.chip_container, "field 'chipContainer'", ChipGroup.class);
    // vDotted and vDivider are plain View fields, so they are fetched without a type check.
    target.vDotted = Utils.findRequiredView(source, R.id.v_dotted, "field 'vDotted'");
    target.tvFollowInstructions = Utils.findRequiredViewAsType(source, R.id.tv_follow_instructions, "field 'tvFollowInstructions'", AppCompatTextView.class);
    target.prefetchedChipContainer = Utils.findRequiredViewAsType(source, R.id.prefetched_chip_container, "field 'prefetchedChipContainer'", ChipGroup.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvInstructionsDone = Utils.findRequiredViewAsType(source, R.id.tv_instructions_done, "field 'tvInstructionsDone'", AppCompatTextView.class);
    target.cbSaveInstructions = Utils.findRequiredViewAsType(source, R.id.cb_save_instructions, "field 'cbSaveInstructions'", AppCompatCheckBox.class);
    target.etInstruction = Utils.findRequiredViewAsType(source, R.id.et_instruction, "field 'etInstruction'", AppCompatEditText.class);
    target.clInstructionConatiner = Utils.findRequiredViewAsType(source, R.id.cl_instruction_container, "field 'clInstructionConatiner'", ConstraintLayout.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", AppCompatTextView.class);
    target.itInstruction = Utils.findRequiredViewAsType(source, R.id.lt_instruction, "field 'itInstruction'", LinearLayout.class);
    target.tvWeWillFollowInstruction = Utils.findRequiredViewAsType(source, R.id.tv_we_will_follow_instruction, "field 'tvWeWillFollowInstruction'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CartInstructionsViewHolder target = this.target;
    // Unbinding twice is treated as a programming error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddInstructions = null;
    target.ivAddInstruction = null;
    target.chipContainer = null;
    target.vDotted = null;
    target.tvFollowInstructions = null;
    target.prefetchedChipContainer = null;
    target.vDivider = null;
    target.tvInstructionsDone = null;
    target.cbSaveInstructions = null;
    target.etInstruction = null;
    target.clInstructionConatiner = null;
    target.tvCounter = null;
    target.itInstruction = null;
    target.tvWeWillFollowInstruction = null;
  }
}
