/*
 * Binds one customization row of a product detail list. The row's LinearLayout holds a title view
 * and, at index 1, an option view that is inflated on each binding as a radio group, checkbox
 * group, stepper group or configurable size radio group. bindBundle and bindConfigurable first
 * store the row's context (selected item, config key, product) and then inflate, because the
 * groups are initialised from those fields. Each group reports choices through LiveData observed
 * with the shared LifecycleOwner, and those observers forward them to SelectionListener with the
 * row's adapter position. clearOptionView removes an existing option view and drops its observers
 * before a new one is added.
 */
package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.ui.custonviews.CustomizationCheckboxGroup;
import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;
import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.sydevan.me.data.model.Item;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.HashMap;
import java.util.List;

import com.sydevan.me.data.model.BundleWithDependableStepsModel;
import com.app.shared.core.common.inappui.ScrollUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

public class CustomizationViewHolder extends RecyclerView.ViewHolder {
    public boolean bundleFlag;
    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;
    /**
     * Owner for every LiveData observer this holder registers. detachOwner removes observers by
     * this same owner, so it must not change between inflating and clearing.
     */
    public LifecycleOwner lifecycleOwner;
    public SelectionListener listener;
    /**
     * Mode string passed to the option groups when they are initialised.
     */
    public String configKey;
    public ProductDbDto productDto;
    /**
     * Selected-item context given to each group on setup and sent back in every listener callback.
     */
    public ConfigItemSelected selectedItem;
    /**
     * Chooses the configurable layout and drives updateVisibility. Set it before bindConfigurable,
     * because inflation reads it.
     */
    public boolean sizeMode;
    public int radioFlag;
    public boolean editable = true;

