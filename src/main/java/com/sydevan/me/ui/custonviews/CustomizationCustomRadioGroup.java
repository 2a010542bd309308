/*
 * A LinearLayout that shows one customization step of a product screen and tracks what the user
 * picks in it. It has three modes: configurable size options, bundle product links, or the sub
 * options of one product link. Callers first choose a look (plain radio rows, a horizontal row of
 * size cards, or a wrapping three-column grid of side cards inside a FlexboxLayout), because the
 * build methods read those flags. They then call one init method, which stores the inputs, clones
 * the data into a working copy and adds the child views. Taps reach onClick, which dispatches on
 * mode. Each handler rewrites selection flags on the working copy, restyles the cards, logs
 * analytics and posts the copy to one of the MutableData streams. displayIndexMap links a view's
 * position in its container to a data index. Sub option prices are copied from the original links
 * into the working copy before the price label of the enclosing CustomizationCheckboxButton is
 * redrawn.
 */
package com.sydevan.me.ui.custonviews;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SubOption;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import com.sydevan.me.data.model.BundleWithDependableStepsModel;
import t.tc.mtm.slky.cegcp.inappui.MutableData;
import t.tc.mtm.slky.cegcp.inappui.StringUtils2;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import androidx.lifecycle.LifecycleOwner;

/**
 * Implements the click listener so that this one instance handles taps on every option row, card
 * and the "more" text button it creates.
 */
