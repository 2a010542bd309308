/*
 * A composite input that inflates an edit field, a flag image and a drop-down arrow, and pairs the
 * field with a ListPopup whose adapter lists PickupLocation and Store items. Construction runs
 * init, which binds the views, reads XML attributes, builds the popup callbacks and then the
 * popup, so the callbacks exist before the builder receives them. Choices made in the popup or
 * through selectById pass through applySelection, which writes the item's localized name and
 * reports the item with the index given to setListener. The edit field's tag acts as an open-list
 * flag shared by toggleList, the focus callback and the arrow rotation.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.hardees.uae.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import app.shared.support.common.core.util.ListPopup;
import app.shared.support.common.core.util.PopupCallbacks;

public class KFCAutoCompleteView extends ConstraintLayout implements View.OnClickListener {

    private EditText editText;
    private ImageView flagImage;
    private ImageView dropDownArrow;
    /**
     * Same list reference that setAutoCompleteList hands to the adapter; selectById searches it.
     */
    private ArrayList<Object> items;
    @Nullable
    private KFCAutoCompleteView.AutoCompleteListener listener;
    private PopupCallbacks<Object> editListener;
    private ListPopup<Object> popup;
    private BaseDropDown<Object> adapter;
    /**
     * Caller-supplied value returned in every listener callback, so one listener can tell several
     * of these views apart; release resets it to 0.
     */
    private int index;
    /**
     * Footer text of the popup; a footer click compares it with the view_on_map string to choose
     * which listener method runs.
     */
    private String mapLabel = "";

    private boolean showFlag;


    private boolean suggestionsEnabled;
    /**
     * Read from attribute index 0; it sets the initial enabled state and decides whether an empty
     * list disables the field.
     */
    private boolean enabledWhenEmpty;


    public KFCAutoCompleteView(Context context) {
        super(context);
        init(context, null);
    }

    public KFCAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KFCAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * At init no items are set yet, so the field starts enabled only when enabledWhenEmpty is
     * true.
     */
    private void updateEnabledState() {
        if (enabledWhenEmpty)
            enable();
        else
            disable();
    }

    /**
     * Used in true/false pairs around programmatic text changes, so the popup can treat them
     * differently from typing.
     */
    private void setLoadingState(boolean loading) {

        if (popup != null)
            popup.setSelectionInProgress(loading);

    }


    public void clearText() {
        if (editText != null)
            editText.setText("");
    }

    public void disable() {
        editText.setEnabled(false);
    }


    private void hidePopup() {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }

    }

    public void enable() {
        editText.setEnabled(true);

    }

    private void bindViews(View view) {
        editText = view.findViewById(R.id.et_auto_complete);
        dropDownArrow = view.findViewById(R.id.iv_drop_down_arrow);
        flagImage = view.findViewById(R.id.iv_flag);
    }

    /**
     * Order matters: readAttributes writes to editText, so bindViews must run first, and
     * setupPopup passes editListener to the builder, so setupListeners must run before it.
     */
    private void init(Context context, AttributeSet attrs) {

        View view = inflate(getContext(), R.layout.layout_autocomplete_view, null);
        addView(view);

        bindViews(view);
        readAttributes(context, attrs);


        setupListeners();
        setupPopup();
        updateFlagVisibility();
        updateEnabledState();
        updatePopupOffset();

    }

    /**
     * After this, methods that check for null, such as clearText, setText and getSelectedText, do
     * nothing; index returns to 0.
     */
    public void release() {
        hidePopup();
        if (popup != null)
            popup.destroy();
        listener = null;
        adapter = null;
        editText = null;
        dropDownArrow = null;
        editListener = null;
        popup = null;
        index = 0;
    }

    /**
     * Clears the old text first; for an item that is neither type the field stays empty, but the
     * listener is still notified. The cursor goes to the end of the new name.
     */
    private void applySelection(Editable editable, Object item) {

        if (editable != null)
            editable.clear();

        if (item instanceof PickupLocation && editText != null) {
            editText.setText(((PickupLocation) item).getLocalizedName());
        } else if (item instanceof Store) {
            if (editText != null) {
                editText.setText(((Store) item).getLocalizedName());
            }

        }

        if (editText != null)
            editText.setSelection(editText.length());

        // Notify listener
        if (listener != null)
            listener.onItemSelected(item, index);


    }


    public void setListener(int index, @NonNull AutoCompleteListener listener) {
        this.listener = listener;
        this.index = index;
    }


    private void resetInput() {
        editText.setText("");
    }

    /**
     * Arrow points up, at 180 degrees, while the tag marks the list as opened by toggleList, and
     * down at 0 otherwise.
     */
    private void updateArrowRotation() {
        if (dropDownArrow != null && editText != null)
            dropDownArrow.animate().rotation(editText.getTag() != null ? 180f : 0f);
    }

    /**
     * Matches a PickupLocation by city id and a Store by area id. The loop continues after a
     * match, so every matching item is applied and reported in turn, and the last match's name
     * stays in the field. The loading flag wraps each change so it counts as programmatic.
     */
    public void selectById(int id) {

        if (items != null) {
            for (Object item : items) {
                if (item instanceof PickupLocation) {
                    if (((PickupLocation) item).getCityId() == id) {
                        //Set the state as loading
                        setLoadingState(true);
                        applySelection(editText.getEditableText(), item);
                        setLoadingState(false);
                    }
                } else if (item instanceof Store) {
                    if (((Store) item).getAreaId() == id) {
                        setLoadingState(true);
                        applySelection(editText.getEditableText(), item);
                        setLoadingState(false);
                    }
                }
            }
        }

    }

    /**
     * Styleable entries are read by index, so these numbers must match the order in
     * R.styleable.KFCAutoCompleteView. An absent label attribute leaves mapLabel null, and the
     * checks below use TextUtils.isEmpty for that reason.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // When attrs is null (code-built view), mapLabel stays "", the three flags stay false, and
        // hint, colours and size are left as the layout defines them.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KFCAutoCompleteView);
            int fontSize = ta.getDimensionPixelSize(6, 0);
            String hint = ta.getString(1);
            mapLabel = ta.getString(7);
            suggestionsEnabled = ta.getBoolean(4, false);
            showFlag = ta.getBoolean(3, false);
            enabledWhenEmpty = ta.getBoolean(0, false);
            int hintColor = ta.getInteger(2, ContextCompat.getColor(context, R.color.c_drop_down_hint));
            int boldTextColor = ta.getInteger(5, ContextCompat.getColor(context, R.color.black));
            //Font size
            if (fontSize != 0)
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            //Hint
            editText.setHint(hint);
            editText.setHintTextColor(hintColor);
            editText.setTextColor(boldTextColor);

            ta.recycle();
        }

    }


    private void setupListeners() {
        dropDownArrow.setOnClickListener(this);
        flagImage.setOnClickListener(this);
        editListener = new PopupCallbacks<Object>() {

            @Override
            public void onFooterClicked() {
                if (listener != null) {
                    if (!TextUtils.isEmpty(mapLabel)
                            && mapLabel.equalsIgnoreCase(getResources().getString(R.string.view_on_map))) {
                        if (mapLabel.equalsIgnoreCase(getResources().getString(R.string.view_on_map))) {
                            listener.onViewOnMap();
                        }
                    } else {
                        listener.onFlagClicked();
                    }
                }
                hidePopup();
            }

            @Override
            public boolean onItemSelected(Editable text, Object item) {
                applySelection(text, item);
                return true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With any text the arrow becomes a cancel icon, and onClick then clears the field
                // on tap. When the last character is deleted the length is 0, so the down arrow
                // returns and onTextCleared(index) is reported.
                int length = editable.length();
                if (length > 0) {
                    dropDownArrow.setImageResource(R.drawable.ic_cancel_black);
                } else {
                    dropDownArrow.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    if (listener != null && editable.length() == 0)
                        listener.onTextCleared(index);
                }
            }

            @Override
            public void onFilter(CharSequence constraint) {

            }


            @Override
            public void onFocusChanged(boolean isFocused) {
                //Reset if focus lost and arrow was pressed
                if (!isFocused) {
                    if (editText.getTag() != null) {
                        editText.setTag(null);
                    }
                }
                updateArrowRotation();
            }
        };
    }

    /**
     * Built after readAttributes, so suggestionsEnabled and the footer label come from XML; the
     * popup anchors to editText with a white background and elevation 6.
     */
    private void setupPopup() {
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        adapter = new LabeledAutocompleteDropDown(getContext());
        ListPopup.Builder<Object> builder = ListPopup.builder(editText);
        builder.setElevation(6);
        builder.setBackground(drawable);
        builder.setAdapter(adapter);
        builder.setCallbacks(editListener);
        builder.setSuggestionsEnabled(suggestionsEnabled);
        builder.setFooterText(mapLabel);
        popup = builder.build();
    }

    public void updateFlagVisibility() {
        if (flagImage != null) {
            if (showFlag) {
                flagImage.setVisibility(VISIBLE);

            } else {
                flagImage.setVisibility(GONE);
            }
        }
    }

    /**
     * A non-null tag means open: the first call sets tag 1 and shows the full list by filtering
     * with an empty string, and the next call dismisses it.
     */
    public void toggleList() {
        if (editText != null && popup != null) {
            //Reset values and hide popup
            if (editText.getTag() != null) {
                editText.setTag(null);
                popup.dismiss();
            } else {
                //Show popup and clear filtering
                editText.setTag(1);
                popup.showFiltered("");
            }
        }

    }

    /**
     * Stores the flag and forwards it to the popup and the adapter, which were built with the
     * earlier value.
     */
    public void setSuggestionsEnabled(boolean enabled) {
        suggestionsEnabled = enabled;
        if (popup != null)
            popup.setSuggestionsEnabled(suggestionsEnabled);
        if (adapter != null)
            adapter.setSuggestionsEnabled(suggestionsEnabled);
    }

    public interface AutoCompleteListener {
        void onTextCleared(int index);

        void onItemSelected(Object object, int index);

        void onViewOnMap();

        void onFlagClicked();
    }

    @Override
    public void onClick(View v) {
        // An arrow tap toggles the list when the trimmed text is empty and the field is enabled;
        // otherwise it clears the text. For example, "  " trims to empty, so the list toggles
        // instead of the text being cleared.
        switch (v.getId()) {
            case R.id.iv_drop_down_arrow:
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (editText.isEnabled()) {
                        toggleList();
                    }
                } else {
                    resetInput();
                }
                break;
            case R.id.iv_flag:
                if (listener != null)
                    listener.onFlagClicked();
                break;
        }
    }

    /**
     * A non-empty list enables the field; a null or empty list disables it unless enabledWhenEmpty
     * is set. The adapter receives the same reference, null included.
     */
    public void setAutoCompleteList(ArrayList<Object> items) {
        this.items = items;
        if (items != null && items.size() > 0) {
            enable();
        } else {
            if (!enabledWhenEmpty) disable();
        }
        if (adapter != null)
            adapter.setItems(this.items);
    }

    /**
     * Glide loads the URL into flagImage, tied to that view's lifecycle.
     */
    public void setCountryFlag(String flagUrl) {
        Glide.with(flagImage)
                .load(flagUrl).into(flagImage);

    }

    /**
     * Posted so it runs after layout, when the measured width is known. For a 300 px field and a
     * _20dp value of 40 px, the horizontal offset is 340 px; the vertical offset is _10dp.
     */
    public void updatePopupOffset() {
        if (editText != null)
            editText.post(() -> {
                        if (popup != null)
                            popup.setOffset(editText.getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen._20dp), getResources().getDimensionPixelSize(R.dimen._10dp));
                    }
            );
    }


    /**
     * Returns whatever the field holds, typed or chosen, not only a selected item's name.
     */
    public String getSelectedText() {
        return editText != null ? editText.getEditableText().toString() : "";
    }

    /**
     * The loading flag wraps the change so the popup treats it as programmatic; the cursor moves
     * to the end.
     */
    public void setText(String autoCompleteText) {

        setLoadingState(true);

        if (editText != null) {
            editText.setText(autoCompleteText);
            editText.setSelection(editText.length());
        }
        setLoadingState(false);

    }
}
