/*
 * Builds a vertical list of checkbox rows, one per product link of a BundleProductOptions, and
 * reports selection changes through LiveData. The caller sets the public fields fragment,
 * lifecycleOwner, productOptions and groupOptions before adding rows, because inflation, observing
 * and binding read them. A row's RelativeLayout container handles clicks and flips its checkbox.
 * When a link has sub options, a CustomRadioGroup is placed inside the row, and its LiveData is
 * forwarded into checkBoxLiveData. Toggling a row either restores or clears that radio group's
 * selections.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.ui.MenuBaseFragment;
import com.hardees.uae.R;

import app.shared.StringUtils;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

public class CustomCheckBoxGroup extends LinearLayout implements OnClickListener {
    /**
     * Link source that loadMoreItems reads. Rows added directly through addCheckBoxItem may come
     * from a different object.
     */
    public BundleProductOptions productOptions;
    /**
     * Rows at or past this link index are built only by loadMoreItems.
     */
    public int initialItemCount = 5;
    /**
     * Handed to every radio group as its selectionOptions, so all groups write their selections
     * into this one object.
     */
    public BundleProductOptions groupOptions;
    public MenuBaseFragment fragment;
    public LifecycleOwner lifecycleOwner;
    /**
     * Receives each value posted by any child radio group, forwarded by the observer set in
     * addRadioGroup.
     */
    public MutableLiveData<BundleProductOptions> checkBoxLiveData = new MutableLiveData<>();

    public CustomCheckBoxGroup(Context context) {
        super(context);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Assumes item_checkbox inflates a LinearLayout whose child 0 is a RelativeLayout holding the
     * checkbox at 0 and the price text at 1. Other shapes fail the casts.
     */
    public final void addCheckBoxItem(BundleProductOptions productOptions, int index) {
        LinearLayout checkBoxItem = (LinearLayout) fragment.getLayoutInflater()
                .inflate(R.layout.item_checkbox, null);
        RelativeLayout checkBoxContainer = (RelativeLayout) checkBoxItem.getChildAt(0);
        AppCompatCheckBox productCheckBox = (AppCompatCheckBox) checkBoxContainer.getChildAt(0);


        if (productOptions.getProductLinksList().get(index).getPrice() > 0) {
            AppCompatTextView productCheckBoxTextviewPrice = (AppCompatTextView) checkBoxContainer.getChildAt(1);
            productCheckBoxTextviewPrice.setText(StringUtils.formatFloatPrice(productOptions.getProductLinksList().get(index).getPrice()));
        } else {
            AppCompatTextView productCheckBoxTextviewPrice = (AppCompatTextView) checkBoxContainer.getChildAt(1);
            // INVISIBLE rather than GONE keeps the price slot's space, so checkbox text lines up
            // across rows with and without a price.
            productCheckBoxTextviewPrice.setVisibility(INVISIBLE);
        }

        productCheckBox.setText(productOptions.getProductLinksList().get(index).getName());
        productCheckBox.setChecked(productOptions.getProductLinksList().get(index).getSelected() != 0);
        // The checkbox itself ignores taps, so every tap reaches the container listener and is
        // handled by toggleCheckBox.
        productCheckBox.setClickable(false);

        checkBoxContainer.setOnClickListener(CustomCheckBoxGroup.this);

        addView(checkBoxItem);

        // Only links with at least one sub option get a radio group. toggleCheckBox reads child 1
        // of the row as a CustomRadioGroup when the row has one.
        if (productOptions.getProductLinksList().get(index).getSubOptionList().size() > 0)
            addRadioGroup(productOptions, index, checkBoxItem);
    }


    public final void addRadioGroup(BundleProductOptions productOptions, int index, LinearLayout checkBoxItem) {
        CustomRadioGroup radioGroup = (CustomRadioGroup) fragment.getLayoutInflater()
                .inflate(R.layout.item_radio_group, null);
        // postValue here means the forwarded value reaches checkBoxLiveData observers later, on
        // the main thread, not during this call.
        radioGroup.getRadioGroupLiveData().observe(lifecycleOwner, bundleProductOptions -> checkBoxLiveData.postValue(bundleProductOptions));
        radioGroup.bind(productOptions, groupOptions, index, fragment);
        checkBoxItem.addView(radioGroup);
        checkBoxItem.setOnClickListener(this);
    }


    /**
     * Finds which child of this group holds the tapped container and uses that child position as
     * the link index. Positions stay aligned only while each child is one row in link order.
     */
    public final void toggleCheckBox(View v) {
        RelativeLayout container = (RelativeLayout) v;
        AppCompatCheckBox checkBox = (AppCompatCheckBox) container.getChildAt(0);
        LinearLayout rootCheckboxItemView = (LinearLayout) container.getParent();

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == v.getParent()) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);

                    CustomRadioGroup radioGroup = (CustomRadioGroup) rootCheckboxItemView.getChildAt(1);
                    // getChildAt returns null past the last child, so rows without sub options
                    // skip the radio group call.
                    if (radioGroup != null)
                        radioGroup.uncheckAll(i);
                } else {
                    checkBox.setChecked(true);


                    CustomRadioGroup radioGroup = (CustomRadioGroup) rootCheckboxItemView.getChildAt(1);
                    if (radioGroup != null)
                        radioGroup.checkSubOptions(i);
                }
            }
        }
    }

    public final void loadMoreItems() {
        // Drops the last child, which is expected to be the "more" view, then appends the
        // remaining links. With 8 links and initialItemCount 5, links 5, 6 and 7 are added.
        removeViewAt(getChildCount() - 1);
        for (int i = initialItemCount; i < productOptions.getProductLinksList().size(); i++) {
            addCheckBoxItem(productOptions, i);
        }
    }


    public MutableLiveData<BundleProductOptions> getCheckBoxLiveData() {
        return checkBoxLiveData;
    }


    @Override
    public void onClick(View v) {
        // The "more" entry is a text view. Row containers are RelativeLayouts, and other clicked
        // views fall through with no effect.
        if (v instanceof AppCompatTextView) {
            loadMoreItems();
        } else if (v instanceof RelativeLayout) {
            toggleCheckBox(v);
        }
    }
}
