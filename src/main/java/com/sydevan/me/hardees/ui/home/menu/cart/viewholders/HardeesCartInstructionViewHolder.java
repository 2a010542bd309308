/*
 * Draws the cart row for special cooking instructions. bindInstructions picks one of three layouts
 * from the model: a collapsed prompt 55 dp high, a saved-instructions view, or an expanded editor.
 * Click handlers open or toggle the soft keyboard and notify the instructions listener. Two of
 * them then post a DelayedInstructionAction. keyboardVisible records this holder's last show or
 * toggle call; it does not query the input method.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppContainer;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.core.common.shared.support.util.DelayedInstructionAction;
import app.shared.LanguageConfig;

public class HardeesCartInstructionViewHolder extends CartInstructionsViewHolder {

    @BindView(R.id.ll_add_instruction)
    public LinearLayout llAddInstruction;

    @BindView(R.id.img_down_arrow)
    public AppCompatImageView imgDownArrow;

    @BindView(R.id.img_expended_arrow)
    public AppCompatImageView imgExpendedArrow;

    /**
     * Set true by showKeyboard and false by toggleKeyboard in this code. It decides whether a tap
     * opens the keyboard and whether clearing toggles it.
     */
    public boolean keyboardVisible = false;


    public HardeesCartInstructionViewHolder(View itemView, InstructionsListener listener) {
        super(itemView, listener);

        // Tapping the prompt opens the keyboard unless it is recorded as open, notifies the
        // listener, then posts the delayed action after 5 ms. A no-argument Handler uses the
        // calling thread's looper, here the one running the click.
        tvAddInstructions.setOnClickListener(v -> {
            if (listener != null) {
                if(!keyboardVisible){
                    showKeyboard(etInstruction);
                }
                listener.onAddInstructionClicked();

                new Handler().postDelayed(new DelayedInstructionAction(this,listener), 5);
            }
        });
        // Follows the same flow as the prompt tap, but with a 200 ms delay.
        imgDownArrow.setOnClickListener(v -> {
            if(!keyboardVisible) {
                showKeyboard(etInstruction);
            }
            listener.onAddInstructionClicked();
            new Handler().postDelayed(new DelayedInstructionAction(this,listener), 200);

        });
        imgExpendedArrow.setOnClickListener(v -> {
            // Taps are ignored while the done button shows the localized "change" text, compared
            // case insensitively.
            if(tvInstructionsDone.getText().toString().equalsIgnoreCase(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.change))){
                return;
            }else{
                // clear() empties the text, so the length check passes. Then the listener gets
                // this row's position, and the keyboard is toggled only if it is recorded as open.
                etInstruction.getText().clear();
                if (etInstruction.getText().length() == 0) {
                    etInstruction.setText(null);
                    listener.onInstructionsDone(getAdapterPosition());
                    if(keyboardVisible){
                        toggleKeyboard(etInstruction);
                    }
                }
            }
        });
        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only ever enables done. Deleting text back to empty leaves it enabled.
                if (s.length() > 0) {
                    tvInstructionsDone.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cbSaveInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling save-for-future alone passes the new state to the listener and enables
                // done, so it can be confirmed without typing.
                listener.onSaveForFutureChanged(cbSaveInstructions.isChecked());
                tvInstructionsDone.setEnabled(true);

            }
        });
    }

    @Override
    public void bindInstructions(AddInstructionModel dataModel, List<Object> payload) {
        // A null model changes nothing, so the views keep their previous binding.
        if (dataModel != null) {
            isChipBeingRemoved = false;
            // Instruction length limit depends on the current locale
            maxLength = AppContainer.getInstance().getPreferences().getLocaleKey().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLanguageKey()) ? 200 : 100;
            etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            tvAddInstructions.setText(dataModel.getInstructionPlaceholder());
            // These params are changed in each branch below and applied once after them.
            final ViewGroup.LayoutParams layoutParams = clInstructionConatiner.getLayoutParams();
            // If not initial: expanded editor with user and prefetched instructions, the checkbox
            // enabled and the field focused. If initial with at least one user instruction: saved
            // view with the checkbox disabled. If initial with none: collapsed prompt with the
            // down arrow.
            if (!dataModel.isInitialView()) {
                tvAddInstructions.setVisibility(View.GONE);
                llAddInstruction.setVisibility(View.GONE);
                showInstructionViews();
                imgExpendedArrow.setVisibility(View.VISIBLE);
                imgDownArrow.setVisibility(View.GONE);
                populateUserInstructions(dataModel.getUserAddedInstructions(), dataModel.isInitialView());
                populatePrefetchedInstructions(dataModel.getPreFetchedInstructions());
                cbSaveInstructions.setEnabled(true);
                cbSaveInstructions.setChecked(AppContainer.getInstance().getPreferences().isInstructionForFuture());
                etInstruction.requestFocus();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                if (dataModel.getUserAddedInstructions() != null && dataModel.getUserAddedInstructions().size() != 0) {
                    showSavedInstructionsView();
                    imgExpendedArrow.setVisibility(View.VISIBLE);
                    cbSaveInstructions.setEnabled(false);
                    populateUserInstructions(dataModel.getUserAddedInstructions(), dataModel.isInitialView());
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    tvAddInstructions.setVisibility(View.VISIBLE);
                    llAddInstruction.setVisibility(View.VISIBLE);
                    cbSaveInstructions.setEnabled(false);
                    hideInstructionViews();
                    imgExpendedArrow.setVisibility(View.GONE);
                    imgDownArrow.setVisibility(View.VISIBLE);
                    layoutParams.height = AppUtils.dpToPixels(55, App.getAppContext());
                }
            }

            if (dataModel.getUserAddedInstructions() != null && dataModel.getUserAddedInstructions().size() > 0) {
                // A single space hides the placeholder hint while user instructions exist.
                etInstruction.setHint(" ");
            } else {
                etInstruction.setHint(dataModel.getInstructionPlaceholder());
            }
            tvFollowInstructions.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.add_special_cooking_instruction_optional));
            clInstructionConatiner.setLayoutParams(layoutParams);
            // Reapplied for every non-null model, including branches where the checkbox is
            // disabled.
            cbSaveInstructions.setChecked(AppContainer.getInstance().getPreferences().isInstructionForFuture());
            tvWeWillFollowInstruction.setText(String.format("%s", dataModel.getInstructionNote()));
        }
    }

    @Override
    public void showInstructionViews() {
        super.showInstructionViews();

    }

    @Override
    public void showSavedInstructionsView() {
        super.showSavedInstructionsView();
        llAddInstruction.setVisibility(View.GONE);
        imgExpendedArrow.setVisibility(View.VISIBLE);
    }

    /**
     * toggleSoftInput flips the keyboard's visibility whatever its real state. keyboardVisible
     * becomes false even when view is null.
     */
    public final void toggleKeyboard(View view) {
        InputMethodManager imm;
        if(view != null) {
             imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
        keyboardVisible = false;
    }
    public void showKeyboard(View view){
        // The keyboard is requested only if focus is granted, but keyboardVisible becomes true
        // either way.
        if(view.requestFocus()){
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
        keyboardVisible=true;
    }
}
