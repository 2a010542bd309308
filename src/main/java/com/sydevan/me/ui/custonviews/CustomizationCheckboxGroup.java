/*
 * Lays out a wrap-around grid of checkbox cards, one per product link, three to a row. setup
 * stores its inputs, clones the options tree, copies selected flags from a checked tree into the
 * clone, then adds the cards. Layout happens in a posted arrangeButtons call and again when the
 * width changes. Clicks on a card's checkbox area or content go through toggleButton, which flips
 * the link's flag on the clone, updates the card and its sub-option radio group, and posts the
 * clone. Cards are mapped by product id and clone indexes are found through that id, while
 * sub-option groups push replacement links back into the clone at their index.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.LifecycleOwner;
import t.tc.mtm.slky.cegcp.inappui.MutableData;
import t.tc.mtm.slky.cegcp.inappui.StringUtils2;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Checkbox group that owns one cloned options tree; every click updates that clone
 * plus {@code bundleProductOptionsLiveData}.
 */
public class CustomizationCheckboxGroup extends FlexboxLayout implements View.OnClickListener {

    /**
     * Source tree for names, images, defaults and sub-options. toggleButton also copies a link's
     * state from here into its sub-option group when the card is checked.
     */
    public BundleProductOptions options;
    public LayoutInflater inflater;
    public ConfigItemSelected selectedConfig;
    public LifecycleOwner lifecycleOwner;
    public String localeTag;
    public String regionTag;
    /**
     * Stays null if cloning fails. Then copySelectionState does nothing, indexOfButton returns -1,
     * and toggleButton returns early.
     */
    public BundleProductOptions clonedOptions;

    public MutableData<BundleProductOptions> bundleProductOptionsLiveData = new MutableData<>();
    public MutableData<Event<Integer>> moreClickedLiveData = new MutableData<>();
    /** One button per {@code ProductLinks#getId()}. */
    public Map<Integer, CustomizationCheckboxButton> buttonsByProductId = new HashMap<>();
    /**
     * Its image is the fallback when a link has a blank thumbnail, and it is handed to each
     * sub-option group.
     */
    public ProductDbDto productDto;

    public CustomizationCheckboxGroup(Context context) {
        super(context);
        configureFlexLayout();
    }

