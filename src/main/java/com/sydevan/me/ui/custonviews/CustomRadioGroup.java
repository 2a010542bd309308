/*
 * Shows a single-choice list of radio rows and records the choice by setting selected flags to 1
 * or 0 in a BundleProductOptions, then posts that object on its LiveData. bind fills the list with
 * the sub options of one product link, showing at most initialItemCount rows plus a "More" text
 * view that loadMoreItems replaces with the rest. When the group sits inside a CustomCheckboxItems
 * row, a tap also checks that row's checkbox and marks the link selected. Otherwise selectTopLevel
 * treats the rows as top-level links. CustomCheckBoxGroup drives checkSubOptions and uncheckAll
 * when a row's checkbox is toggled.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SubOption;
import com.sydevan.me.ui.MenuBaseFragment;
import com.hardees.uae.R;

import app.shared.AppContainer;
import app.shared.AppResources;
import app.shared.StringUtils;
import androidx.lifecycle.MutableLiveData;

public class CustomRadioGroup extends LinearLayout implements OnClickListener {
    public int initialItemCount = 5;
    /**
     * Read-only source of names, prices and stored selections used for display.
     */
    public BundleProductOptions productOptions;
    /**
     * Object that receives every selection change and is posted to observers. It can be a
     * different instance from productOptions.
     */
    public BundleProductOptions selectionOptions;
    /**
     * Index of the product link whose sub options this group shows. It is also used as the link
     * index in selectSubOption and loadMoreItems.
     */
    public int groupIndex;
    public MenuBaseFragment fragment;
    public MutableLiveData<BundleProductOptions> liveData = new MutableLiveData<>();

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must be called before any click handling, since the view builders and click paths
     * dereference fragment and selectionOptions.
     */
    public void bind(BundleProductOptions productOptions, BundleProductOptions selectionOptions, int index, MenuBaseFragment fragment) {
        this.productOptions = productOptions;
        this.fragment = fragment;
        this.groupIndex = index;
        this.selectionOptions = selectionOptions;

        // at most initialItemCount sub options are shown, the rest sit behind a "More" entry
        int subOptionCount = productOptions.getProductLinksList().get(index).getSubOptionList().size();
        // With 7 sub options and initialItemCount 5, maxItemCount is 5. With 3 sub options it is
        // 3.
        int maxItemCount = subOptionCount <= initialItemCount ? productOptions.getProductLinksList().get(index).getSubOptionList().size() : initialItemCount;

        for (int i = 0; i < maxItemCount; i++) {
            // A sub option shows as checked only when both its link and the sub option itself have
            // selected set. An unselected link renders all of its sub options unchecked.
            addView(createSubOptionView(productOptions.getProductLinksList().get(index).getSubOptionList().get(i), productOptions.getProductLinksList().get(index).getSelected() == 0 ? 0 : productOptions.getProductLinksList().get(index).getSubOptionList().get(i).getSelected()));
        }


        // With 7 sub options this appends a "2 More" entry after the 5 rows, so the text view is
        // always the last child.
        if (productOptions.getProductLinksList().get(index).getSubOptionList().size() > initialItemCount)
            addMoreButton(productOptions.getProductLinksList().get(index).getSubOptionList().size() - initialItemCount);
    }

    /**
     * Same row layout as createSubOptionView, filled from a ProductLinks instead of a SubOption.
     */
    public final RelativeLayout createProductView(ProductLinks productLinks, int selected) {
        RelativeLayout container = (RelativeLayout) fragment.getLayoutInflater()
                .inflate(R.layout.item_radiobutton, null);
        RadioButton productRadioButton = (AppCompatRadioButton) container.getChildAt(0);
        productRadioButton.setChecked(selected == 1);
        productRadioButton.setText(productLinks.getName());

        if (productLinks.getPrice() > 0) {
            AppCompatTextView priceView = (AppCompatTextView) container.getChildAt(1);
            // The txt_product_price string receives the formatted price as its first argument and
            // the configured currency as its second.
            priceView.setText(String.format(
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                    StringUtils.formatFloatPrice(productLinks.getPrice()),
                    AppContainer.getInstance().getConfig().getCurrency()
            ));
        } else {
            container.getChildAt(1).setVisibility(INVISIBLE);
        }

        container.setOnClickListener(this);
        return container;
    }


    public final RelativeLayout createSubOptionView(SubOption subOption, int selected) {
        RelativeLayout container = (RelativeLayout) fragment.getLayoutInflater()
                .inflate(R.layout.item_radiobutton, null);
        RadioButton subOptionRadioButton = (AppCompatRadioButton) container.getChildAt(0);
        subOptionRadioButton.setChecked(selected == 1);
        subOptionRadioButton.setText(subOption.getName());

        if (subOption.getPrice() > 0) {
            AppCompatTextView priceView = (AppCompatTextView) container.getChildAt(1);
            priceView.setText(String.format(
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                    StringUtils.formatFloatPrice(subOption.getPrice()),
                    AppContainer.getInstance().getConfig().getCurrency()
            ));
        } else {
            container.getChildAt(1).setVisibility(INVISIBLE);
        }

        container.setOnClickListener(this);
        return container;
    }

    public final void addMoreButton(int itemCount) {
        AppCompatTextView moreTextView = (AppCompatTextView) fragment.getLayoutInflater()
                .inflate(R.layout.item_text_more, null);
        moreTextView.setOnClickListener(this);
        moreTextView.setText(itemCount + " More");
        addView(moreTextView);
    }


    /**
     * Clears every checked row and its flag, then checks the tapped row, which leaves exactly one
     * row selected. Child position i doubles as the sub option index. This holds because the only
     * non-row child, the "More" view, is last.
     */
    public final void selectSubOption(View v) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout container = (RelativeLayout) getChildAt(i);
                RadioButton subOption = (RadioButton) container.getChildAt(0);
                if (subOption.isChecked()) {
                    subOption.setChecked(false);
                    selectionOptions.getProductLinksList().get(groupIndex).getSubOptionList().get(i).setSelected(0);

                }

                if (container == v) {
                    subOption.setChecked(true);
                    selectionOptions.getProductLinksList().get(groupIndex).getSubOptionList().get(i).setSelected(1);
                }
            }
        }
        // The same selectionOptions instance is posted on each change. Posts made before the main
        // thread runs are merged, and observers see only the latest value.
        liveData.postValue(selectionOptions);
    }

    public final void loadMoreItems() {
        // Removes the "More" view and appends rows from initialItemCount onward. Their checked
        // state is read from selectionOptions, not productOptions, so choices made so far carry
        // over.
        removeViewAt(getChildCount() - 1);
        for (int i = initialItemCount; i < productOptions.getProductLinksList().get(groupIndex).getSubOptionList().size(); i++) {
            addView(createSubOptionView(productOptions.getProductLinksList().get(groupIndex).getSubOptionList().get(i), selectionOptions.getProductLinksList().get(groupIndex).getSelected() == 0 ? 0 : selectionOptions.getProductLinksList().get(groupIndex).getSubOptionList().get(i).getSelected()));
        }
    }


    public final void deselectSubOption(int index) {
        // Skips the "More" text view and out-of-range positions, since getChildAt then returns a
        // non-RelativeLayout or null.
        if (!(getChildAt(index) instanceof RelativeLayout))
            return;
        RelativeLayout container = (RelativeLayout) getChildAt(index);
        RadioButton subOption = (RadioButton) container.getChildAt(0);
        if (subOption.isChecked()) {
            selectionOptions.getProductLinksList().get(groupIndex).getSubOptionList().get(index).setSelected(0);
            subOption.setChecked(false);
        }
    }

    public MutableLiveData<BundleProductOptions> getRadioGroupLiveData() {
        return liveData;
    }


    /**
     * Inside a CustomCheckboxItems row, a tap on a sub option also checks the row checkbox, found
     * as child 0 of the parent's child 0, and marks the link selected.
     */
    public final void onRadioSelected(View v) {
        if (getParent() instanceof CustomCheckboxItems) {
            RelativeLayout checkBoxContainer = (RelativeLayout) ((LinearLayout) getParent()).getChildAt(0);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) checkBoxContainer.getChildAt(0);
            checkBox.setChecked(true);
            selectionOptions.getProductLinksList().get(groupIndex).setSelected(1);
            selectSubOption(v);
        } else {
            selectTopLevel(v);
        }
    }

    public final void selectTopLevel(View v) {
        // Iterates by link count, not child count. Every link's flag is reset to 0, and getChildAt
        // yields null for positions beyond the shown rows, so those are skipped.
        for (int i = 0; i < this.productOptions.getProductLinksList().size(); i++) {

            selectionOptions.getProductLinksList().get(i).setSelected(0);
            if (getChildAt(i) instanceof RelativeLayout) {

                RelativeLayout container = (RelativeLayout) getChildAt(i);
                RadioButton radioButton = (RadioButton) container.getChildAt(0);

                if (radioButton.isChecked())
                    radioButton.setChecked(false);

                if (container == v) {
                    radioButton.setChecked(true);
                    selectionOptions.getProductLinksList().get(i).setSelected(1);
                }
            }
        }
        liveData.postValue(selectionOptions);
    }

    /**
     * Copies the stored sub option selections from productOptions into both the radio buttons and
     * selectionOptions, then marks link index selected. Rows not yet loaded keep whatever
     * selectionOptions already held.
     */
    public void checkSubOptions(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof RelativeLayout))
                continue;
            RelativeLayout container = (RelativeLayout) getChildAt(i);
            RadioButton radioButton = (RadioButton) container.getChildAt(0);

            if (productOptions.getProductLinksList().get(index).getSubOptionList().get(i).getSelected() == 1) {
                radioButton.setChecked(true);
                selectionOptions.getProductLinksList().get(index).getSubOptionList().get(i).setSelected(1);
            } else {
                selectionOptions.getProductLinksList().get(index).getSubOptionList().get(i).setSelected(0);
                radioButton.setChecked(false);
            }
        }
        selectionOptions.getProductLinksList().get(index).setSelected(1);
        liveData.postValue(selectionOptions);
    }

    /**
     * Unchecks each shown row through deselectSubOption, then clears the link's own flag, so
     * loadMoreItems later renders the remaining rows unchecked.
     */
    public void uncheckAll(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            deselectSubOption(i);

        }
        selectionOptions.getProductLinksList().get(index).setSelected(0);
        liveData.postValue(selectionOptions);
    }

    @Override
    public void onClick(View v) {
        // Row containers select a choice. The "More" text view expands the list.
        if (v instanceof RelativeLayout) {
            onRadioSelected(v);
        } else if (v instanceof AppCompatTextView) {
            loadMoreItems();
        }
    }
}
