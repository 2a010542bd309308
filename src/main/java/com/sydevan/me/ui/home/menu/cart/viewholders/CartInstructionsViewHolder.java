/*
 * Drives one cart row where a customer writes free-text special instructions, shown as removable
 * chips, and picks suggested instructions from a second chip group. bindInstructions chooses one
 * of three states from the model: editing, a saved summary, or a collapsed 40 dp prompt. It also
 * rebuilds the chip groups. The listeners attached in the constructor then turn typing, a comma,
 * the keyboard's Done action, the Done label, chip taps and the save checkbox into
 * InstructionsListener calls. maxLength and remainingLength form a shared character budget:
 * binding sets them, adding text or accepting a suggestion lowers remainingLength, and removing a
 * chip raises it again, which feeds the counter label and the input filter.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.Instructions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppContainer;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.core.common.shared.support.util.DelayedInstructionAction;
import app.shared.LanguageConfig;
import app.shared.Logger;
import app.shared.StringUtils;

public class CartInstructionsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_add_instructions)
    public AppCompatTextView tvAddInstructions;
    @BindView(R.id.iv_add_instruction)
    public AppCompatImageView ivAddInstruction;
    @BindView(R.id.chip_container)
    public ChipGroup chipContainer;
    @BindView(R.id.v_dotted)
    public View vDotted;
    @BindView(R.id.tv_follow_instructions)
    public AppCompatTextView tvFollowInstructions;
    @BindView(R.id.prefetched_chip_container)
    public ChipGroup prefetchedChipContainer;
    @BindView(R.id.v_divider)
    public View vDivider;
    @BindView(R.id.tv_instructions_done)
    public AppCompatTextView tvInstructionsDone;
    @BindView(R.id.cb_save_instructions)
    public AppCompatCheckBox cbSaveInstructions;
    @BindView(R.id.et_instruction)
    public AppCompatEditText etInstruction;
    @BindView(R.id.cl_instruction_container)
    public ConstraintLayout clInstructionConatiner;
    @BindView(R.id.tv_counter)
    public AppCompatTextView tvCounter;
    @BindView(R.id.lt_instruction)
    public LinearLayout itInstruction;
    @BindView(R.id.tv_we_will_follow_instruction)
    public AppCompatTextView tvWeWillFollowInstruction;

    /**
     * Total character allowance for all instructions; bindInstructions replaces this default with
     * 200 when the stored preference language code matches the LanguageConfig one, and with 100
     * otherwise.
     */
    public int maxLength = 200;
    /**
     * Characters still free across the chips plus the typed text; every subtraction is guarded by
     * remainingLength > 0, so it can end at zero or below but never starts from there.
     */
    public int remainingLength = maxLength;
    public final InstructionsListener listener;
    /**
     * Set by the first backspace on an empty field, which turns the last chip extra-bold, so that
     * the next backspace dismisses instead; it is cleared on each bind and after dismissing.
     */
    public boolean isChipBeingRemoved = false;

    public CartInstructionsViewHolder(View view, InstructionsListener listener) {
        super(view);
        this.listener = listener;
        ButterKnife.bind(this, view);

        tvAddInstructions.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddInstructionClicked();
                // The delayed action runs 200 ms after the listener is told, on the Handler of the
                // thread that built the holder.
                new Handler().postDelayed(new DelayedInstructionAction(this,listener),200);
            }
        });
        etInstruction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard Done commits the typed text only when it is non-blank and within
                // maxLength; the field is cleared either way, and returning true marks every
                // editor action as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!StringUtils.isBlank(etInstruction.getText()) && etInstruction.getText().length() <= maxLength) {
                        if (remainingLength > 0) {
                            remainingLength = remainingLength - etInstruction.getText().length();
                        }
                        listener.onInstructionAdded(etInstruction.getText().toString());
                    }
                    etInstruction.setText(null);
                }
                return true;
            }
        });
        // On backspace the last chip is emphasised first; a second press on an empty field notifies the listener
        etInstruction.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            // The input row is the last child of chipContainer because
                            // populateUserInstructions appends it, so more than one child means at
                            // least one instruction chip, and chipsCount - 2 is the last of them.
                            // Example: two chips plus the input row gives 3 children and index 1.
                            int chipsCount = chipContainer.getChildCount();
                            if (chipsCount > 1 && StringUtils.isBlank(etInstruction.getText())) {
                                if (!isChipBeingRemoved) {
                                    isChipBeingRemoved = true;
                                    View view = chipContainer.getChildAt(chipsCount - 2);
                                    if (view instanceof TextView) {
                                        AppResources res = AppResources.Companion.getInstance(App.getAppContext());
                                        // Extra-bold marks the chip the next backspace acts on; it
                                        // keeps that face until populateUserInstructions rebuilds
                                        // the chips in bold.
                                        Typeface tf = res.getFont(R.font.muli_extrabold);
                                        ((TextView) view).setTypeface(tf);
                                    }
                                } else {
                                    if (StringUtils.isBlank(etInstruction.getText())) {
                                        isChipBeingRemoved = false;
                                        dismissInstructions();
                                    }
                                }

                            }
                            break;
                        default:
                            break;
                    }
                }
                // Returning false lets the key event continue to the field, so backspace still
                // deletes typed characters normally.
                return false;
            }
        });
        etInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInstructionFieldClicked();
            }
        });

        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows what would be left if the typed text were committed. Example:
                // remainingLength 150 with 10 characters typed shows 140/200.
                tvCounter.setText((remainingLength - s.toString().length()) + "/" + maxLength);
                Logger.log("Count", (remainingLength - s.toString().length()) + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A comma acts as a separator: text containing one is committed with all commas
                // stripped, and the field is cleared. Example: "no ice," is sent as "no ice",
                // while a lone "," (length 1) is only cleared. Clearing re-enters this watcher
                // with empty text, which the blank check ignores.
                if (!StringUtils.isBlank(s) && s.toString().contains(",")) {
                    if (s.length() > 1) {
                        listener.onInstructionAdded(etInstruction.getText().toString().replace(",", ""));
                    }
                    etInstruction.setText(null);
                }
            }
        });

        tvInstructionsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed length is charged to the budget before the text is cleared;
                // onInstructionsDone is sent even with an empty field, carrying the holder's
                // current adapter position.
                if (remainingLength > 0) {
                    remainingLength = remainingLength - etInstruction.getText().length();
                }
                if (etInstruction.getText().length() > 0) {
                    listener.onInstructionAdded(etInstruction.getText().toString());
                    etInstruction.setText(null);
                }
                listener.onInstructionsDone(getAdapterPosition());
            }
        });

        cbSaveInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the new checked state on each tap; the holder keeps no copy of it.
                listener.onSaveForFutureChanged(cbSaveInstructions.isChecked());
            }
        });
    }

    /**
     * Single path to onInstructionsDismissed, reached by the second backspace on an empty field.
     */
    public final void dismissInstructions() {
        listener.onInstructionsDismissed();
    }

    /**
     * A null model is ignored. Otherwise the method resets the budget, picks the layout state from
     * isInitialView and whether user instructions exist, and sets the container height to match.
     */
    public void bindInstructions(AddInstructionModel model, List<Object> userInstructions) {
        if (model != null) {
            isChipBeingRemoved = false;
            // Both values come from the same language comparison; the length filter caps one entry
            // at maxLength until populateUserInstructions narrows it to the remaining budget.
            maxLength = AppContainer.getInstance().getPreferences().getLanguageCode().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLanguageCode()) ? 200 : 100;
            remainingLength = AppContainer.getInstance().getPreferences().getLanguageCode().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLanguageCode()) ? 200 : 100;
            etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            tvAddInstructions.setText(model.getInstructionPlaceholder());
            ViewGroup.LayoutParams params = clInstructionConatiner.getLayoutParams();
            if (!model.isInitialView()) {
                // new instructions
                tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // Views are shown before the chips are rebuilt, because showInstructionViews
                // clears the field and resets the Done label; the field then takes focus.
                showInstructionViews();
                populateUserInstructions(model.getUserAddedInstructions(), model.isInitialView());
                populatePrefetchedInstructions(model.getPreFetchedInstructions());
                cbSaveInstructions.setEnabled(true);
                etInstruction.requestFocus();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // initial view with added instructions
                if (model.getUserAddedInstructions() != null && model.getUserAddedInstructions().size() != 0) {
                    showSavedInstructionsView();
                    // In the saved summary the chips have no cross icon and their taps do nothing,
                    // and the checkbox cannot be toggled.
                    cbSaveInstructions.setEnabled(false);
                    populateUserInstructions(model.getUserAddedInstructions(), model.isInitialView());
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // initial view with no added instructions
                else {
                    tvAddInstructions.setVisibility(View.VISIBLE);
                    tvAddInstructions.setText(model.getInstructionPlaceholder());
                    tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notepad, 0, 0, 0);
                    cbSaveInstructions.setEnabled(false);
                    hideInstructionViews();
                    // The collapsed state is a fixed 40 dp row holding only the prompt and its
                    // notepad icon.
                    params.height = AppUtils.dpToPixels(40, App.getAppContext());
                }

            }
            if (model.getUserAddedInstructions() != null && model.getUserAddedInstructions().size() > 0) {
                // A single-space hint hides the placeholder once chips exist; with no chips the
                // placeholder becomes the hint.
                etInstruction.setHint(" ");
            } else {
                etInstruction.setHint(model.getInstructionPlaceholder());
            }
            tvFollowInstructions.setText(String.format("%s %s", "\u270B", model.getInstructionNote()));

            // Reassigning the params is what makes the changed height take effect.
            clInstructionConatiner.setLayoutParams(params);
            // This runs after every branch, so the model's save flag overrides the preference
            // value that showSavedInstructionsView applied.
            cbSaveInstructions.setChecked(model.isSaveForFuture());
        }
    }

    /**
     * Rebuilds the instruction chips and recomputes remainingLength from scratch. Example:
     * maxLength 200 with "no salt" (7) and "extra sauce" (11) leaves 182, and the field then
     * accepts at most 182 characters.
     */
    public void populateUserInstructions(List<Instructions> instructions, final boolean isInitialView) {

        chipContainer.removeAllViews();
        remainingLength = AppContainer.getInstance().getPreferences().getLanguageCode().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLanguageCode()) ? 200 : 100;
        if (instructions != null && instructions.size() > 0) {
            for (int i = 0; i < instructions.size(); i++) {
                TextView chip = (TextView) LayoutInflater.from(chipContainer.getContext()).inflate(R.layout.layput_user_instructions, chipContainer, false);

                // The list index is stored as the view id, so a click can find its instruction in
                // the same captured list.
                chip.setId(i);
                if (!isInitialView) {
                    AppResources res = AppResources.Companion.getInstance(App.getAppContext());
                    Drawable decrement = res.getDrawable(R.drawable.ic_instruction_cross);
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, decrement, null);
                } else {
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                chip.setText(instructions.get(i).getInstructionText());
                AppResources res = AppResources.Companion.getInstance(App.getAppContext());
                Typeface tf = res.getFont(R.font.muli_bold);
                chip.setTypeface(tf);
                if (remainingLength > 0) {
                    remainingLength = remainingLength - instructions.get(i).getInstructionText().length();
                }

                chipContainer.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only editable chips react; the removed text's length goes back to the
                        // budget, and the chip view itself is not removed here.
                        if (listener != null && !isInitialView) {
                            listener.onInstructionRemoved(instructions.get(v.getId()));
                            remainingLength = remainingLength + instructions.get(v.getId()).getInstructionText().length();
                        }
                    }
                });
                tvInstructionsDone.setEnabled(true);
            }
            // Narrows the field to the characters left; with an empty list, the filter set in
            // bindInstructions stays.
            etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(remainingLength)});
        }
        // The input row is appended last on every rebuild, which the backspace handling relies on.
        chipContainer.addView(itInstruction);
    }


    /**
     * Rebuilds the suggestion chips. A tapped suggestion is accepted only if its length fits the
     * budget; it is then removed from this group, and the listener receives the matching
     * Instructions.
     */
    public void populatePrefetchedInstructions(List<Instructions> instructions) {

        prefetchedChipContainer.removeAllViews();
        if (prefetchedChipContainer != null && instructions.size() > 0) {
            for (int i = 0; i < instructions.size(); i++) {
                Chip chip = (Chip) LayoutInflater.from(prefetchedChipContainer.getContext()).inflate(R.layout.layout_pre_fetched_chip, prefetchedChipContainer, false);
                chip.setId(i);
                chip.setText(instructions.get(i).getInstructionText());
                AppResources res = AppResources.Companion.getInstance(App.getAppContext());
                Typeface tf = res.getFont(R.font.muli_black);
                chip.setTypeface(tf);
                prefetchedChipContainer.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int chipItemLenth = instructions.get(v.getId()).getInstructionText().length();
                        // The check is less than or equal. Example: with 20 characters left, a
                        // 20-character suggestion is accepted and a longer one shows a toast.
                        if (chipItemLenth <= remainingLength) {
                            if (remainingLength > 0) {
                                remainingLength = remainingLength - chip.getText().length();
                            }
                            prefetchedChipContainer.removeView(v);
                            listener.onPrefetchedInstructionSelected(instructions.get(v.getId()));
                        } else {
                            Logger.log("Note", "Cant add more instructions");
                            Toast.makeText(v.getContext(),
                                    v.getContext().getResources().getString(R.string.maximum_value_reached),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }

    }

    /**
     * The collapsed state hides the instruction controls and leaves the prompt and the field's own
     * visibility as they are.
     */
    public void hideInstructionViews() {
        ivAddInstruction.setVisibility(View.GONE);
        tvFollowInstructions.setVisibility(View.GONE);
        tvWeWillFollowInstruction.setVisibility(View.GONE);
        chipContainer.setVisibility(View.GONE);
        prefetchedChipContainer.setVisibility(View.GONE);
        vDivider.setVisibility(View.GONE);
        vDotted.setVisibility(View.GONE);
        tvInstructionsDone.setVisibility(View.GONE);
        cbSaveInstructions.setVisibility(View.GONE);
        tvCounter.setVisibility(View.GONE);
    }

    /**
     * The editing state shows every part, enables Done with its "done" text and clears the field,
     * which also refreshes the counter through the text watcher.
     */
    public void showInstructionViews() {
        ivAddInstruction.setVisibility(View.VISIBLE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        tvWeWillFollowInstruction.setVisibility(View.VISIBLE);
        chipContainer.setVisibility(View.VISIBLE);
        prefetchedChipContainer.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        vDotted.setVisibility(View.VISIBLE);
        tvInstructionsDone.setVisibility(View.VISIBLE);
        cbSaveInstructions.setVisibility(View.VISIBLE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        tvInstructionsDone.setEnabled(true);
        AppResources res = AppResources.Companion.getInstance(App.getAppContext());
        tvInstructionsDone.setText(res.getString(R.string.done));
        etInstruction.setText(null);
        etInstruction.setVisibility(View.VISIBLE);
        tvCounter.setVisibility(View.VISIBLE);
    }

    /**
     * The saved summary hides the input, counter and suggestions and relabels Done as "change".
     * INVISIBLE keeps the checkbox's space while its state is loaded from the saved-instructions
     * preference.
     */
    public void showSavedInstructionsView() {
        tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvAddInstructions.setVisibility(View.GONE);
        prefetchedChipContainer.setVisibility(View.GONE);
        vDotted.setVisibility(View.GONE);
        tvFollowInstructions.setVisibility(View.GONE);
        tvWeWillFollowInstruction.setVisibility(View.GONE);
        tvCounter.setVisibility(View.GONE);
        etInstruction.setVisibility(View.GONE);

        ivAddInstruction.setVisibility(View.VISIBLE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        cbSaveInstructions.setVisibility(View.INVISIBLE);
        chipContainer.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        tvInstructionsDone.setVisibility(View.VISIBLE);
        AppResources res = AppResources.Companion.getInstance(App.getAppContext());
        tvInstructionsDone.setText(res.getString(R.string.change));
        cbSaveInstructions.setChecked(AppContainer.getInstance().getPreferences().isSaveInstructionsEnabled());
    }


    public interface InstructionsListener {
        /**
         * Sent by the prompt tap just before the 200 ms delayed action is posted.
         */
        void onAddInstructionClicked();

        void onInstructionFieldClicked();

        /**
         * Receives text from keyboard Done, from a typed comma with commas removed, and from the
         * Done label.
         */
        void onInstructionAdded(String instruction);

        /**
         * Sent when an editable chip is tapped; the holder does not remove the chip itself.
         */
        void onInstructionRemoved(Instructions instructions);

        /**
         * Sent after the suggestion chip is removed from its group and its length is charged to
         * the budget.
         */
        void onPrefetchedInstructionSelected(Instructions instructions);

        void onSaveForFutureChanged(boolean saveForFuture);

        /**
         * The position is getAdapterPosition() at the moment of the tap.
         */
        void onInstructionsDone(int position);


        /**
         * Sent only through dismissInstructions.
         */
        void onInstructionsDismissed();
    }
}