    /**
     * ButterKnife.bind fills tvTitle through the generated binding, so it must run before any
     * method touches the title.
     */
    public CustomizationViewHolder(View itemView, LifecycleOwner ow, SelectionListener listener) {
        super(itemView);
        this.lifecycleOwner = ow;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Radio-bundle callback. It copies the chosen product links into the row's bundle option
     * first, so they are on it when the listener runs. It then reports the selection's step lists
     * and passes the selection's options, not option, as the changed options.
     */
    private void notifyBundleSelected(BundleProductOptions option, BundleWithDependableStepsModel bundleSelection) {
        option.setProductLinksList(((BundleProductOptions) bundleSelection.getBundleProductOptions()).getProductLinksList());
        listener.notifySelectionChanged(getAbsoluteAdapterPosition(), selectedItem, bundleSelection.getNewSteps(), bundleSelection.getPreviousSteps(), (CustomizationDetailRawInterface) bundleSelection.getBundleProductOptions());
    }

    /**
     * Expands the radio group's extra bundle choices only when the event carries data; a null
     * payload is ignored.
     */
    private static void onRadioMoreClicked(CustomizationCustomRadioGroup selectionRadio, BundleProductOptions option,
                                           Event optionEvent) {
        if (optionEvent.getData() != null) {
            selectionRadio.showMoreBundleOptions(option);
        }
    }

    /**
     * Checkbox callback. The group's emitted options supply the product links, but the listener
     * receives the row's own option object, with no step lists.
     */
    private void notifyBundleUpdated(BundleProductOptions option, BundleProductOptions bundleProductOptions) {
        option.setProductLinksList(bundleProductOptions.getProductLinksList());
        listener.notifySelectionChanged(getAbsoluteAdapterPosition(), selectedItem, null, null, option);
    }

    private static void onCheckboxMoreClicked(CustomizationCheckboxGroup group, BundleProductOptions options, Event optionEvent) {
        if (optionEvent.getData() != null) {
            group.showMoreButtons(options);
        }
    }

    /**
     * Stepper emissions go straight to the listener with null step lists.
     */
    private void notifyStepperChanged(BundleProductOptions bundle) {
        listener.notifySelectionChanged(getAbsoluteAdapterPosition(), selectedItem, null, null, bundle);
    }

    /**
     * Like the other more-click handlers, acts only when the event's data is non-null.
     */
    public static void onStepperMoreClicked(CustomStepperGroup stepperGroup, BundleProductOptions option, Event optionEvent) {
        if (optionEvent.getData() != null) {
            stepperGroup.onMoreClicked(option);
        }
    }

    public static void onConfigMoreClicked(CustomizationCustomRadioGroup group, ConfigurableProductOption configurableProductOption, Event optionEvent) {
        if (optionEvent.getData() != null) {
            group.showMoreSizeOptions(configurableProductOption);
        }
    }

    /**
     * Removes the option view only when the layout has exactly two children. With one child
     * nothing happens, and with three or more the extra views stay.
     */
    public void clearOptionView() {
        LinearLayout linearLayout = (LinearLayout) itemView;
        if (linearLayout.getChildCount() == 2) {
            View child = linearLayout.getChildAt(1);
            detachOwner(child);
            linearLayout.removeViewAt(1);
        }
    }

    public void setSizeMode(boolean sizeMode) {
        this.sizeMode = sizeMode;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * The option buttons of the bound row (index 1 and everything inside it) take no tap
     * themselves, so a choice goes through the option view's click handler, as the checkbox
     * group's buttons do.
     */
    public void disableSelection() {
        // A row with no second child passes null here, which disable ignores.
        disable(((LinearLayout) itemView).getChildAt(1));
    }

    /**
     * Walks the tree depth-first. Only CompoundButton instances lose clickability; other views and
     * containers keep theirs, and nothing in this class turns it back on.
     */
    public final void disable(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof CompoundButton) view.setClickable(false);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                disable(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void showTitle() {
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the radio group whether it is the option view itself or nested by id inside a
     * container. Otherwise a checkbox group resets its sub-option groups, and a stepper or an
     * empty row is left alone.
     */
    public void refreshSelection() {
        View child = ((LinearLayout) itemView).getChildAt(1);
        CustomizationCustomRadioGroup radioGroup = findRadioGroup(child);
        if (radioGroup != null) {
            radioGroup.refreshOptionPrices();
        } else if (child instanceof CustomizationCheckboxGroup) {
            ((CustomizationCheckboxGroup) child).resetSubOptionGroups();
        }
    }

    /**
     * A true sizeMode sets the title and the given container to GONE, and a false one sets them to
     * VISIBLE. Null views are skipped.
     */
    public final void updateVisibility(View radioContainer) {
        int visibility = sizeMode ? View.GONE : View.VISIBLE;
        if (tvTitle != null) {
            tvTitle.setVisibility(visibility);
        }
        if (radioContainer != null) {
            radioContainer.setVisibility(visibility);
        }
    }

    /**
     * Casts all three options to ConfigurableProductOption, so other types throw
     * ClassCastException. The fields are assigned before inflation because the radio group is
     * initialised from selectedItem, configKey and productDto.
     */
    public void bindConfigurable(
            CustomizationDetailRawInterface mainOption,
            CustomizationDetailRawInterface optionsDetail,
            CustomizationDetailRawInterface selected,
            ConfigItemSelected option,
            HashMap<String, Item> mediaGalleryEntries,
            boolean b, String mode, ProductDbDto productDbDto
    ) {

        radioFlag = b ? 1 : 0;
        configKey = mode;
        this.productDto = productDbDto;
        selectedItem = option;

        inflateConfigurableOption((ConfigurableProductOption) mainOption,
                (ConfigurableProductOption) optionsDetail, (ConfigurableProductOption) selected, mediaGalleryEntries, b);


    }

    /**
     * Same order as bindConfigurable: context fields first, then inflateBundleOptions. Every
     * option is cast to BundleProductOptions.
     */
    public void bindBundle(
            CustomizationDetailRawInterface bundle, CustomizationDetailRawInterface optionsDetail,
            CustomizationDetailRawInterface oldBundle, ConfigItemSelected option,
            boolean b, String mode,
            CustomizationDetailRawInterface bundleProductOptions, ProductDbDto productDbDto
    ) {

        bundleFlag = b;
        configKey = mode;
        this.productDto = productDbDto;
        selectedItem = option;

        inflateBundleOptions((BundleProductOptions) bundle,
                (BundleProductOptions) optionsDetail, (BundleProductOptions) oldBundle, (BundleProductOptions) bundleProductOptions);

    }

    /**
     * Shows the title, preferring the subtitle, then the title, else empty text. For example, a
     * blank subtitle with the title "Sides" shows "Sides".
     */
    public void setTitleText(BundleProductOptions optionsDetail) {
        if (tvTitle == null || optionsDetail == null) return;
        tvTitle.setVisibility(View.VISIBLE);
        if (!CartSpanUtils.isNullOrBlank(optionsDetail.getSubtitle())) tvTitle.setText(optionsDetail.getSubtitle());
        else if (!CartSpanUtils.isNullOrBlank(optionsDetail.getTitle())) tvTitle.setText(optionsDetail.getTitle());
        else tvTitle.setText("");
    }

    /**
     * Handles the three group types and, failing those, a container that nests a radio group under
     * size_options_radio_group. For each, it removes the observers registered with lifecycleOwner
     * on the group's LiveData, so a removed view stops calling back into this holder.
     */
    public final void detachOwner(View view) {
        if (view == null) return;
        if (view instanceof CustomizationCustomRadioGroup) {
            ((CustomizationCustomRadioGroup) view).observeLiveData(lifecycleOwner);
            removeRadioObservers((CustomizationCustomRadioGroup) view);
        } else if (view instanceof CustomizationCheckboxGroup) {
            ((CustomizationCheckboxGroup) view).observeLiveData(lifecycleOwner);
            ((CustomizationCheckboxGroup) view).getBundleProductOptionsLiveData().removeObservers(lifecycleOwner);
            ((CustomizationCheckboxGroup) view).getMoreClickedLiveData().removeObservers(lifecycleOwner);
        } else if (view instanceof CustomStepperGroup) {
            ((CustomStepperGroup) view).observe(lifecycleOwner);
            ((CustomStepperGroup) view).getStepperGroup().removeObservers(lifecycleOwner);
            ((CustomStepperGroup) view).getMoreClickedLiveData().removeObservers(lifecycleOwner);
        } else {
            View nestedRadioGroup = view.findViewById(R.id.size_options_radio_group);
            if (nestedRadioGroup instanceof CustomizationCustomRadioGroup) {
                ((CustomizationCustomRadioGroup) nestedRadioGroup).observeLiveData(lifecycleOwner);
                removeRadioObservers((CustomizationCustomRadioGroup) nestedRadioGroup);
            }
        }
    }

    /**
     * Clears all three LiveData streams the radio group exposes.
     */
    private void removeRadioObservers(CustomizationCustomRadioGroup group) {
        group.getBundleWithDependableStepsModelLiveData().removeObservers(lifecycleOwner);
        group.getConfigurableProductOptionLiveData().removeObservers(lifecycleOwner);
        group.getMoreClickedLiveData().removeObservers(lifecycleOwner);
    }

    /**
     * Unlike clearOptionView, removes every child after the first, detaching each one, and also
     * hides the title.
     */
    public void clearOptions() {
        if (tvTitle != null) {
            tvTitle.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = (LinearLayout) itemView;
        while (linearLayout.getChildCount() > 1) {
            View child = linearLayout.getChildAt(1);
            detachOwner(child);
            linearLayout.removeViewAt(1);
        }
    }

    /**
     * Returns null for a null view or when no nested radio group exists.
     */
    public final CustomizationCustomRadioGroup findRadioGroup(View view) {
        if (view instanceof CustomizationCustomRadioGroup) {
            return (CustomizationCustomRadioGroup) view;
        }
        if (view != null) {
            View nested = view.findViewById(R.id.size_options_radio_group);
            if (nested instanceof CustomizationCustomRadioGroup) {
                return (CustomizationCustomRadioGroup) nested;
            }
        }
        return null;
    }

    /**
     * Clears the old option view, stops if optionsDetail is null, sets the title, then picks a
     * group by bundle.getType(), ignoring case. An unknown type adds no option view.
     */
    public void inflateBundleOptions(
            BundleProductOptions bundle, BundleProductOptions optionsDetail,
            BundleProductOptions oldBundle, BundleProductOptions childOptions
    ) {
        clearOptionView();

        if (optionsDetail == null) return;
        setTitleText(optionsDetail);

        if (bundle.getType().equalsIgnoreCase("radio")) {
            // The observers below take oldBundle, not bundle, so selections are written into and
            // reported on the previous bundle object.
            CustomizationCustomRadioGroup radioGroup = inflateSideRadioGroup((LinearLayout)itemView);
            radioGroup.initBundleOptions(LayoutInflater.from(itemView.getContext()), optionsDetail, selectedItem, configKey, optionsDetail.getTitle(), childOptions, productDto);
            radioGroup.getBundleWithDependableStepsModelLiveData().observe(lifecycleOwner, bundleSelection -> notifyBundleSelected(oldBundle, bundleSelection));
            radioGroup.getMoreClickedLiveData().observe(lifecycleOwner, optionEvent -> onRadioMoreClicked(radioGroup, oldBundle, optionEvent));
            // Remainder of stripped debug logging
            new StringBuilder().append("inflateBundleProductOptions: ").append(oldBundle.getSubtitle());
            // Restores the choices held in oldBundle before the group is inserted at index 1, just
            // after the first child.
            radioGroup.setSelectionOfBundleProductViews(oldBundle);
            ((LinearLayout) itemView).addView(radioGroup, 1);
        } else if (bundle.getType().equalsIgnoreCase("checkbox")) {
            CustomizationCheckboxGroup checkboxGroup = (CustomizationCheckboxGroup) LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.layout_customization_checkbox, (LinearLayout) itemView, false);
            // The checkbox group receives lifecycleOwner in setup as well as through the observers
            // added here.
            checkboxGroup.setup(LayoutInflater.from(itemView.getContext()), lifecycleOwner, optionsDetail, selectedItem, configKey, optionsDetail.getTitle(), productDto, oldBundle);
            checkboxGroup.getBundleProductOptionsLiveData().observe(lifecycleOwner, bundleProductOptions -> notifyBundleUpdated(oldBundle, bundleProductOptions));
            checkboxGroup.getMoreClickedLiveData().observe(lifecycleOwner, optionEvent -> onCheckboxMoreClicked(checkboxGroup, oldBundle, optionEvent));
            checkboxGroup.setSelectionOfViews(oldBundle);
            ((LinearLayout) itemView).addView(checkboxGroup, 1);
        } else if (bundle.getType().equalsIgnoreCase("stepper")) {
            CustomStepperGroup stepperGroup = (CustomStepperGroup) LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.item_stepper_group, (LinearLayout) itemView, false);
            stepperGroup.bind(bundle, oldBundle, optionsDetail, LayoutInflater.from(itemView.getContext()), lifecycleOwner);
            // Each emitted stepper bundle is passed to notifyStepperChanged as is.
            stepperGroup.getStepperGroup().observe(lifecycleOwner, this::notifyStepperChanged);
            stepperGroup.getMoreClickedLiveData().observe(lifecycleOwner, optionEvent -> onStepperMoreClicked(stepperGroup, oldBundle, optionEvent));
            ((LinearLayout) itemView).addView(stepperGroup, 1);
        }

    }

    /**
     * Requires non-null optionsDetail and selected, because their getters and setters are called
     * without checks. In sizeMode the title comes from the subtitle or title, and the plain radio
     * layout's root is the group. Otherwise the title is the choose-size string and the size
     * layout is used, with the group found inside it by id and set to card layout with scrolling.
     */
    public final void inflateConfigurableOption(ConfigurableProductOption mainOption,
                                           ConfigurableProductOption
                                                   optionsDetail,
                                           ConfigurableProductOption
                                                   selected,
                                           HashMap<String, Item> mediaGalleryEntries,
                                           boolean a) {

        clearOptionView();
        if (sizeMode) {
            if (!CartSpanUtils.isNullOrBlank(optionsDetail.getSubtitle())) tvTitle.setText(optionsDetail.getSubtitle());
            else if (!CartSpanUtils.isNullOrBlank(optionsDetail.getTitle())) tvTitle.setText(optionsDetail.getTitle());
            else tvTitle.setText("");
        } else {
            tvTitle.setText(R.string.choose_size);
        }

        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        int layoutRes = sizeMode ? R.layout.layout_configerable_radio_group : R.layout.layout_configurable_size_radio_group;
        View radioContainer = inflater.inflate(layoutRes, (LinearLayout) itemView, false);
        CustomizationCustomRadioGroup radioGroup;
        if (!sizeMode) {
            radioGroup = (CustomizationCustomRadioGroup) radioContainer.findViewById(R.id.size_options_radio_group);
            radioGroup.setUseSizeCardLayout(true);
            ScrollUtils.applyScrollLayout(radioContainer.findViewById(R.id.size_options_scroll));
        } else {
            radioGroup = (CustomizationCustomRadioGroup) radioContainer;
        }
        radioGroup.initConfigurableOptions(LayoutInflater.from(itemView.getContext()), mainOption, optionsDetail, mediaGalleryEntries, selectedItem, a, configKey, optionsDetail.getTitle(), productDto);
        radioGroup.setSelectionsForOptions(selected);
        // On each choice the options are copied into selected before the listener is told, so
        // selected stays in step with the group.
        radioGroup.getConfigurableProductOptionLiveData().observe(lifecycleOwner, new Observer<ConfigurableProductOption>() {
            @Override
            public void onChanged(ConfigurableProductOption options) {
                selected.setOptions(options.getOptions());
                listener.notifyConfigurableSelected(getAbsoluteAdapterPosition(), selectedItem, options);
            }
        });
        radioGroup.getMoreClickedLiveData().observe(lifecycleOwner, optionEvent -> onConfigMoreClicked(radioGroup, selected, optionEvent));

        int childCount = ((LinearLayout) itemView).getChildCount();
        int b = childCount == 1 ? 1 : 0;
        // Remainder of stripped debug logging
        new StringBuilder().append("inflateConfigurableProductOption: beforrrr").append(childCount);
        new StringBuilder().append("inflateConfigurableProductOption: after").append(b);


        ((LinearLayout) itemView).addView(radioContainer, 1);
        updateVisibility(radioContainer);
    }

    /**
     * Inflates without attaching to layout, so the caller decides where to add the view, and
     * switches the group to the side-card layout.
     */
    public CustomizationCustomRadioGroup inflateSideRadioGroup(LinearLayout layout) {
        CustomizationCustomRadioGroup customizationCustomRadioGroup = (CustomizationCustomRadioGroup) LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.layout_configurable_side_radio_group, layout, false);
        customizationCustomRadioGroup.setUseSideCardLayout(true);
        return customizationCustomRadioGroup;
    }

    /**
     * Receives row changes. adapterPosition comes from getAbsoluteAdapterPosition, which is
     * RecyclerView.NO_POSITION when the holder is not bound to an item.
     */
    public interface SelectionListener {
        void notifySelectionChanged(int adapterPosition, ConfigItemSelected optionSelected,
                                    List<Integer> selectedIds, List<Integer> defaultId,
                                    CustomizationDetailRawInterface options);

        void notifyConfigurableSelected(int adapterPosition, ConfigItemSelected optionSelected, ConfigurableProductOption options);
    }
}