    public CustomizationCheckboxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureFlexLayout();
    }

    public CustomizationCheckboxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureFlexLayout();
    }

    public CustomizationCheckboxGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        configureFlexLayout();
    }

    /**
     * Applies the selected or unselected card state to a button.
     */
    public static void setButtonHighlighted(@Nullable CustomizationCheckboxButton button, boolean highlighted) {
        // A null button is ignored, and card content is always centered. Highlighting shows the
        // extra bar and lets the sub-option group set the price. With no group, or when
        // unhighlighted, the price is cleared and made INVISIBLE, so it keeps its space in the
        // card.
        if (button == null) return;
        button.setBackgroundResource(highlighted
                ? R.drawable.orange_selected_upgrade
                : R.drawable.orange_unselected_upgrade);
        LinearLayout content = button.findViewById(R.id.condimentCardContent);
        if (content != null) {
            content.setGravity(Gravity.CENTER);
        }

        View extraBar = button.findViewById(R.id.condimentRegExtraBar);
        if (extraBar != null) {
            extraBar.setVisibility(highlighted ? View.VISIBLE : View.INVISIBLE);
        }

        CustomizationCustomRadioGroup group = button.findViewById(R.id.rgCondimentSubOptions);
        AppCompatTextView tvPrice = button.findViewById(R.id.tvCondimentPrice);
        if (highlighted) {
            if (group != null) {
                group.updateCondimentPrice(button);
            } else if (tvPrice != null) {
                tvPrice.setText("");
                tvPrice.setVisibility(View.INVISIBLE);
            }
        } else if (tvPrice != null) {
            tvPrice.setText("");
            tvPrice.setVisibility(View.INVISIBLE);
        }
    }

    public final void addAllButtons() {
        // A null or empty link list adds no cards.
        if (options == null || options.getProductLinksList() == null || options.getProductLinksList().size() == 0) {
            return;
        }
        for (int i = 0; i < options.getProductLinksList().size(); ++i) {
            addButton(i);
        }
        // Posted so it runs after the view has been laid out. If width is still 0 then,
        // arrangeButtons returns and onSizeChanged arranges the cards later.
        post(this::arrangeButtons);
    }

    public final void addButton(final int index) {
        CustomizationCheckboxButton itemRoot = (CustomizationCheckboxButton) inflater.inflate(R.layout.layout_inner_checkbox_button, null, false);
        AppCompatImageView imageView = itemRoot.findViewById(R.id.ivCondimentImage);
        AppCompatTextView textView = itemRoot.findViewById(R.id.tvCondimentName);
        AppCompatCheckBox checkBox = itemRoot.findViewById(R.id.cbCondiment);
        String imageUrl = options.getProductLinksList().get(index).getImageThumbnail();
        // A blank thumbnail falls back to the product's own image when productDto is set.
        if (StringUtils2.isBlank(imageUrl) && productDto != null) {
            imageUrl = productDto.getImage();
        }
        loadImage(imageUrl, imageView);
        String optionName = options.getProductLinksList().get(index).getName();
        // Default links (defaultValue 1) show the default label in the discount color inside the
        // product_name_price format. The label comes second in the format, or first when the app
        // language is Arabic.
        if (options.getProductLinksList().get(index).getDefaultValue() == 1) {
            String label = getContext().getString(R.string.selected_condiment_default);
            int color = ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorDiscount);
            if (!PrefManager.getInstance().isArabic()) {
                textView.setText(
                        AppUtils.highlightText(
                                String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.product_name_price), optionName, label),
                                label, color)
                );
            } else {
                textView.setText(
                        AppUtils.highlightText(
                                String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.product_name_price), label, optionName),
                                label, color)
                );
            }
        } else {
            textView.setText(optionName);
        }
        // Links with sub-options get a radio group observed with lifecycleOwner, so setup must set
        // it before cards are added. Permanent updates replace the link in the clone and post it;
        // temp updates replace it without posting.
        if (options.getProductLinksList().get(index).getSubOptionList() != null) {
            CustomizationCustomRadioGroup radioGroup = itemRoot.findViewById(R.id.rgCondimentSubOptions);
            radioGroup.getProductLinksLiveData().observe(lifecycleOwner, productLinks -> replaceProductLink(index, productLinks));
            radioGroup.getTempProductLinksLiveData().observe(lifecycleOwner, productLinks -> replaceTempProductLink(index, productLinks));
            radioGroup.initProductLinks(inflater, options.getProductLinksList().get(index), selectedConfig, localeTag, regionTag, productDto);
        }

        // The root and the checkbox are not clickable, so taps reach only the hit area and the
        // card content. toggleButton sets the checkbox state itself.
        itemRoot.setClickable(false);
        // a single listener is added for the whole item
        View.OnClickListener clickListener = v -> onButtonClick(itemRoot, v);
        // Click on the checkbox itself.
        View checkboxHitArea = itemRoot.findViewById(R.id.condimentCheckboxHitArea);
        if (checkboxHitArea != null) checkboxHitArea.setOnClickListener(clickListener);
        // Clicks on the card content toggle this button.
        View cardContent = itemRoot.findViewById(R.id.condimentCardContent);
        if (cardContent != null) {
            cardContent.setClickable(true);
            cardContent.setOnClickListener(clickListener);
        }
        checkBox.setClickable(false);
        applyButtonLayoutParams(itemRoot);
        setButtonHighlighted(itemRoot, false);
        // A second link with the same id overwrites the first card's map entry, and lookups by id
        // then find only the later card.
        buttonsByProductId.put(options.getProductLinksList().get(index).getId(), itemRoot);
        addView(itemRoot);
    }

    public void setup(LayoutInflater inflater,
                      LifecycleOwner lifecycleOwner,
                      BundleProductOptions options,
                      ConfigItemSelected selectedConfig,
                      String localeTag,
                      String regionTag,
                      ProductDbDto productDto,
                      BundleProductOptions checkedProductOptions) {
        // Fields must be set before cloning and before addAllButtons, which reads options,
        // inflater, lifecycleOwner and productDto.
        this.options = options;
        this.inflater = inflater;
        this.localeTag = localeTag;
        this.productDto = productDto;
        this.regionTag = regionTag;
        this.selectedConfig = selectedConfig;
        this.lifecycleOwner = lifecycleOwner;
        try {
            // If clone throws, the error is logged and clonedOptions keeps its previous value,
            // which is null on the first setup.
            this.clonedOptions = (BundleProductOptions) options.clone();
        } catch (CloneNotSupportedException e) {
            AppUtils.logException(e);
        }
        // Runs before the cards exist, so it only fills the clone; it does not check any card.
        copySelectionState(checkedProductOptions);
        addAllButtons();
    }

    public final void configureFlexLayout() {
        // Rows wrap and items pack from the start edge. Horizontal padding is zeroed and vertical
        // padding kept, which widens the space arrangeButtons divides.
        setFlexWrap(FlexWrap.WRAP);
        setAlignItems(AlignItems.FLEX_START);
        setJustifyContent(JustifyContent.FLEX_START);
        setPaddingRelative(0, getPaddingTop(), 0, getPaddingBottom());
    }

    public final void applyButtonLayoutParams(@NonNull CustomizationCheckboxButton button) {
        // Fixed card height with wrapped width until arrangeButtons sets the column width.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.condiment_card_height));
        button.setLayoutParams(params);
    }

    public final void copySelectionState(@Nullable BundleProductOptions source) {
        // Copies moreClicked, then selected flags by position. If the two link lists differ in
        // length, only moreClicked is copied: 4 source links against 5 cloned links copies no
        // flags.
        if (source == null || clonedOptions == null) return;
        clonedOptions.setMoreClicked(source.isMoreClicked());
        List<ProductLinks> sourceLinks = source.getProductLinksList();
        List<ProductLinks> destinationLinks = clonedOptions.getProductLinksList();
        if (sourceLinks == null || destinationLinks == null || sourceLinks.size() != destinationLinks.size()) {
            return;
        }
        for (int i = 0; i < destinationLinks.size(); i++) {
            ProductLinks sourceLink = sourceLinks.get(i);
            ProductLinks destinationLink = destinationLinks.get(i);
            if (sourceLink == null || destinationLink == null) continue;
            destinationLink.setSelected(sourceLink.getSelected());
            // A link whose sub-option lists are missing or differ in length keeps its own
            // sub-option flags, but its top-level flag is still copied. Null entries at either
            // level are skipped.
            if (sourceLink.getSubOptionList() == null
                    || destinationLink.getSubOptionList() == null
                    || sourceLink.getSubOptionList().size() != destinationLink.getSubOptionList().size()) {
                continue;
            }
            for (int j = 0; j < destinationLink.getSubOptionList().size(); j++) {
                if (sourceLink.getSubOptionList().get(j) == null
                        || destinationLink.getSubOptionList().get(j) == null) {
                    continue;
                }
                destinationLink.getSubOptionList().get(j)
                        .setSelected(sourceLink.getSubOptionList().get(j).getSelected());
            }
        }
    }

    public final void refreshButton(ProductLinks link) {
        // Finds the card by id; links with no card are ignored.
        CustomizationCheckboxButton button = buttonsByProductId.get(link.getId());
        if (button == null) return;

        CompoundButton checkBox = button.findViewById(R.id.cbCondiment);
        if (checkBox != null) checkBox.setChecked(link.getSelected() == 1);
        // The sub-option group is updated before highlighting because setButtonHighlighted asks
        // that group for the price.
        if (link.getSelected() == 1) {
            CustomizationCustomRadioGroup subGroup = button.findViewById(R.id.rgCondimentSubOptions);
            if (subGroup != null) {
                subGroup.copyProductLinksState(link);
                subGroup.setSelectionForSuboptions(link.getSubOptionList());
            }
            setButtonHighlighted(button, true);
        } else {
            setButtonHighlighted(button, false);
        }
    }

    public final void toggleButton(@NonNull CustomizationCheckboxButton button) {
        CompoundButton checkBox = button.findViewById(R.id.cbCondiment);
        CustomizationCustomRadioGroup subGroup = button.findViewById(R.id.rgCondimentSubOptions);
        // Cards without a sub-option radio group cannot be toggled here.
        if (checkBox == null || subGroup == null) return;

        int index = indexOfButton(button);
        if (index < 0 || clonedOptions == null
                || index >= clonedOptions.getProductLinksList().size()) {
            return;
        }

        // The checkbox's current state decides the direction. Unchecking clears the sub-option
        // group. Checking loads the group from the original link in options and then syncs its
        // selection.
        if (checkBox.isChecked()) {
            clonedOptions.getProductLinksList().get(index).setSelected(0);
            checkBox.setChecked(false);
            setButtonHighlighted(button, false);
            subGroup.clearSelectionState();
        } else {
            clonedOptions.getProductLinksList().get(index).setSelected(1);
            checkBox.setChecked(true);
            if (options != null && options.getProductLinksList() != null
                    && index < options.getProductLinksList().size()) {
                subGroup.copyProductLinksState(options.getProductLinksList().get(index));
            }
            subGroup.syncSubOptionSelection();
            setButtonHighlighted(button, true);
        }

        // The clone is posted after both directions.
        bundleProductOptionsLiveData.postValue(clonedOptions);
    }

    public void observeLiveData(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) return;
        // Also removes this owner's observers from every card's sub-option group.
        bundleProductOptionsLiveData.removeObservers(lifecycleOwner);
        moreClickedLiveData.removeObservers(lifecycleOwner);
        for (int i = 0; i < getChildCount(); i++) {
            CustomizationCustomRadioGroup group = getChildAt(i).findViewById(R.id.rgCondimentSubOptions);
            if (group != null) group.observeLiveData(lifecycleOwner);
        }
    }

    public int indexOfButton(@NonNull CustomizationCheckboxButton button) {
        Integer productId = null;
        // First finds the button's id by comparing object identity in the map, then scans the
        // clone for that id. Example: the card for id 42 with that link at clone index 3 returns
        // 3. Returns -1 if either lookup fails.
        for (Map.Entry<Integer, CustomizationCheckboxButton> entry : buttonsByProductId.entrySet()) {
            if (entry.getValue() == button) {
                productId = entry.getKey();
                break;
            }
        }
        if (productId == null || clonedOptions == null || clonedOptions.getProductLinksList() == null) {
            return -1;
        }
        for (int i = 0; i < clonedOptions.getProductLinksList().size(); i++) {
            if (clonedOptions.getProductLinksList().get(i).getId() == productId) {
                return i;
            }
        }
        return -1;
    }

    public final void replaceProductLink(int index, ProductLinks link) {
        List<ProductLinks> legacyList = clonedOptions.getProductLinksList();
        // The replacement keeps the selected flag of the link it replaces, so sub-option edits
        // never change whether the card counts as checked.
        link.setSelected(clonedOptions.getProductLinksList().get(index).getSelected());
        // Remove then add at the same index keeps the list order and length.
        legacyList.remove(index);
        legacyList.add(index, link);
        clonedOptions.setProductLinksList(legacyList);
        bundleProductOptionsLiveData.postValue(clonedOptions);
    }

    public final void replaceTempProductLink(int index, ProductLinks link) {
        List<ProductLinks> legacyList = clonedOptions.getProductLinksList();
        // Same swap as replaceProductLink without posting. The change shows only in the next
        // posted clone or through getClonedProductOptions.
        link.setSelected(clonedOptions.getProductLinksList().get(index).getSelected());
        legacyList.remove(index);
        legacyList.add(index, link);
        clonedOptions.setProductLinksList(legacyList);
    }

    public final void onButtonClick(@NonNull CustomizationCheckboxButton button, View clickedView) {
        toggleButton(button);
    }

    public final void loadImage(String imageUrl, AppCompatImageView imageView) {
        String generatedImageUrl = "";
        // A null URL is passed on as the initial empty value. Otherwise a URL containing "http" is
        // used as given, and any other value is prefixed with the country image base URL.
        if (imageUrl != null) {
            if (imageUrl.contains("http")) {
                generatedImageUrl = imageUrl;
            } else {
                generatedImageUrl = PrefManager.getInstance().getCountryImageBaseUrl() + imageUrl;
            }
        }

        new GlideWrapper.ImageLoadOptions()
                .setView(imageView)
                .setImageName(imageUrl)
                .setUrl(generatedImageUrl)
                .setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setHeight(1)
                .into(imageView);
    }

    public void showMoreButtons(@Nullable BundleProductOptions checkedProductOptions) {
        // The last child is taken to be the more button unless it is a product button. Both trees
        // are marked moreClicked = 1.
        if (getChildCount() > 0 && !(getChildAt(getChildCount() - 1) instanceof CustomizationCheckboxButton)) {
            removeViewAt(getChildCount() - 1);
        }
        if (checkedProductOptions != null) checkedProductOptions.setMoreClicked(1);
        if (clonedOptions != null) clonedOptions.setMoreClicked(1);

        // Adds buttons from index 5 onward that do not exist yet. With 9 links that is 5 to 8. Each
        // one gets the saved state when the checked list has that index.
        for (int i = 5; i < options.getProductLinksList().size(); i++) {
            // Ids that already have a card are skipped, so calling this again does not add
            // duplicates.
            if (buttonsByProductId.containsKey(options.getProductLinksList().get(i).getId())) continue;
            addButton(i);
            if (checkedProductOptions != null && i < checkedProductOptions.getProductLinksList().size()) {
                // Saved state is applied by the id of the checked link at the same index, so it
                // reaches the right card only if both lists share order.
                refreshButton(checkedProductOptions.getProductLinksList().get(i));
            }
        }
        // Posted so the new cards are laid out after they are attached.
        post(this::arrangeButtons);
    }

    public final void arrangeButtons() {
        // Nothing is arranged until the view has a positive inner width.
        int gap = getResources().getDimensionPixelSize(com.solmeno.R.dimen.dp_6);
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (availableWidth <= 0) return;

        int columns = 3;
        // Three columns share the width minus two gaps. With 330 px available and a 6 px gap, each
        // card is (330 - 12) / 3 = 106 px wide.
        int buttonWidth = (availableWidth - gap * (columns - 1)) / columns;
        int columnIndex = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that are not cards are skipped and do not advance the column count.
            if (!(child instanceof CustomizationCheckboxButton)) continue;

            FlexboxLayout.LayoutParams params =
                    (FlexboxLayout.LayoutParams) child.getLayoutParams();
            if (params == null) {
                params = new FlexboxLayout.LayoutParams(buttonWidth, LayoutParams.WRAP_CONTENT);
            }
            params.width = buttonWidth;
            params.height = getResources().getDimensionPixelSize(R.dimen.condiment_card_height);
            // Every card gets a bottom gap. Only the third card in each row has no right gap, so
            // three cards plus two gaps fill the width exactly.
            boolean lastColumn = columnIndex % columns == columns - 1;
            params.setMargins(0, 0, lastColumn ? 0 : gap, gap);
            child.setLayoutParams(params);
            columnIndex++;
        }
    }

    public void resetSubOptionGroups() {
        // Asks each card's sub-option radio group to refresh its selected state; cards without a
        // group are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof CustomizationCheckboxButton)) continue;

            CustomizationCustomRadioGroup radioGroup =
                    child.findViewById(R.id.rgCondimentSubOptions);
            if (radioGroup != null) radioGroup.refreshSelectedState();
        }
    }

    public MutableData<BundleProductOptions> getBundleProductOptionsLiveData() {
        return bundleProductOptionsLiveData;
    }

    @Nullable
    public BundleProductOptions getClonedProductOptions() {
        return clonedOptions;
    }

    public MutableData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedLiveData;
    }

    @Override
    public void onClick(View clickedView) {
        // Card clicks toggle the card, and text view clicks emit the more event. This method does
        // not add the extra cards itself.
        if (clickedView instanceof CustomizationCheckboxButton) {
            toggleButton((CustomizationCheckboxButton) clickedView);
        } else if (clickedView instanceof AppCompatTextView) {
            moreClickedLiveData.postValue(new Event<>(1));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-arranges when the width changes to a positive value, covering a posted arrangeButtons
        // call that ran before measurement.
        if (w > 0 && w != oldw) arrangeButtons();
    }

    public void setSelectionOfViews(BundleProductOptions options) {
        // Updates each card to match the given tree by link id. The clone is not changed and
        // nothing is posted.
        for (int i = 0; i < options.getProductLinksList().size(); i++) {
            refreshButton(options.getProductLinksList().get(i));
        }
    }
}