public class CustomizationCustomRadioGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Installed as the checked-change listener of each condiment row, so the row's selected
     * drawable and the radio button's selected state follow the radio button whenever it is
     * checked or unchecked.
     */
    public static void setCardSelected(LinearLayout view, AppCompatRadioButton radioButton, CompoundButton compoundButton, boolean isChecked) {
        view.setSelected(isChecked);
        radioButton.setSelected(isChecked);
    }

    /**
     * Card layouts find the button by id. Plain radio rows come from layout_radio_button, where
     * the image is child 0 and the radio button is child 1, so the lookup there is by position.
     */
    public final AppCompatRadioButton findCardButton(LinearLayout view) {
        if (isCardLayout()) {
            return view.findViewById(R.id.rbSizeOption);
        }
        return (AppCompatRadioButton) view.getChildAt(1);
    }

    /**
     * Used only for condiment rows inflated from layout_checkbox_condiments_selector. A null row
     * gives null, so callers can pass a map lookup straight in.
     */
    public final AppCompatRadioButton findRadioButton(LinearLayout view) {
        return view != null ? view.findViewById(R.id.radio_condiment) : null;
    }

    /**
     * Set through setUseSizeCardLayout before an init call, because buildConfigurableViews reads
     * it to choose the display order and the card type.
     */
    public boolean useSizeCardLayout = false;
    /**
     * Set through setUseSideCardLayout. When true, cards go into sideFlexLayout instead of
     * directly into this view.
     */
    public boolean useSideCardLayout = false;
    /**
     * Clone of the links given to initProductLinks. Taps change this copy, and this copy is what
     * the product-links streams post.
     */
    public ProductLinks workingProductLinks;
    /**
     * Links exactly as passed in. syncPricesFromOriginal treats their sub option prices, matched
     * by index, as the prices to restore into the working copy.
     */
    public ProductLinks originalProductLinks;
    /**
     * Supplies the option ids and the selIndex that findItemForIndex uses to build item keys. Its
     * options must line up by index with sizeOptions.
     */
    public ConfigurableProductOption selectionOptions;
    public ConfigurableProductOption sizeOptions;
    /**
     * Working copy of sizeOptions. onSizeCardSelected changes its isSelected flags and posts it.
     */
    public ConfigurableProductOption sizeOptionsClone;
    /**
     * Items keyed as "sel1-sel2-sel3" strings built by findItemForIndex.
     */
    public HashMap<String, Item> itemsByKey;
    public LayoutInflater layoutInflater;
    public BundleProductOptions bundleOptions;
    /**
     * onBundleCardSelected reads and changes this list, not bundleOptions, so its links must line
     * up index for index with the views built from bundleOptions.
     */
    public BundleProductOptions secondaryBundleOptions;
    public BundleProductOptions bundleOptionsClone;
    /**
     * Current sel values for the product. findItemForIndex reads them, and setSelectedItemValue
     * writes the sku and one sel value after a size tap.
     */
    public ConfigItemSelected selectedConfig;
    public boolean showPrices;
    /**
     * Data index to resolved Item, filled when an option view is created or re-priced.
     * onSizeCardSelected reads it to update selectedConfig.
     */
    public Map<Integer, Item> itemsByPosition;
    /**
     * Bundle cards keyed by product link id, so selection state can be pushed back onto views
     * later.
     */
    public Map<Integer, LinearLayout> cardsByProductId = new HashMap<>();
    public Map<Integer, LinearLayout> cardsByOptionId = new HashMap<>();
    public Map<Integer, LinearLayout> cardsBySubOptionId = new HashMap<>();
    /**
     * Key is a child index in getSideOptionsContainer(), value is the data index shown there.
     * Click handlers fall back to the child index itself when a key is missing.
     */
    public Map<Integer, Integer> displayIndexMap = new HashMap<>();
    public FlexboxLayout sideFlexLayout;

    /**
     * Compared against mode in onClick and emitMoreClicked to decide which handler runs or which
     * event is posted.
     */
    public final int MODE_CONFIGURABLE = 0;
    public final int MODE_BUNDLE = 1;
    public final int MODE_PRODUCT_LINKS = 2;

    /**
     * Stays -1 until an init method runs, so onClick ignores taps made before that.
     */
    public int mode = -1;
    public ProductDbDto productDto;
    public String menuCategory;
    public String menuItemName;

    /**
     * Posted with the previous and new dependent steps after a bundle tap.
     */
    public MutableData<BundleWithDependableStepsModel> bundleStepsLiveData = new MutableData<>();
    public MutableData<ConfigurableProductOption> configurableOptionLiveData = new MutableData<>();
    public MutableData<ProductLinks> productLinksLiveData = new MutableData<>();
    /**
     * Posted by setSelectionForSuboptions while external selection is applied, separately from
     * productLinksLiveData, which user taps and resets use.
     */
    public MutableData<ProductLinks> tempProductLinksLiveData = new MutableData<>();
    /**
     * Carries MODE_CONFIGURABLE or MODE_BUNDLE when the "more" text is tapped.
     */
    public MutableData<Event<Integer>> moreClickedLiveData = new MutableData<>();

    /**
     * Size cards sit in one horizontal row. Forcing LTR keeps them in data order from left to
     * right in RTL locales too.
     */
    public void setUseSizeCardLayout(boolean enabled) {
        useSizeCardLayout = enabled;
        if (useSizeCardLayout) {
            setOrientation(HORIZONTAL);
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Side cards need the flex container, so it is created here as the first child of this view.
     * Options added later go inside it.
     */
    public void setUseSideCardLayout(boolean enabled) {
        useSideCardLayout = enabled;
        if (useSideCardLayout) {
            setOrientation(VERTICAL);
            setBackgroundColor(Color.TRANSPARENT);
            ensureSideLayout();
        }
    }

    /**
     * Removes observers this owner registered earlier on all five streams and registers none
     * itself. A null owner does nothing.
     */
    public void observeLiveData(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            return;
        }
        bundleStepsLiveData.removeObservers(lifecycleOwner);
        configurableOptionLiveData.removeObservers(lifecycleOwner);
        productLinksLiveData.removeObservers(lifecycleOwner);
        tempProductLinksLiveData.removeObservers(lifecycleOwner);
        moreClickedLiveData.removeObservers(lifecycleOwner);
    }

    public final boolean isCardLayout() {
        return useSizeCardLayout || useSideCardLayout;
    }

    /**
     * Click handlers and displayIndexMap work with child indices of this container. In side layout
     * that is the flex grid, otherwise this view itself.
     */
    private ViewGroup getSideOptionsContainer() {
        return useSideCardLayout && sideFlexLayout != null ? sideFlexLayout : this;
    }

    /**
     * Idempotent, because the first call stores the container. The layout-change listener re-sizes
     * cards whenever the grid gets a new width.
     */
    public final void ensureSideLayout() {
        if (sideFlexLayout != null) {
            return;
        }
        sideFlexLayout = new FlexboxLayout(getContext());
        sideFlexLayout.setFlexDirection(FlexDirection.ROW);
        sideFlexLayout.setFlexWrap(FlexWrap.WRAP);
        sideFlexLayout.setAlignItems(AlignItems.FLEX_START);
        sideFlexLayout.setJustifyContent(JustifyContent.FLEX_START);
        sideFlexLayout.setPaddingRelative(0, 0, 0, 0);
        sideFlexLayout.setClipToPadding(false);
        sideFlexLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                onFlexLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        addView(sideFlexLayout, layoutParams);
    }

    /**
     * Only a change of width triggers re-sizing, and a zero width is ignored. The width is what
     * decides card size, and layoutSideCards changes child params, not the grid's own width.
     */
    public final void onFlexLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!useSideCardLayout) {
            return;
        }
        int width = right - left;
        int oldWidth = oldRight - oldLeft;
        if (width > 0 && width != oldWidth) {
            layoutSideCards();
        }
    }

    /**
     * Example: a content width of 330 px and a gap of 12 px give (330 - 24) / 3 = 102 px per card.
     * Integer division can leave up to 2 px unused at the row end. Only children whose id is
     * sizeOptionCardRoot are sized and counted, so other children do not shift the columns.
     */
    public final void layoutSideCards() {
        if (!useSideCardLayout || sideFlexLayout == null) {
            return;
        }
        int gapPx = getResources().getDimensionPixelSize(com.solmeno.R.dimen.dp_6);
        int sideWidth = sideFlexLayout.getWidth() - sideFlexLayout.getPaddingLeft() - sideFlexLayout.getPaddingRight();
        // Runs before the first layout, when the width is still 0. It returns here and is run
        // again by the layout listener or onSizeChanged.
        if (sideWidth <= 0) {
            return;
        }
        // Three cards per row with a gap between the columns
        int cardWidth = (sideWidth - (gapPx * 2)) / 3;
        int cardHeight = getResources().getDimensionPixelSize(R.dimen.option_card_height);
        int cardIndex = 0;
        for (int i = 0; i < sideFlexLayout.getChildCount(); i++) {
            View child = sideFlexLayout.getChildAt(i);
            if (child.getId() != R.id.sizeOptionCardRoot) {
                continue;
            }
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) child.getLayoutParams();
            if (lp == null) {
                lp = new FlexboxLayout.LayoutParams(cardWidth, cardHeight);
            }
            lp.width = cardWidth;
            lp.height = cardHeight;
            // Cards at counted index 2, 5, 8 and so on end a row. They get no end margin so that
            // three cards plus two gaps fill the width exactly. Every card keeps a bottom gap.
            boolean isLastColumn = ((cardIndex % 3) == 2);
            lp.setMargins(0, 0, isLastColumn ? 0 : gapPx, gapPx);
            child.setLayoutParams(lp);
            cardIndex++;
        }
    }

    /**
     * Matches links to cards by product id, so links without a card are skipped. Each card's
     * button is checked from the link's selected flag. Side cards also get their background and
     * indicator updated.
     */
    public void setSelectionOfBundleProductViews(BundleProductOptions bundleProductOptions) {
        for (int i = 0; i < bundleProductOptions.getProductLinksList().size(); i++) {
            LinearLayout variantView = cardsByProductId.get(bundleProductOptions.getProductLinksList().get(i).getId());
            if (variantView != null) {
                boolean isSelected = bundleProductOptions.getProductLinksList().get(i).getSelected() == 1;
                findCardButton(variantView).setChecked(isSelected);
                if (useSideCardLayout) {
                    setSideCardState(variantView, isSelected);
                }
            }
        }
    }

    /**
     * Pushes the isSelected flags of the given options onto cards matched by option id. This is
     * used after more options are added so the new views show the current selection. Any card
     * layout also restyles its background and indicator.
     */
    public void setSelectionsForOptions(ConfigurableProductOption configurableProductOption) {
        if (configurableProductOption == null || configurableProductOption.getOptions() == null) {
            return;
        }
        for (int i = 0; i < configurableProductOption.getOptions().size(); i++) {
            LinearLayout optionView = cardsByOptionId.get(configurableProductOption.getOptions().get(i).getId());
            if (optionView != null) {
                boolean isSelected = configurableProductOption.getOptions().get(i).getIsSelected() == 1;
                findCardButton(optionView).setChecked(isSelected);
                if (isCardLayout()) {
                    setSideCardState(optionView, isSelected);
                }
            }
        }
    }

    /**
     * Plain view constructors. No data is set up here; the layout flags, the data and the mode
     * come later from the setters and one init call.
     */
    public CustomizationCustomRadioGroup(Context context) {
        super(context);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets itemsByPosition, clones sizeOptions into sizeOptionsClone so taps change a copy, then
     * builds the views. If cloning fails the error is only logged and sizeOptionsClone keeps its
     * earlier value. sizeOptions must not be null here, because it is cloned before
     * buildConfigurableViews checks for null.
     */
    public void initConfigurableOptions(LayoutInflater layoutInflater, ConfigurableProductOption selectionOptions, ConfigurableProductOption sizeOptions, HashMap<String, Item> itemsByKey, ConfigItemSelected selectedConfig, boolean showPrices, String menuCategory, String itemName, ProductDbDto productDto) {
        this.layoutInflater = layoutInflater;
        this.menuCategory = menuCategory;
        this.productDto = productDto;
        this.menuItemName = itemName;
        this.itemsByKey = itemsByKey;
        this.selectionOptions = selectionOptions;
        this.sizeOptions = sizeOptions;
        this.selectedConfig = selectedConfig;
        this.showPrices = showPrices;
        this.itemsByPosition = new HashMap<>();
        this.mode = MODE_CONFIGURABLE;

        try {
            sizeOptionsClone = (ConfigurableProductOption) sizeOptions.clone();
        } catch (CloneNotSupportedException e) {
            AppUtils.logException(e);
        }
        buildConfigurableViews();
    }

    /**
     * Stores both bundle option sets and builds one view for every link of bundleProductOptions.
     * Taps later resolve against secondaryBundleOptions.
     */
    public void initBundleOptions(LayoutInflater layoutInflater, BundleProductOptions bundleProductOptions, ConfigItemSelected selectedConfig, String menuCategory, String itemName, BundleProductOptions secondaryBundleProductOptions, ProductDbDto productDto) {
        this.layoutInflater = layoutInflater;
        this.menuCategory = menuCategory;
        this.productDto = productDto;
        this.menuItemName = itemName;
        this.bundleOptions = bundleProductOptions;
        this.secondaryBundleOptions = secondaryBundleProductOptions;
        this.selectedConfig = selectedConfig;
        this.mode = MODE_BUNDLE;

        try {
            bundleOptionsClone = (BundleProductOptions) bundleProductOptions.clone();
        } catch (CloneNotSupportedException e) {
            AppUtils.logException(e);
        }
        buildBundleViews();
    }

    /**
     * The clone becomes the working copy that taps change. The passed links stay as the price
     * source for syncPricesFromOriginal.
     */
    public void initProductLinks(LayoutInflater layoutInflater, ProductLinks productLinks, ConfigItemSelected selectedConfig, String menuCategory, String itemName, ProductDbDto productDto) {
        this.layoutInflater = layoutInflater;
        this.menuCategory = menuCategory;
        this.productDto = productDto;
        this.menuItemName = itemName;
        this.originalProductLinks = productLinks;
        this.selectedConfig = selectedConfig;
        this.mode = MODE_PRODUCT_LINKS;
        try {
            workingProductLinks = (ProductLinks) productLinks.clone();
        } catch (CloneNotSupportedException e) {
            AppUtils.logException(e);
        }
        buildSubOptionViews();
    }

    /**
     * Loops over the original list's size but reads entries from the working clone at the same
     * index, so both lists need the same length. Null entries get no row. Rows are found again
     * through cardsBySubOptionId, not displayIndexMap.
     */
    public final void buildSubOptionViews() {
        if (originalProductLinks.getSubOptionList() != null) {
            for (int i = 0; i < originalProductLinks.getSubOptionList().size(); i++) {
                if (workingProductLinks.getSubOptionList().get(i) != null) {
                    addView(createCondimentView(workingProductLinks.getSubOptionList().get(i)));
                }
            }
        }
        refreshCheckboxButton();
    }

    /**
     * Example: a plain radio list with 5 options gives visibleCount 2, so the map becomes {0→0,
     * 1→1}, three views are built but not added, and a "more 3" button follows. Views that are
     * built but not added still register in cardsByOptionId and itemsByPosition until
     * addRemainingSizeOptions replaces them. Card layouts show every option that resolves to an
     * item. Only card layouts compute a minimum price for surcharge labels.
     */
    public final void buildConfigurableViews() {
        if (sizeOptions == null || sizeOptions.getOptions() == null) {
            return;
        }
        displayIndexMap.clear();
        int totalCount = sizeOptions.getOptions().size();
        List<Integer> displayIndexes = useSizeCardLayout
                ? getSizeOptionIndicesInDisplayOrder()
                : getIndexRange(totalCount);
        // The plain radio list shows two options and a "more" button for the rest
        boolean showMore = !isCardLayout() && totalCount > 2;
        int visibleCount = showMore ? 2 : displayIndexes.size();
        float minPrice = isCardLayout() ? minPriceForIndices(displayIndexes) : 0f;
        int displayCount = 0;
        int remainingCount = 0;
        for (Integer optionIndex : displayIndexes) {
            int position = optionIndex;
            Option option = sizeOptions.getOptions().get(position);
            LinearLayout optionView;
            if (useSizeCardLayout) {
                optionView = createSizeOptionCard(option, position, minPrice);
            } else if (useSideCardLayout) {
                optionView = createSideOptionCard(option, position, minPrice);
            } else {
                optionView = createRadioOptionView(option, position);
            }
            // A null view means no item exists for this option under the current selection. It is
            // neither shown nor counted as remaining.
            if (optionView == null) {
                continue;
            }
            // displayCount counts only added views, so each key equals the new view's child index
            // in its container.
            if (displayCount < visibleCount) {
                displayIndexMap.put(displayCount, optionIndex);
                displayCount++;
                addOptionView(optionView);
            } else {
                remainingCount++;
            }
        }
        if (showMore && remainingCount > 0) {
            addMoreButton(remainingCount);
        }
    }

    /**
     * The "more" button is removed first, so new rows take its place and keep child indices equal
     * to the keys recorded here. Data indices already in displayIndexMap are skipped, and the
     * minimum price is taken over all display indices so surcharges match the cards already shown.
     */
    public final void addRemainingSizeOptions() {
        removeMoreButton();
        if (sizeOptions == null || sizeOptions.getOptions() == null) {
            return;
        }
        Set<Integer> alreadyVisible = new HashSet<>(displayIndexMap.values());
        List<Integer> displayIndexes = useSizeCardLayout ? getSizeOptionIndicesInDisplayOrder() : getIndexRange(sizeOptions.getOptions().size());
        float minPrice = isCardLayout() ? minPriceForIndices(displayIndexes) : 0f;
        for (Integer optionIndex : displayIndexes) {
            int position = optionIndex;
            if (alreadyVisible.contains(position)) {
                continue;
            }
            LinearLayout optionView;
            if (useSizeCardLayout) {
                optionView = createSizeOptionCard(sizeOptions.getOptions().get(position), position, minPrice);
            } else if (useSideCardLayout) {
                optionView = createSideOptionCard(sizeOptions.getOptions().get(position), position, minPrice);
            } else {
                optionView = createRadioOptionView(sizeOptions.getOptions().get(position), position);
            }
            if (optionView != null) {
                // The container's child count before the add is the index the new view gets. That
                // index is recorded as the key for this option.
                displayIndexMap.put(getSideOptionsContainer().getChildCount(), optionIndex);
                addOptionView(optionView);
            }
        }
    }

    /**
     * The minimum price is computed over every link, not only the appended ones, so surcharge
     * labels stay comparable with the cards already shown.
     */
    public final void addRemainingBundleOptions() {
        removeMoreButton();
        List<ProductLinks> links = bundleOptions.getProductLinksList();
        float minPrice = useSideCardLayout ? minPrice(links) : 0f;
        Set<Integer> alreadyVisible = new HashSet<>(displayIndexMap.values());
        // Links from index 5 onward that are not already shown are appended. Each one's position
        // in its container is recorded before its view is added.
        for (int i = 5; i < links.size(); i++) {
            if (alreadyVisible.contains(i)) {
                continue;
            }
            if (useSideCardLayout) {
                LinearLayout card = createSideCard(links.get(i), minPrice);
                displayIndexMap.put(getSideOptionsContainer().getChildCount(), i);
                addOptionView(card);
            } else {
                displayIndexMap.put(getChildCount(), i);
                addView(createBundleOptionView(links.get(i), i));
            }
        }
        if (useSideCardLayout) {
            // Posted so the one-third widths are applied after the new cards have been laid out in
            // the grid.
            post(this::layoutSideCards);
        }
    }

    /**
     * In side layout a card first gets wrap width and the fixed card height. The posted
     * layoutSideCards then replaces the width with a third of the row. Size cards get a fixed
     * width from resources and an end gap. Plain rows fill the width.
     */
    public final void addOptionView(LinearLayout optionView) {
        if (useSideCardLayout) {
            ensureSideLayout();
            optionView.setLayoutParams(new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(R.dimen.option_card_height)
            ));
            sideFlexLayout.addView(optionView);
            post(this::layoutSideCards);
        } else if (useSizeCardLayout) {
            int widthPx = (int) getResources().getDimension(R.dimen.new_upgrade_width);
            int gapPx = getResources().getDimensionPixelSize(com.solmeno.R.dimen.dp_8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    widthPx,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, gapPx, 0);
            addView(optionView, params);
        } else {
            addView(optionView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Returns null when no item matches, and the build loops skip null. The price is shown only
     * when showPrices is set, and a zero price shows the bare title. Both region branches set the
     * same text; only the radio button's layout direction differs (LTR for "Ar", RTL otherwise).
     */
    public final LinearLayout createRadioOptionView(Option option, int optionIndex) {
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layout_radio_button, null);
        Item item = findItemForIndex(optionIndex);
        AppCompatRadioButton radioButton = (AppCompatRadioButton) view.getChildAt(1);
        if (item != null) {
            itemsByPosition.put(optionIndex, item);
            float price = showPrices ? item.getFinalPrice() : 0f;
            AppCompatImageView imageView = (AppCompatImageView) view.getChildAt(0);
            loadImage(getItemImageUrl(item), imageView);
            SpannableStringBuilder diplayPrice = CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(price));
            if (AppSession.getInstance().getSettings().getRegion().equalsIgnoreCase("Ar")) {

                radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                radioButton.setText(price == 0 ? option.getTitle() :
                        AppUtils.buildPriceText(option.getTitle(), price));
            } else {
                radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                radioButton.setText(price == 0 ? option.getTitle() :
                        AppUtils.buildPriceText(option.getTitle(), price));
            }

            cardsByOptionId.put(option.getId(), view);
            view.setOnClickListener(this);
            return view;
        }
        return null;
    }

    /**
     * Always binds the item's base price against minPrice, so the cheapest option shows no
     * surcharge and the others show "+difference".
     */
    public final LinearLayout createSideOptionCard(Option option, int optionIndex, float minPrice) {
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layout_side_option_card, null);
        Item item = findItemForIndex(optionIndex);
        if (item == null) {
            return null;
        }
        itemsByPosition.put(optionIndex, item);
        cardsByOptionId.put(option.getId(), view);

        AppCompatImageView imageView = view.findViewById(R.id.imgUpgrade);
        AppCompatTextView titleView = view.findViewById(R.id.tvSizeOptionName);
        AppCompatTextView priceView = view.findViewById(R.id.tvSizeOptionPrice);

        loadImage(getItemImageUrl(item), imageView);
        bindSizeOptionText(titleView, priceView, option.getTitle(), getItemBasePrice(item), minPrice);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Both build paths call this only when useSizeCardLayout is true, so cardPrice there is the
     * item's base price. The card is registered by option id and position before it is bound.
     */
    public final LinearLayout createSizeOptionCard(Option option, int optionIndex, float minPrice) {
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layout_size_option_card, null);
        Item item = findItemForIndex(optionIndex);
        if (item == null) {
            return null;
        }
        itemsByPosition.put(optionIndex, item);
        cardsByOptionId.put(option.getId(), view);

        AppCompatImageView imageView = view.findViewById(R.id.imgUpgrade);
        AppCompatTextView titleView = view.findViewById(R.id.tvSizeOptionName);
        AppCompatTextView priceView = view.findViewById(R.id.tvSizeOptionPrice);

        loadImage(getItemImageUrl(item), imageView);
        float cardPrice = useSizeCardLayout || showPrices ? getItemBasePrice(item) : 0f;
        bindSizeOptionText(titleView, priceView, option.getTitle(), cardPrice, minPrice);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Example: a card at 18.50 with a minimum of 15.00 gives diff 3.50, shown as " +3.50" with the
     * currency. The cheapest card gives diff 0 and its label is hidden. A null title view stops
     * everything; a null price view stops after the title.
     */
    public final void bindSizeOptionText(AppCompatTextView titleView, AppCompatTextView priceView, String title, float cardPrice, float minPrice) {
        if (titleView == null) return;
        titleView.setText(title);
        if (priceView == null) return;
        // Only the surcharge over the cheapest option is shown
        float diff = cardPrice - minPrice;
        if (diff > 0) {
            priceView.setVisibility(VISIBLE);
            priceView.setText(TextUtils.concat(" +", CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(diff))));
        } else {
            // The non-breaking space keeps one line of text measured, so an invisible label takes
            // the same height as a visible one in the fixed-height side cards.
            if (useSideCardLayout) {
                priceView.setText("\u00A0");
                priceView.setVisibility(INVISIBLE);
            } else {
                priceView.setVisibility(INVISIBLE);
                priceView.setText("");
            }
        }
    }

    /**
     * Bundle rows show the link name. The "Ar" region uses the shared price formatter, while other
     * regions build "Name (price) " with the currency. The radio button starts checked when the
     * link's selected flag is 1, and the row is registered by link id for later sync.
     */
    public final LinearLayout createBundleOptionView(ProductLinks productLinks, int index) {
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layout_radio_button, null);
        AppCompatRadioButton radioButton = (AppCompatRadioButton) view.getChildAt(1);
        AppCompatImageView imageView = (AppCompatImageView) view.getChildAt(0);
        loadImage(productLinks.getImageThumbnail(), imageView);
        float price = productLinks.getPrice();
        SpannableStringBuilder diplayPrice = CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(price));
        if (AppSession.getInstance().getSettings().getRegion().equalsIgnoreCase("Ar")) {

            radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            radioButton.setText(price == 0 ? productLinks.getName() :
                    AppUtils.buildPriceText(productLinks.getName(), price));
        } else {
            radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            radioButton.setText(price == 0 ? productLinks.getName() :
                    TextUtils.concat(productLinks.getName(), " (", diplayPrice, ") "));
        }

        radioButton.setChecked(productLinks.getSelected() == 1);
        cardsByProductId.put(productLinks.getId(), view);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * When the link has no thumbnail, the product's own image is used. Selection is applied as the
     * card is built, so a preselected link shows as selected right away.
     */
    public final LinearLayout createSideCard(ProductLinks productLinks, float minPrice) {
        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.layout_side_option_card, null);
        cardsByProductId.put(productLinks.getId(), view);

        AppCompatImageView imageView = view.findViewById(R.id.imgUpgrade);
        AppCompatTextView titleView = view.findViewById(R.id.tvSizeOptionName);
        AppCompatTextView priceView = view.findViewById(R.id.tvSizeOptionPrice);

        String imageUrl = productLinks.getImageThumbnail();
        if (StringUtils2.isBlank(imageUrl) && productDto != null) {
            imageUrl = productDto.getImage();
        }
        loadImage(imageUrl, imageView);
        bindSizeOptionText(titleView, priceView, productLinks.getName(), productLinks.getPrice(), minPrice);
        boolean isSelected = productLinks.getSelected() == 1;
        findCardButton(view).setChecked(isSelected);
        setSideCardState(view, isSelected);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * The row was inflated without a parent, so getRootView() returns the row itself. Any
     * LayoutTransition declared on it then animates CHANGING as well. A row starts checked only
     * when the main product link and this sub option are both selected. The listener is attached
     * after that, so the initial state does not run it.
     */
    public final LinearLayout createCondimentView(SubOption subOption) {
        LinearLayout condimentView = (LinearLayout) layoutInflater.inflate(R.layout.layout_checkbox_condiments_selector, null);
        AppCompatRadioButton checkBox = condimentView.findViewById(R.id.radio_condiment);

        ViewGroup rootView = (ViewGroup) ((condimentView.getRootView() instanceof ViewGroup)
                ? condimentView.getRootView() : null);
        if (rootView != null) {
            LayoutTransition layoutTransition = rootView.getLayoutTransition();
            if (layoutTransition != null) {
                layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            }
        }
        checkBox.setText(normalizeSizeName(subOption.getName()));
        checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        condimentView.setOnClickListener(this);
        cardsBySubOptionId.put(subOption.getId(), condimentView);
        setCardChecked(condimentView, isMainProductSelected() && subOption.getSelected() == 1);
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) ->
                setCardSelected(condimentView, checkBox, compoundButton, isChecked));
        return condimentView;
    }

    /**
     * Matching is case-insensitive. "Regular" and "Extra" become short labels, null becomes an
     * empty label, and any other name is shown unchanged.
     */
    public final String normalizeSizeName(String name) {
        if (name == null) return "";
        if ("Regular".equalsIgnoreCase(name)) return "REG";
        if ("Extra".equalsIgnoreCase(name)) return "EXTRA";
        return name;
    }

    /**
     * Tries the item's thumbnail, then its full image, then the product image. Blank values are
     * skipped, and null is returned when none is set.
     */
    public final String getItemImageUrl(Item item) {
        if (item == null) {
            return null;
        }
        if (!StringUtils2.isBlank(item.getImageThumbnail())) {
            return item.getImageThumbnail();
        }
        if (!StringUtils2.isBlank(item.getImage())) {
            return item.getImage();
        }
        if (productDto != null && !StringUtils2.isBlank(productDto.getImage())) {
            return productDto.getImage();
        }
        return null;
    }

    /**
     * Example: original 20 and final 16 give 20, while original 0 and final 16 give 16. Surcharges
     * are therefore compared on the list price when there is one.
     */
    public final float getItemBasePrice(Item item) {
        if (item == null) {
            return 0f;
        }
        return item.getOriginalPrice() > 0 ? item.getOriginalPrice() : item.getFinalPrice();
    }

    /**
     * Sets the row's selected state and the radio button's selected and checked state together,
     * and clears the button's compound drawables each time. A null row is ignored.
     */
    public final void setCardChecked(LinearLayout cardView, boolean isChecked) {
        if (cardView == null) return;
        cardView.setSelected(isChecked);
        AppCompatRadioButton radioButton = findRadioButton(cardView);
        if (radioButton != null) {
            radioButton.setSelected(isChecked);
            radioButton.setChecked(isChecked);
            radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The last state is cached as a tag keyed by sizeOptionCardRoot, so a repeated call with the
     * same state returns before redrawing. The first call always draws because the tag is empty.
     * The indicator view is looked up once and then kept in its own tag.
     */
    public final void setSideCardState(LinearLayout cardView, boolean isChecked) {
        Object cached = cardView.getTag(R.id.sizeOptionCardRoot);
        if (cached instanceof Boolean && (Boolean) cached == isChecked) {
            return;
        }
        cardView.setTag(R.id.sizeOptionCardRoot, isChecked);
        AppCompatImageView indicator = (AppCompatImageView) cardView.getTag(R.id.ivSizeOptionIndicator);
        if (indicator == null) {
            indicator = cardView.findViewById(R.id.ivSizeOptionIndicator);
            if (indicator != null) {
                cardView.setTag(R.id.ivSizeOptionIndicator, indicator);
            }
        }
        if (indicator != null) {
            indicator.setImageResource(isChecked ?
                    R.drawable.upgrade_radio_button :
                    R.drawable.new_unselect_upgrade);
        }
        cardView.setBackgroundResource(isChecked ?
                R.drawable.orange_selected_upgrade :
                R.drawable.orange_unselected_upgrade);
    }

    /**
     * Example: with selIndex 2, option id 14 and sel1 and sel3 values of 3 and 7, the key is
     * "3-14-7". The option id comes from selectionOptions at the same index as the size option,
     * and an index beyond that list gives null.
     */
    public final Item findItemForIndex(int optionIndex) {
        if (selectionOptions == null || selectionOptions.getOptions() == null ||
                selectionOptions.getOptions().size() <= optionIndex) {
            return null;
        }
        // Items are keyed "sel1-sel2-sel3"; the option id goes into the slot given by selIndex
        String key;
        if (selectionOptions.getSelIndex() == 1) {
            key = selectionOptions.getOptions().get(optionIndex).getId() + "-" +
                    selectedConfig.getSel2Value() + "-" + selectedConfig.getSel3Value();
        } else if (selectionOptions.getSelIndex() == 2) {
            key = selectedConfig.getSel1Value() + "-" +
                    selectionOptions.getOptions().get(optionIndex).getId() + "-" +
                    selectedConfig.getSel3Value();
        } else if (selectionOptions.getSelIndex() == 3) {
            key = selectedConfig.getSel1Value() + "-" + selectedConfig.getSel2Value() + "-" +
                    selectionOptions.getOptions().get(optionIndex).getId();
        } else {
            key = "";
        }
        return itemsByKey.get(key);
    }

    /**
     * Example: prices 12, 9.5 and 15 give 9.5. An empty list leaves Float.MAX_VALUE, which is
     * turned into 0 so that every surcharge equals the full price.
     */
    public final float minPrice(List<ProductLinks> links) {
        float min = Float.MAX_VALUE;
        for (ProductLinks link : links) {
            min = Math.min(min, link.getPrice());
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    /**
     * Plain lists without prices return 0 at once. Indices with no item are skipped, and when none
     * resolve the result is 0.
     */
    public final float minPriceForIndices(List<Integer> indices) {
        if (!isCardLayout() && !showPrices) {
            return 0f;
        }
        float min = Float.MAX_VALUE;
        for (Integer optionIndex : indices) {
            Item item = findItemForIndex(optionIndex);
            if (item != null) {
                min = Math.min(min, getItemBasePrice(item));
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    /**
     * A value containing "http" is used as is. Any other non-null value is treated as a path and
     * prefixed with the country image base URL. A null value gives an empty URL, so Glide shows
     * the placeholder or error drawable. Caching is turned on.
     */
    public final void loadImage(String imageUrl, AppCompatImageView imageView) {
        String imgUrl = "";
        if (imageUrl != null && imageUrl.contains("http")) {
            imgUrl = imageUrl;
        } else if (imageUrl != null) {
            imgUrl = PrefManager.getInstance().getCountryImageBaseUrl() + imageUrl;
        }
        new GlideWrapper.ImageLoadOptions()
                .setView(imageView)
                .setImageName(imageUrl)
                .setUrl(imgUrl)
                .setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setHeight(1)
                .into(imageView);
    }

    /**
     * Stores the item's sku and copies only the sel value of the segment being customized, leaving
     * the other two. Any selIndex other than 1 or 2 is treated as 3. A null item changes nothing.
     */
    public final void setSelectedItemValue(Item item, int selIndex) {
        if (item == null) {
            return;
        }
        selectedConfig.setSelectedItem(item.getSku());
        if (selIndex == 1) {
            selectedConfig.setSel1Value(item.getSel1Value());
        } else if (selIndex == 2) {
            selectedConfig.setSel2Value(item.getSel2Value());
        } else {
            selectedConfig.setSel3Value(item.getSel3Value());
        }
    }

    /**
     * Sub option rows start checked only when this returns true.
     */
    public final boolean isMainProductSelected() {
        return workingProductLinks != null && workingProductLinks.getSelected() == 1;
    }

    /**
     * A second trigger for re-sizing side cards, besides the grid's layout listener. It is posted
     * so it runs after the current layout pass has set the children.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (useSideCardLayout && w > 0 && w != oldw) {
            post(this::layoutSideCards);
        }
    }

    /**
     * Rows and cards are LinearLayouts and the "more" button is a text view. Before an init call
     * mode is -1, so a row tap matches no branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof LinearLayout) {
            if (mode == MODE_CONFIGURABLE) {
                onSizeCardSelected((LinearLayout) v);
            } else if (mode == MODE_BUNDLE) {
                onBundleCardSelected((LinearLayout) v);
            } else if (mode == MODE_PRODUCT_LINKS) {
                onSubOptionSelected((LinearLayout) v);
            }
        } else if (v instanceof AppCompatTextView) {
            emitMoreClicked();
        }
    }

    /**
     * Tapping an already checked row does nothing. Otherwise prices are restored from the
     * original, the tapped sub option becomes the only selected one, the parent condiment card is
     * checked, the main link is marked selected, the price label is redrawn, and the working copy
     * is posted.
     */
    public final void onSubOptionSelected(LinearLayout selectedView) {
        AppCompatRadioButton clickedRadioButton = findRadioButton(selectedView);
        if (clickedRadioButton != null && clickedRadioButton.isChecked()) {
            return;
        }
        syncPricesFromOriginal();
        for (int i = 0; i < workingProductLinks.getSubOptionList().size(); i++) {
            // Each sub option's row is looked up by its id. Every flag is cleared and only the
            // tapped row is set, which keeps a single selection.
            if (workingProductLinks.getSubOptionList().get(i) == null) {
                continue;
            }
            workingProductLinks.getSubOptionList().get(i).setSelected(0);
            View child = cardsBySubOptionId.get(workingProductLinks.getSubOptionList().get(i).getId());
            if (child == selectedView) {
                workingProductLinks.getSubOptionList().get(i).setSelected(1);
                setCardChecked((LinearLayout) child, true);
                AnalyticsEvents.logProductCustomization(menuCategory, menuItemName,
                        workingProductLinks.getSubOptionList().get(i).getTitle());
                AnalyticsTracker.INSTANCE.trackProductCustomization(menuCategory, menuItemName,
                        workingProductLinks.getSubOptionList().get(i).getTitle(), productDto);
            } else if (child instanceof LinearLayout) {
                setCardChecked((LinearLayout) child, false);
            }
        }
        checkCondimentCard(selectedView);
        workingProductLinks.setSelected(1);
        refreshCheckboxButton();
        productLinksLiveData.postValue(workingProductLinks);
    }

    /**
     * Finds the tapped view's child index, maps it to a data index and checks that against the
     * clone's bounds. Tapping the option that is already selected only restores its look.
     * Otherwise every flag in the clone is cleared, the tapped one is set, selectedConfig is
     * updated from the stored item, the cards are restyled, and the clone is posted.
     */
    public final void onSizeCardSelected(LinearLayout selectedView) {
        int selectedChildIndex = -1;
        ViewGroup targetContainer = getSideOptionsContainer();
        for (int i = 0; i < targetContainer.getChildCount(); i++) {
            if (targetContainer.getChildAt(i) == selectedView) {
                selectedChildIndex = i;
                break;
            }
        }
        if (selectedChildIndex < 0) return;
        int sourceIndex = displayIndexMap.containsKey(selectedChildIndex) ?
                displayIndexMap.get(selectedChildIndex) : selectedChildIndex;
        if (sourceIndex < 0 || sourceIndex >= sizeOptionsClone.getOptions().size()) return;
        if (sizeOptionsClone.getOptions().get(sourceIndex).getIsSelected() == 1) {
            if (isCardLayout()) {
                setSideCardState(selectedView, true);
            } else {
                AppCompatRadioButton radioButton = findCardButton(selectedView);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
            }
            return;
        }
        for (int i = 0; i < sizeOptionsClone.getOptions().size(); i++) {
            sizeOptionsClone.getOptions().get(i).setIsSelected(0);
        }
        sizeOptionsClone.getOptions().get(sourceIndex).setIsSelected(1);
        // If no item was stored for this position, setSelectedItemValue returns early and
        // selectedConfig keeps its old values.
        setSelectedItemValue(itemsByPosition.get(sourceIndex), sizeOptions.getSelIndex());
        selectSizeCard(selectedView);
        AnalyticsEvents.logProductCustomization(menuCategory, menuItemName,
                sizeOptionsClone.getOptions().get(sourceIndex).getTitle());
        AnalyticsTracker.INSTANCE.trackProductCustomization(menuCategory, menuItemName,
                sizeOptionsClone.getOptions().get(sourceIndex).getTitle(), productDto);
        configurableOptionLiveData.postValue(sizeOptionsClone);
    }

    /**
     * Resolves the tap the same way as size cards, but against secondaryBundleOptions. Re-tapping
     * the selected link only restores its look. Otherwise the previous selection's dependent steps
     * are collected, the tapped link becomes selected, the cards are restyled, and the old and new
     * steps are posted together with the changed options.
     */
    public final void onBundleCardSelected(LinearLayout selectedView) {
        int selectedChildIndex = -1;
        ViewGroup targetContainer = getSideOptionsContainer();
        for (int i = 0; i < targetContainer.getChildCount(); i++) {
            if (targetContainer.getChildAt(i) == selectedView) {
                selectedChildIndex = i;
                break;
            }
        }
        if (selectedChildIndex < 0) return;
        int sourceIndex = displayIndexMap.containsKey(selectedChildIndex) ?
                displayIndexMap.get(selectedChildIndex) : selectedChildIndex;
        if (sourceIndex < 0 || sourceIndex >= secondaryBundleOptions.getProductLinksList().size()) return;
        ProductLinks productLinks = secondaryBundleOptions.getProductLinksList().get(sourceIndex);
        boolean currentlySelected = productLinks.getSelected() == 1;
        if (currentlySelected) {
            if (useSideCardLayout) {
                setSideCardState(selectedView, true);
            } else {
                AppCompatRadioButton radioButton = findCardButton(selectedView);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
            }
            return;
        }
        BundleWithDependableStepsModel steps = new BundleWithDependableStepsModel();
        // Must run before setSelected(1): it clears the selected flag of every link in the list,
        // so calling it afterwards would clear the new selection too.
        collectDependentSteps(steps, secondaryBundleOptions);
        productLinks.setSelected(1);
        steps.setNewSteps(productLinks.getDependentSteps());
        AnalyticsEvents.logProductCustomization(menuCategory, menuItemName, productLinks.getTitle());
        AnalyticsTracker.INSTANCE.trackProductCustomization(menuCategory, menuItemName,
                productLinks.getTitle(), productDto);
        selectSideCard(selectedView);
        steps.setBundleProductOptions(secondaryBundleOptions);
        bundleStepsLiveData.postValue(steps);
    }

    /**
     * Adds the options the list held back, then pushes the given selection flags onto all cards,
     * including the new ones.
     */
    public void showMoreSizeOptions(ConfigurableProductOption configurableProductOption) {
        addRemainingSizeOptions();
        setSelectionsForOptions(configurableProductOption);
    }

    /**
     * Marks the options as expanded after the remaining views are added, then syncs every card's
     * checked state from the options.
     */
    public void showMoreBundleOptions(BundleProductOptions bundleProductOptions) {
        addRemainingBundleOptions();
        bundleProductOptions.setMoreClicked(1);
        setSelectionOfBundleProductViews(bundleProductOptions);
    }

    /**
     * Example: option ids [10, 20, 30] and product items whose segment values are 30 then 10 give
     * [2, 0]. Index 1 is then appended if it has an item, giving [2, 0, 1]. Options with no item
     * under the current selection are left out entirely. Without product items the natural order
     * is used.
     */
    private List<Integer> getSizeOptionIndicesInDisplayOrder() {
        List<Integer> ordered = new ArrayList<>();
        if (sizeOptions == null || sizeOptions.getOptions() == null) {
            return ordered;
        }
        int total = sizeOptions.getOptions().size();
        Map<Integer, Integer> optionIndexById = new HashMap<>();
        for (int i = 0; i < total; i++) {
            optionIndexById.put(sizeOptions.getOptions().get(i).getId(), i);
        }
        int selectedSegment = selectionOptions != null ? selectionOptions.getSelIndex() : 1;
        // Options first follow the order of the product's items, then any remaining ones
        if (productDto != null && productDto.getItemsList() != null) {
            for (Item item : productDto.getItemsList()) {
                Object optionId = selectedSegment == 1 ? item.getSel1Value()
                        : selectedSegment == 2 ? item.getSel2Value()
                        : item.getSel3Value();
                Integer optionIndex = optionIndexById.get(optionId);
                if (optionIndex != null && findItemForIndex(optionIndex) != null
                        && !ordered.contains(optionIndex)) {
                    ordered.add(optionIndex);
                }
            }
        }
        for (int i = 0; i < total; i++) {
            if (!ordered.contains(i) && findItemForIndex(i) != null) {
                ordered.add(i);
            }
        }
        return ordered;
    }

    /**
     * Restyles every LinearLayout child of the container so only selectedView is selected, and
     * skips the "more" text. Radio buttons are set only when their state differs, which avoids
     * firing their listeners for nothing.
     */
    public final void selectSideCard(LinearLayout selectedView) {
        ViewGroup targetContainer = getSideOptionsContainer();
        for (int i = 0; i < targetContainer.getChildCount(); i++) {
            View child = targetContainer.getChildAt(i);
            if (!(child instanceof LinearLayout)) {
                continue;
            }
            LinearLayout childCard = (LinearLayout) child;
            boolean checked = childCard == selectedView;
            if (useSideCardLayout) {
                setSideCardState(childCard, checked);
            } else {
                AppCompatRadioButton radioButton = findCardButton(childCard);
                if (radioButton != null && radioButton.isChecked() != checked) {
                    radioButton.setChecked(checked);
                }
            }
        }
    }

    /**
     * Same as selectSideCard, except that any card layout, including size cards, uses the card
     * styling rather than radio buttons.
     */
    public final void selectSizeCard(LinearLayout selectedView) {
        ViewGroup targetContainer = getSideOptionsContainer();
        for (int i = 0; i < targetContainer.getChildCount(); i++) {
            View child = targetContainer.getChildAt(i);
            if (!(child instanceof LinearLayout)) {
                continue;
            }
            LinearLayout childCard = (LinearLayout) child;
            boolean checked = childCard == selectedView;
            if (isCardLayout()) {
                setSideCardState(childCard, checked);
            } else {
                AppCompatRadioButton radioButton = findCardButton(childCard);
                if (radioButton != null && radioButton.isChecked() != checked) {
                    radioButton.setChecked(checked);
                }
            }
        }
    }

    /**
     * Each incoming sub option with a row updates the row's look, the working entry with the same
     * id and the original's price. The working copy is posted to the temp stream after each. If
     * none is selected, the first row and the first working entry are selected by default, which
     * assumes both lists start with the same sub option.
     */
    public void setSelectionForSuboptions(List<SubOption> suboptions) {
        if (suboptions == null) return;
        if (workingProductLinks != null) {
            workingProductLinks.setSelected(1);
        }
        syncPricesFromOriginal();
        boolean isPriced = false;
        for (int i = 0; i < suboptions.size(); i++) {
            LinearLayout view = cardsBySubOptionId.get(suboptions.get(i).getId());
            if (view != null) {
                boolean selected = suboptions.get(i).getSelected() == 1;
                isPriced = isPriced || selected;
                setCardChecked(view, selected);
                if (selected) {
                    checkCondimentCard(view);
                }
                // The incoming price is written into both the working copy and the original. The
                // later syncPricesFromOriginal calls then keep this price instead of restoring an
                // older one.
                updateSubOption(workingProductLinks, suboptions.get(i));
                updateOriginalSubOptionPrice(suboptions.get(i));
                tempProductLinksLiveData.postValue(workingProductLinks);
            }
        }
        if (suboptions.size() > 0 && !isPriced) {
            LinearLayout firstView = cardsBySubOptionId.get(suboptions.get(0).getId());
            if (firstView != null) {
                setCardChecked(firstView, true);
                checkCondimentCard(firstView);
                updateSubOption(workingProductLinks, suboptions.get(0));
                updateOriginalSubOptionPrice(suboptions.get(0));

                if (workingProductLinks.getSubOptionList() != null && !workingProductLinks.getSubOptionList().isEmpty()) {
                    workingProductLinks.getSubOptionList().get(0).setSelected(1);
                }
                tempProductLinksLiveData.postValue(workingProductLinks);
            }
        }
        refreshCheckboxButton();
    }

    /**
     * Copies the selected flag and price onto the first working entry with the same id. No match,
     * or a null list, leaves the working copy unchanged.
     */
    public final void updateSubOption(ProductLinks parent, SubOption updated) {
        if (parent == null || updated == null || parent.getSubOptionList() == null) {
            return;
        }
        for (int i = 0; i < parent.getSubOptionList().size(); i++) {
            SubOption current = parent.getSubOptionList().get(i);
            if (current != null && current.getId() == updated.getId()) {
                current.setSelected(updated.getSelected());
                current.setPrice(updated.getPrice());
                return;
            }
        }
    }

    /**
     * Only the price is copied into the original, so later syncs from the original carry it. The
     * original's selected flags are left alone.
     */
    private void updateOriginalSubOptionPrice(SubOption updated) {
        if (originalProductLinks == null || updated == null || originalProductLinks.getSubOptionList() == null) {
            return;
        }
        for (SubOption original : originalProductLinks.getSubOptionList()) {
            if (original != null && original.getId() == updated.getId()) {
                original.setPrice(updated.getPrice());
                return;
            }
        }
    }

    /**
     * Starts from the parent, so the start view itself is never returned. It returns null when no
     * ancestor is a CustomizationCheckboxButton, including when the view is not attached.
     */
    public final CustomizationCheckboxButton findCheckboxButtonParent(View startView) {
        android.view.ViewParent parent = startView.getParent();
        while (parent instanceof View) {
            if (parent instanceof CustomizationCheckboxButton) {
                return (CustomizationCheckboxButton) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Checks the enclosing condiment card's checkbox and highlights it. When that card sits in a
     * CustomizationCheckboxGroup, the link at the card's index in the group's cloned options is
     * also marked selected, so the group's data matches the screen.
     */
    public final void checkCondimentCard(LinearLayout optionView) {
        CustomizationCheckboxButton buttonView = findCheckboxButtonParent(optionView);
        if (buttonView == null) {
            return;
        }
        AppCompatCheckBox condimentSelector = buttonView.findViewById(R.id.cbCondiment);
        if (condimentSelector != null) {
            condimentSelector.setChecked(true);
        }
        CustomizationCheckboxGroup.setButtonHighlighted(buttonView, true);
        android.view.ViewParent parent = buttonView.getParent();
        if (!(parent instanceof CustomizationCheckboxGroup)) {
            return;
        }

        CustomizationCheckboxGroup checkboxGroup = (CustomizationCheckboxGroup) parent;
        int buttonIndex = checkboxGroup.indexOfButton(buttonView);
        if (buttonIndex >= 0) {
            checkboxGroup.getClonedProductOptions()
                    .getProductLinksList()
                    .get(buttonIndex)
                    .setSelected(1);
        }
    }

    /**
     * The maps are cleared, but views already added are not removed. Every link gets a view, and
     * bundles show no "more" button here. Each key is the container's child count before the add,
     * which equals the new view's index.
     */
    public final void buildBundleViews() {
        cardsByProductId.clear();
        displayIndexMap.clear();
        if (bundleOptions == null || bundleOptions.getProductLinksList() == null) {
            return;
        }
        List<ProductLinks> links = bundleOptions.getProductLinksList();
        float minPrice = useSideCardLayout ? minPrice(links) : 0f;
        for (int i = 0; i < links.size(); i++) {
            if (useSideCardLayout) {
                LinearLayout card = createSideCard(links.get(i), minPrice);
                displayIndexMap.put(getSideOptionsContainer().getChildCount(), i);
                addOptionView(card);
            } else {
                displayIndexMap.put(getChildCount(), i);
                addView(createBundleOptionView(links.get(i), i));
            }
        }
        if (useSideCardLayout) {
            post(this::layoutSideCards);
        }
    }

    /**
     * Only a text view in the last child slot of this view is removed, which is where
     * addMoreButton places it. Calling it with no button present does nothing.
     */
    public final void removeMoreButton() {
        int lastIndex = getChildCount() - 1;
        if (lastIndex >= 0 && getChildAt(lastIndex) instanceof AppCompatTextView) {
            removeViewAt(lastIndex);
        }
    }

    /**
     * Product-links mode posts nothing, because no "more" button is added in that mode.
     */
    public final void emitMoreClicked() {
        if (mode == MODE_CONFIGURABLE) {
            moreClickedLiveData.postValue(new Event<>(MODE_CONFIGURABLE));
        } else if (mode == MODE_BUNDLE) {
            moreClickedLiveData.postValue(new Event<>(MODE_BUNDLE));
        }
    }

    /**
     * Unchecks every row and marks the main link unselected. The working sub option list is
     * rebuilt from clones of the entries at the same child indices, keeping their own selected
     * flags. Entries that are missing or null are dropped. The price label is redrawn and the copy
     * is posted.
     */
    public void clearSelectionState() {
        List<SubOption> clonedSuboptions = new ArrayList<>();
        if (workingProductLinks != null) {
            workingProductLinks.setSelected(0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LinearLayout) {
                setCardChecked((LinearLayout) child, false);
                try {
                    SubOption suboption = workingProductLinks != null
                            && workingProductLinks.getSubOptionList() != null
                            && i < workingProductLinks.getSubOptionList().size()
                            ? workingProductLinks.getSubOptionList().get(i)
                            : null;
                    if (suboption != null) {
                        clonedSuboptions.add((SubOption) suboption.clone());
                    }
                } catch (CloneNotSupportedException e) {
                    AppUtils.logException(e);
                }
            }
        }
        workingProductLinks.setSubOptionList(clonedSuboptions);
        refreshCheckboxButton();
        productLinksLiveData.postValue(workingProductLinks);
    }

    /**
     * Row i is paired with working sub option i, as buildSubOptionViews added them in list order.
     * Selected entries are checked and logged, and the others are cleared. If none is selected,
     * the first entry and the first row become selected. Then the label is redrawn and the copy
     * posted.
     */
    public void syncSubOptionSelection() {
        syncPricesFromOriginal();
        if (workingProductLinks != null) {
            workingProductLinks.setSelected(1);
        }
        boolean hasSelectedSubOption = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof LinearLayout)) {
                continue;
            }
            LinearLayout optionView = (LinearLayout) child;
            SubOption subOption = workingProductLinks.getSubOptionList().get(i);
            if (subOption.getSelected() == 1) {
                hasSelectedSubOption = true;
                setCardChecked(optionView, true);
                AnalyticsEvents.logProductCustomization(menuCategory, menuItemName, subOption.getTitle());
                AnalyticsTracker.INSTANCE.trackProductCustomization(menuCategory, menuItemName, subOption.getTitle(), productDto);
            } else {
                workingProductLinks.getSubOptionList().get(i).setSelected(0);
                setCardChecked(optionView, false);
            }
        }
        if (workingProductLinks.getSubOptionList() != null
                && workingProductLinks.getSubOptionList().size() > 0
                && !hasSelectedSubOption) {
            workingProductLinks.getSubOptionList().get(0).setSelected(1);
            LinearLayout firstView = (LinearLayout) getChildAt(0);
            SubOption firstSubOption = workingProductLinks.getSubOptionList().get(0);
            setCardChecked(firstView, true);
            AnalyticsEvents.logProductCustomization(menuCategory, menuItemName, firstSubOption.getTitle());
            AnalyticsTracker.INSTANCE.trackProductCustomization(menuCategory, menuItemName, firstSubOption.getTitle(), productDto);
        }
        refreshCheckboxButton();
        productLinksLiveData.postValue(workingProductLinks);
    }

    /**
     * Selected flags and prices are copied index by index over the shorter of the two sub option
     * lists, and null entries are skipped. The main link's selected flag and price are copied too.
     * A null source or working copy does nothing.
     */
    public void copyProductLinksState(ProductLinks sourceProductLinks) {
        if (sourceProductLinks == null || workingProductLinks == null) {
            return;
        }
        workingProductLinks.setSelected(sourceProductLinks.getSelected());
        workingProductLinks.setPrice(sourceProductLinks.getPrice());
        if (sourceProductLinks.getSubOptionList() == null || workingProductLinks.getSubOptionList() == null) {
            return;
        }
        int count = Math.min(sourceProductLinks.getSubOptionList().size(), workingProductLinks.getSubOptionList().size());
        for (int i = 0; i < count; i++) {
            SubOption sourceSubOption = sourceProductLinks.getSubOptionList().get(i);
            SubOption targetSubOption = workingProductLinks.getSubOptionList().get(i);
            if (sourceSubOption == null || targetSubOption == null) {
                continue;
            }
            targetSubOption.setPrice(sourceSubOption.getPrice());
            targetSubOption.setSelected(sourceSubOption.getSelected());
        }

        // Sync back into originalProductLinks too, so refreshCheckboxButton()
        // doesn't overwrite with stale original prices
        if (originalProductLinks != null && originalProductLinks.getSubOptionList() != null) {
            int origCount = Math.min(sourceProductLinks.getSubOptionList().size(),
                    originalProductLinks.getSubOptionList().size());
            for (int i = 0; i < origCount; i++) {
                SubOption sourceSubOption = sourceProductLinks.getSubOptionList().get(i);
                SubOption origSubOption = originalProductLinks.getSubOptionList().get(i);
                if (sourceSubOption != null && origSubOption != null) {
                    origSubOption.setPrice(sourceSubOption.getPrice());
                }
            }
            originalProductLinks.setPrice(sourceProductLinks.getPrice());
        }
    }

    /**
     * Prices are matched by index over the shorter list. Any price written only to the working
     * copy is replaced here by the original's.
     */
    public final void syncPricesFromOriginal() {
        if (originalProductLinks == null || workingProductLinks == null) return;
        if (originalProductLinks.getSubOptionList() == null
                || workingProductLinks.getSubOptionList() == null) return;

        int count = Math.min(originalProductLinks.getSubOptionList().size(),
                workingProductLinks.getSubOptionList().size());
        for (int i = 0; i < count; i++) {
            SubOption original = originalProductLinks.getSubOptionList().get(i);
            SubOption working = workingProductLinks.getSubOptionList().get(i);
            if (original != null && working != null) {
                working.setPrice(original.getPrice());
            }
        }
        // Keep the price display in sync too
        workingProductLinks.setPrice(originalProductLinks.getPrice());
    }

    /**
     * When this view is not inside a CustomizationCheckboxButton, null is passed and
     * updateCondimentPrice only restores prices.
     */
    public void refreshCheckboxButton() {
        View parentCheckboxButton = findCheckboxButtonParent(this);
        updateCondimentPrice((CustomizationCheckboxButton) parentCheckboxButton);
    }

    public void refreshSelectedState() {
        syncPricesFromOriginal();   // restore prices first
        refreshCheckboxButton();    // then render from fresh prices
    }

    // Re-binds the prices of the displayed options to the current selection
    public void refreshOptionPrices() {
        // Product-links mode has no per-option price text, only the condiment label, so it just
        // restores prices and redraws that.
        if (mode == MODE_PRODUCT_LINKS) {
            refreshSelectedState();
            return;
        }
        float minPrice = useSizeCardLayout && sizeOptions != null && sizeOptions.getOptions() != null
                ? minPriceForIndices(getSizeOptionIndicesInDisplayOrder()) : 0f;
        // Only direct children are visited, so in side layout the grid itself is skipped as not a
        // LinearLayout. Each child maps to its data index through displayIndexMap and is re-priced
        // from the item for the current selection.
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof LinearLayout)) {
                continue;
            }
            LinearLayout optionView = (LinearLayout) getChildAt(i);
            int position = displayIndexMap.containsKey(i) ? displayIndexMap.get(i) : i;
            Item item = findItemForIndex(position);
            if (item == null) {
                continue;
            }
            itemsByPosition.put(position, item);
            float price = useSizeCardLayout ? getItemBasePrice(item) : (showPrices ? item.getFinalPrice() : 0f);
            if (useSizeCardLayout) {
                AppCompatTextView titleView = optionView.findViewById(R.id.tvSizeOptionName);
                AppCompatTextView priceView = optionView.findViewById(R.id.tvSizeOptionPrice);
                if (titleView != null && sizeOptions.getOptions().size() > position) {
                    bindSizeOptionText(titleView, priceView, sizeOptions.getOptions().get(position).getTitle(), price, minPrice);
                }
            } else {
                AppCompatRadioButton radioButton = findCardButton(optionView);
                SpannableStringBuilder displayPrice = CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(price));
                // Example: price 2.00 and title "Large" show "2.00 (Large) " with the currency for
                // the "Ar" region, and "Large (2.00) " elsewhere. A zero price shows only the
                // title.
                if (AppSession.getInstance().getSettings().getRegion().equalsIgnoreCase("Ar")) {
                    radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    radioButton.setText(price == 0 ? sizeOptions.getOptions().get(position).getTitle() :
                            TextUtils.concat(displayPrice + " (" + sizeOptions.getOptions().get(position).getTitle(), ") "));
                } else {
                    radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    radioButton.setText(price == 0 ? sizeOptions.getOptions().get(position).getTitle() :
                            TextUtils.concat(sizeOptions.getOptions().get(position).getTitle(), " (", displayPrice, ") "));
                }
            }
        }
    }

    /**
     * The label shows when the condiment checkbox is checked or the main link is selected. With no
     * sub options, the link's own price is used, taken from the original when there is one.
     * Otherwise the first selected sub option's price is used. A price of zero or less hides the
     * label.
     */
    public void updateCondimentPrice(CustomizationCheckboxButton checkboxButton) {
        syncPricesFromOriginal(); // ← always start from fresh original prices

        if (checkboxButton == null) {
            return;
        }

        AppCompatCheckBox checkBox = checkboxButton.findViewById(R.id.cbCondiment);

        boolean isChecked =
                (checkBox != null && checkBox.isChecked()) ||
                        (workingProductLinks != null && workingProductLinks.getSelected() == 1);

        AppCompatTextView textView = checkboxButton.findViewById(R.id.tvCondimentPrice);

        if (textView == null) {
            return;
        }

        if (!isChecked || workingProductLinks == null) {
            clearPriceText(textView);
            return;
        }

        if (workingProductLinks.getSubOptionList() == null || workingProductLinks.getSubOptionList().isEmpty()) {
            float price = originalProductLinks != null
                    ? originalProductLinks.getPrice()
                    : workingProductLinks.getPrice();

            if (price > 0) {
                showPriceText(textView, TextUtils.concat("+", CurrencyFormatter.Companion.appendCurrency(
                        CartSpanUtils.formatPriceFloat(price))));
            } else {
                clearPriceText(textView);
            }
            return;
        }

        SubOption selectedSubOption = null;
        int selectedIndex = -1;
        for (int i = 0; i < workingProductLinks.getSubOptionList().size(); i++) {
            SubOption subOption = workingProductLinks.getSubOptionList().get(i);
            if (subOption != null && subOption.getSelected() == 1) {
                selectedSubOption = subOption;
                selectedIndex = i;
                break;
            }
        }

        // With no sub option selected, selectedIndex is -1 and the sub option is null, so the
        // price is 0 and the label is cleared.
        float price = getSubOptionPrice(selectedIndex, selectedSubOption);
        if (price > 0) {
            showPriceText(textView, TextUtils.concat("+", CurrencyFormatter.Companion.appendCurrency(
                    CartSpanUtils.formatPriceFloat(price))));
        } else {
            clearPriceText(textView);
        }
    }

    /**
     * Example: a selected sub option priced 0 whose original entry at the same index is priced
     * 2.00 returns 2.00. A positive working price wins. With neither available, the working price
     * is returned, or 0 when nothing is selected.
     */
    public final float getSubOptionPrice(int selectedIndex, SubOption selectedSubOption) {
        if (selectedSubOption != null && selectedSubOption.getPrice() > 0) {
            return selectedSubOption.getPrice();
        }

        if (selectedIndex >= 0
                && originalProductLinks != null
                && originalProductLinks.getSubOptionList() != null
                && selectedIndex < originalProductLinks.getSubOptionList().size()) {
            SubOption originalSubOption = originalProductLinks.getSubOptionList().get(selectedIndex);
            if (originalSubOption != null) {
                return originalSubOption.getPrice();
            }
        }

        return selectedSubOption != null ? selectedSubOption.getPrice() : 0f;
    }

    /**
     * Sets the text, a fixed text color and visibility together. A null view is ignored.
     */
    public final void showPriceText(AppCompatTextView textView, CharSequence price) {
        if (textView == null) {
            return;
        }
        textView.setText(price);
        textView.setTextColor(0xFFA8A8A8);
        textView.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE, so the label keeps its space in the card.
     */
    public final void clearPriceText(AppCompatTextView textView) {
        if (textView == null) {
            return;
        }
        textView.setText("");
        textView.setVisibility(INVISIBLE);
    }

    public MutableData<BundleWithDependableStepsModel> getBundleWithDependableStepsModelLiveData() {
        return bundleStepsLiveData;
    }

    public MutableData<ConfigurableProductOption> getConfigurableProductOptionLiveData() {
        return configurableOptionLiveData;
    }

    public MutableData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedLiveData;
    }

    public MutableData<ProductLinks> getProductLinksLiveData() {
        return productLinksLiveData;
    }

    public MutableData<ProductLinks> getTempProductLinksLiveData() {
        return tempProductLinksLiveData;
    }

    /**
     * For each link that is selected and has dependent steps, those steps are recorded as the
     * previous steps, and a later match replaces an earlier one. Every link's selected flag is
     * then cleared, ready for the caller to set the new selection.
     */
    public final void collectDependentSteps(BundleWithDependableStepsModel steps, BundleProductOptions step) {
        if (step == null) return;
        for (int i = 0; i < step.getProductLinksList().size(); i++) {
            if (step.getProductLinksList().get(i).getDependentSteps() != null
                    && !step.getProductLinksList().get(i).getDependentSteps().isEmpty()
                    && step.getProductLinksList().get(i).getSelected() == 1) {
                steps.setPreviousSteps(step.getProductLinksList().get(i).getDependentSteps());
            }
            step.getProductLinksList().get(i).setSelected(0);
        }
    }

    /**
     * Added as the last child so removeMoreButton can find it there. Its click reaches onClick's
     * text-view branch. The count fills the "more" string's format argument.
     */
    public final void addMoreButton(int remainingCount) {
        AppCompatTextView moreButton = (AppCompatTextView) layoutInflater.inflate(R.layout.item_text_more, null);
        moreButton.setOnClickListener(this);
        moreButton.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext())
                .getString(R.string.more), String.valueOf(remainingCount)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        moreButton.setLayoutParams(layoutParams);
        addView(moreButton);
    }

    /**
     * Returns the indices 0 to size - 1 in natural order. A size of 0 gives an empty list.
     */
    public final List<Integer> getIndexRange(int size) {
        List<Integer> indexes = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            indexes.add(i);
        }
        return indexes;
    }
}
