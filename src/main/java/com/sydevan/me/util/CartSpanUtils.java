/*
 * Builds styled text for cart and order screens: add-on and customization summaries made of bullet
 * entries, prices formatted to a configured number of decimals, templated discount and
 * minimum-cart messages, service labels and a tappable trailing icon. Most helpers read the shared
 * App context, the ThemeResources singleton and PrefManager, so those must be ready before any
 * call. Summary builders first collect plain text in a StringBuilder. applyCustomiseStyle and
 * containsBulletsAsText then add spans on top of that text. buildBundleSummary builds a product's
 * default customization and the cart item's customization, and compares them to decide what goes
 * in each of its two outputs.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.CustomizationSelection;
import t.tc.mtm.slky.cegcp.inappui.CustomizationDetail;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import androidx.core.content.res.ResourcesCompat;
import t.tc.mtm.slky.cegcp.inappui.CustomizationBuilder;

/**
 * Stateless holder of static helpers; every method reads what it needs from its arguments or from
 * the app-wide singletons on each call.
 */
public class CartSpanUtils {
    public static CharSequence applyCustomiseStyle(StringBuilder customisation) {
        customisation.insert(0, "");

        // SpannableString copies the builder's characters here, so later edits to the builder do
        // not appear in the returned text.
        SpannableString ss = new SpannableString(customisation);

        // Resolves the bundled font through the application context; each of the spans below is
        // created per call, so no span object is shared between results.
        Typeface customTypeface = ResourcesCompat.getFont(App.getContext(), R.font.muli_bold);

        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", customTypeface);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        ss.setSpan(sizeSpan, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.customise_blue));

        ss.setSpan(foreColorSpan, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(typefaceSpan, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Mutates the caller's builder: when it holds non-blank text, the uppercased add-ons label is
     * inserted at its front. For example, a label of "Add-ons" and text "<bullet> Fries " become
     * "ADD-ONS<bullet> Fries ".
     */
    public static SpannableString buildAddOnsText(StringBuilder description) {
        if (!isNullOrBlank(description)) {
            // toUpperCase() with no argument uses the default locale, so the casing of the label
            // follows the device locale.
            String addOns = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.add_ons).toUpperCase();
            description.insert(0, addOns);

            SpannableString returnText = new SpannableString(description);
            Typeface customTypeface = ResourcesCompat.getFont(App.getContext(), com.pelrolia.sdk.R.font.rubik_bold);

            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", customTypeface);

            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorAddOnDescText));

            // These three spans cover only the inserted label, from index 0 to its length, so the
            // bullet entries after it keep their normal size, color and font.
            returnText.setSpan(sizeSpan, 0, addOns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            returnText.setSpan(foreColorSpan, 0, addOns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            returnText.setSpan(typefaceSpan, 0, addOns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The bullet resource text is compiled as a regular expression, and every match is
            // tinted with a fixed color. The label prefix is searched too, because the matcher
            // runs over the whole builder.
            Pattern p = Pattern.compile(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(description); // get a matcher object
            while (m.find()) {
                int startIndex = m.start();
                int endIndex = m.end();
                returnText.setSpan(new ForegroundColorSpan(Color.parseColor("#A8C6E5")), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return returnText;
        }
        // Null or whitespace-only input skips every span and is returned without the label.
        return new SpannableString(description);
    }

    /**
     * Scans each char and reports true on the first one in the Unicode ARABIC block. Chars in the
     * other Arabic blocks (supplement, presentation forms) do not count. The value must be
     * non-null, because toCharArray is called on it.
     */
    public static boolean containsArabic(String value) {
        char[] chars = value.toCharArray();

        for (char c : chars) {
            Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);

            if (unicodeBlock == Character.UnicodeBlock.ARABIC)
                return true;
        }
        return false;
    }

    public static boolean containsLatin(String value) {
        // matches() must cover the whole string. Since "." does not match line terminators, text
        // that contains a newline returns false here even when it has ASCII letters. Only ASCII
        // a-z and A-Z count as Latin.
        if (value.matches(".*[a-zA-Z].*")) {
            return true;
        }
        return false;
    }

    public static String formatTwoDigits(int n) {
        // The "00" pattern pads to at least two digits without truncating: 7 gives "07", 123 gives
        // "123", -5 gives "-05". English symbols keep the digits ASCII whatever the device locale.
        return new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH)).format(n);
    }

    public static String buildOrderText(String orderCreatedAt, OrderInfo orderInfo) {
        return "";
    }

    public static SpannableString formatWithRedSuffix(String prefix, String suffix) {
        // Joins the two parts with one space, so prefix "Total" and suffix "5" give "Total 5". The
        // suffix is then passed to highlightSubstring as the part to style with the red color
        // resource.
        String message = String.format("%s %s", prefix, suffix);
        return AndroidUtils.highlightSubstring(message, suffix, com.solmeno.R.color.red, 1f, App.getContext());
    }

    public static SpannableString formatWithColorSuffix(String prefix, String suffix, int colorRes) {
        // Same as formatWithRedSuffix, but the caller passes the color resource, and it is
        // forwarded unchanged with a scale of 1f.
        String message = String.format("%s %s", prefix, suffix);
        return AndroidUtils.highlightSubstring(message, suffix, colorRes, 1f, App.getContext());
    }

    /**
     * An empty or null list, or one with no add-on entries, leaves the buffer empty, and
     * buildAddOnsText then returns it without the label.
     */
    public static SpannableString buildAddOnsFromList(List<CustomizationDetail> customizationDetails) {
        StringBuilder buffer = new StringBuilder();
        appendBulletItems(buffer, customizationDetails);
        return buildAddOnsText(buffer);
    }

    /**
     * Appends one entry per detail whose isAddon is exactly 1, in list order. Quantity 2 and name
     * "Fries" give "<bullet> 2-Fries ". Quantity 0 gives "<bullet>Fries ". A null list appends
     * nothing.
     */
    public static void appendBulletItems(StringBuilder buffer, List<CustomizationDetail> customizationDetails) {
        if (customizationDetails != null) {
            for (int idx = 0; idx < customizationDetails.size(); idx++) {
                CustomizationDetail customizationDetail = customizationDetails.get(idx);
                if (customizationDetail.getIsAddon() == 1) {
                    buffer.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet));
                    if (customizationDetail.getQuantity() > 0) {
                        buffer.append(" ");
                        buffer.append(customizationDetail.getQuantity());
                        buffer.append("-");
                    }
                    buffer.append(customizationDetail.getName());
                    buffer.append(" ");
                }
            }
        }
    }

    /**
     * The template must contain the dynamic-text key chosen by isDifference. That key is replaced
     * by the formatted amount, and the same amount text is handed to highlightSubstring with
     * colorId.
     */
    public static SpannableString buildDiscountText(boolean isDifference, String template, Double value, int colorId) {
        String key;
        if (isDifference) {
            key = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.s_difference_dynamic_text);
        } else {
            key = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.s_discount_dynamic_text);
        }
        if (PrefManager.getInstance().getRegion() != null && PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getEnglishCode())) {
            CharSequence currencyValue = CurrencyFormatter.Companion.formatAmount(value);
            CharSequence text = replaceTemplate(template, key, currencyValue);
            return AndroidUtils.highlightSubstring(text, currencyValue, colorId, 1f, App.getContext());
        } else {
            CharSequence currencyValue = CurrencyFormatter.Companion.formatAmount(value);
            CharSequence text = replaceTemplate(template, key, currencyValue);
            return AndroidUtils.highlightSubstring(text, currencyValue, colorId, 1f, App.getContext());
        }
    }

    /**
     * Returns null, not an empty list, for null or blank JSON, so callers must handle null.
     * appendBulletItems and buildSelectionSummary already do.
     */
    public static List<CustomizationDetail> getCustomizationDetails(String customizationJSON) {
        if (!isNullOrBlank(customizationJSON)) {
            JSONObjectDecryptHelper jsonObjectDecryptHelper = JSONObjectDecryptHelper.getInstance();
            return jsonObjectDecryptHelper.getCustomizationDetailData(customizationJSON);
        } else {
            return null;
        }
    }

    /**
     * Returns two texts: index 0 lists default selections, and index 1 lists add-ons or changes
     * from the default. Two CustomizationSelections are built from the same product: one with the
     * cart item, and one with null that gives the defaults. Any exception is logged, and whatever
     * was appended before it is still returned.
     */
    public static CharSequence[] buildBundleSummary(ProductDbDto productDbDto, CartItemWrapper cartItemWrapper, boolean isCms) {

        StringBuilder selectionBuilder = new StringBuilder();
        StringBuilder addOnsBuilder = new StringBuilder();


        try {

            CustomizationSelection customizationSelection = new CustomizationBuilder(productDbDto, cartItemWrapper, null, 0, false, false).build();

            CustomizationSelection defaultCustomizationSelection = new CustomizationBuilder(productDbDto, null, null, 0, false, false).build();
            List<CustomizationDetailRawInterface> customizationListDefault = defaultCustomizationSelection.getCustomizations();
            List<CustomizationDetailRawInterface> customizationListCustom = customizationSelection.getCustomizations();
            Item selectedItem = null;
            // appending the selected bundle group item
            try {
                // Only bundle_group products append the chosen bundle item. A difference from the
                // default goes to the add-ons text alone. An unchanged item goes to the selection
                // text and is then copied into the add-ons text as well. A failure here is logged
                // and leaves selectedItem null.
                if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                    if (customizationSelection.getConfigItem().getSelectedItem() != (defaultCustomizationSelection.getConfigItem().getSelectedItem())) {
                        selectedItem = appendSelectedItem(productDbDto.getItemsList(), addOnsBuilder, customizationSelection.getConfigItem());
                    } else {
                        selectedItem = appendSelectedItem(productDbDto.getItemsList(), selectionBuilder, defaultCustomizationSelection.getConfigItem());
                        addOnsBuilder.append(selectionBuilder);
                    }

                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
            // With no cart item, only defaults exist, so this path fills selectionBuilder and
            // leaves add-ons empty apart from any bundle item appended above. Entries that are not
            // BundleProductOptions are skipped.
            if (cartItemWrapper == null) {
                for (int i = 0; i < customizationListDefault.size(); i++) {
                    if (customizationListDefault.get(i) instanceof BundleProductOptions) {
                        final BundleProductOptions bundleProductOptionPrimary = (BundleProductOptions) customizationListDefault.get(i);
                        // Options that are both dependent and ingredients are left out of the
                        // default summary.
                        if (bundleProductOptionPrimary.getIsDependent() == 1 && bundleProductOptionPrimary.getIngredient() == 1) {
                            continue;
                        }
                        for (int j = 0; j < bundleProductOptionPrimary.getProductLinksList().size(); j++) {
                            final ProductLinks productLinksDefault = bundleProductOptionPrimary.getProductLinksList().get(j);
                            // Stepper options list each link with a positive quantity, for example
                            // "<bullet> 2 - Cola ". Other types list only links with selected
                            // equal to 1, using the title instead of the name.
                            if (bundleProductOptionPrimary.getType().equals("stepper")) {
                                if (productLinksDefault.getSelectionQty() > 0) {
                                    selectionBuilder.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet));
                                    selectionBuilder.append(" ");
                                    selectionBuilder.append(productLinksDefault.getSelectionQty());
                                    selectionBuilder.append(" -");
                                    selectionBuilder.append(" ");
                                    selectionBuilder.append(productLinksDefault.getName());
                                    selectionBuilder.append(" ");
                                }
                            } else {
                                if (productLinksDefault.getSelected() == 1) {
                                    selectionBuilder.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet));
                                    selectionBuilder.append(" ");
                                    selectionBuilder.append(productLinksDefault.getTitle());
                                    selectionBuilder.append(" ");
                                }
                            }
                        }
                    }
                }
            } else if (productDbDto.getOriginalProductTypeId() != null && productDbDto.getOriginalProductTypeId().equalsIgnoreCase("simple")) {
                if (selectedItem != null) {
                    // The chosen bundle item's own options replace the product-level defaults, so
                    // the comparison below runs against that item.
                    customizationListDefault.clear();
                    customizationListDefault.addAll(selectedItem.getBundleProductOptions());
                }
                for (int i = 0; i < customizationListDefault.size(); i++) {
                    final BundleProductOptions bundleProductOptionPrimary = (BundleProductOptions) customizationListDefault.get(i);

                    if (bundleProductOptionPrimary.getIngredient() == 1) {
                        // The map is keyed by link name, so a later put for the same name
                        // overwrites an earlier one. Because the default check runs after the
                        // custom match for the same link, a customized link that is also
                        // default-selected ends up as "Default" and is not listed.
                        Map<String, String> selectedUsingPosition = new HashMap<>();
                        List<ProductLinks> selectedDefaultList = new ArrayList<>();
                        List<ProductLinks> selectedCusList = new ArrayList<>();
                        for (int k = 0; k < customizationListCustom.size(); k++) {
                            if (customizationListCustom.get(k) instanceof BundleProductOptions) {
                                final BundleProductOptions bundleProductOptionSecondary = (BundleProductOptions) customizationListCustom.get(k);

                                // match position to get the customized data of the same option
                                if (bundleProductOptionSecondary.getPosition() == bundleProductOptionPrimary.getPosition() && bundleProductOptionSecondary.getProductLinksList().size() == bundleProductOptionPrimary.getProductLinksList().size()) {
                                    for (int l = 0; l < bundleProductOptionSecondary.getProductLinksList().size(); l++) {
                                        final ProductLinks mainCusProductLinks = bundleProductOptionSecondary.getProductLinksList().get(l);
                                        if (mainCusProductLinks.getSelected() == 1) {
                                            // match id and position of the customized link against the default list
                                            //find custom
                                            for (int m = 0; m < bundleProductOptionPrimary.getProductLinksList().size(); m++) {
                                                if (bundleProductOptionPrimary.getProductLinksList().get(m).getPosition() == mainCusProductLinks.getPosition() && bundleProductOptionPrimary.getProductLinksList().get(m).getId() == mainCusProductLinks.getId()) {
                                                    final ProductLinks productLinksForSearch = bundleProductOptionPrimary.getProductLinksList().get(m);
                                                    selectedUsingPosition.put(productLinksForSearch.getName(), "Custom");
                                                    selectedCusList.add(productLinksForSearch);
                                                }
                                                if (bundleProductOptionPrimary.getProductLinksList().get(m).getSelected() == 1) {
                                                    final ProductLinks productLinksForSearch = bundleProductOptionPrimary.getProductLinksList().get(m);
                                                    selectedUsingPosition.put(productLinksForSearch.getName(), "Default");
                                                    selectedDefaultList.add(productLinksForSearch);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // HashMap iteration order is unspecified, so the order of these bullets
                        // can differ from the order of the links.
                        for (Map.Entry<String, String> entry : selectedUsingPosition.entrySet()) {
                            final String key = entry.getKey();
                            final String value = entry.getValue();

                            if (value.equalsIgnoreCase("Custom")) {
                                addOnsBuilder.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet));
                                addOnsBuilder.append(" ");
                                addOnsBuilder.append(key);
                                addOnsBuilder.append(" ");
                            }

                        }
                    }
                }
            } else {
                if (selectedItem != null) {
                    customizationListDefault.clear();
                    customizationListDefault.addAll(selectedItem.getBundleProductOptions());
                }
                for (int i = 0; i < customizationListDefault.size(); i++) {
                    // add-ons are only listed when isCms is set
                    if (!isCms && ((BundleProductOptions) customizationListDefault.get(i)).getIsAddon() != 0) {
                        continue;
                    }
                    final BundleProductOptions bundleProductOptionPrimary = (BundleProductOptions) customizationListDefault.get(i);

                    // dependent ingredients are not shown in the summary
                    if (bundleProductOptionPrimary.getIsDependent() == 1 && bundleProductOptionPrimary.getIngredient() == 1) {
                        continue;
                    }
                    ProductLinks productLinksPrimary = null;
                    List<ProductLinks> customLinksList = null;
                    List<ProductLinks> defaultLinksList = null;
                    // only the first option with the same position and link count is compared
                    for (int k = 0; k < customizationListCustom.size(); k++) {
                        if (!(customizationListCustom.get(k) instanceof BundleProductOptions)) {
                            continue;
                        }
                        final BundleProductOptions bundleProductOptionSecondary = (BundleProductOptions) customizationListCustom.get(k);
                        if (bundleProductOptionSecondary.getPosition() != bundleProductOptionPrimary.getPosition() || bundleProductOptionSecondary.getProductLinksList().size() != bundleProductOptionPrimary.getProductLinksList().size()) {
                            continue;
                        }
                        for (int l = 0; l < bundleProductOptionSecondary.getProductLinksList().size(); l++) {
                            // Only the first selected link of a non-ingredient custom option is
                            // used; the break after it ends the scan.
                            if (bundleProductOptionSecondary.getProductLinksList().get(l).getSelected() == 1 && bundleProductOptionSecondary.getIngredient() == 0) {
                                final ProductLinks productLinksSecondary = bundleProductOptionSecondary.getProductLinksList().get(l);
                                ProductLinks matchedProductLinks = null;

                                // find and match the selected product links id and position
                                for (int m = 0; m < bundleProductOptionPrimary.getProductLinksList().size(); m++) {
                                    // Inside this scan, productLinksPrimary takes the last
                                    // default-selected link. A default link with the same position
                                    // and id as the custom selection then overrides it through
                                    // matchedProductLinks.
                                    if (bundleProductOptionPrimary.getProductLinksList().get(m).getPosition() == productLinksSecondary.getPosition() && bundleProductOptionPrimary.getProductLinksList().get(m).getId() == productLinksSecondary.getId()) {
                                        matchedProductLinks = bundleProductOptionPrimary.getProductLinksList().get(m);
                                    }

                                    if (bundleProductOptionPrimary.getProductLinksList().get(m).getSelected() == 1) {
                                        productLinksPrimary = bundleProductOptionPrimary.getProductLinksList().get(m);
                                    }
                                }
                                if (matchedProductLinks != null) {
                                    productLinksPrimary = matchedProductLinks;
                                }
                                // Quantity lists are used only when both options are steppers.
                                // customLinksList stays null when no default link matched, and the
                                // default links are listed instead.
                                if (bundleProductOptionPrimary.getType().equals("stepper") && bundleProductOptionSecondary.getType().equals("stepper")) {
                                    if (matchedProductLinks != null) {
                                        customLinksList = bundleProductOptionSecondary.getProductLinksList();
                                    }
                                    defaultLinksList = bundleProductOptionPrimary.getProductLinksList();
                                }
                                break;
                            }
                        }
                        break;
                    }
                    // Neither list set means a single-choice option: at most one bullet with the
                    // resolved link's title is written.
                    if (customLinksList == null && defaultLinksList == null) {
                        if (productLinksPrimary != null) {
                            addOnsBuilder.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet));
                            addOnsBuilder.append(" ");
                            addOnsBuilder.append(productLinksPrimary.getTitle());
                            addOnsBuilder.append(" ");
                        }
                        continue;
                    }
                    if (customLinksList == null) {
                        customLinksList = defaultLinksList;
                    }
                    for (int j = 0; j < customLinksList.size(); j++) {
                        final ProductLinks productLinks = customLinksList.get(j);
                        if (productLinks.getSelectionQty() > 0) {
                            String name = productLinks.getName();
                            // Names come from the default list at the same index when it has one,
                            // and quantities come from the custom list. Custom quantities [0, 2]
                            // with default names ["A", "B"] give "<bullet> 2 - B ".
                            if (defaultLinksList != null && defaultLinksList.size() > j) {
                                name = defaultLinksList.get(j).getName();
                            }
                            addOnsBuilder.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet));
                            addOnsBuilder.append(" ");
                            addOnsBuilder.append(productLinks.getSelectionQty());
                            addOnsBuilder.append(" -");
                            addOnsBuilder.append(" ");
                            addOnsBuilder.append(name);
                            addOnsBuilder.append(" ");
                        }
                    }
                }
            }

        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Add-ons get the customise style only when non-blank. Otherwise the raw builder is
        // returned, which may hold only whitespace, without any spans.
        return new CharSequence[]{containsBulletsAsText(selectionBuilder), !isNullOrBlank(addOnsBuilder) ? containsBulletsAsText(applyCustomiseStyle(addOnsBuilder)) : addOnsBuilder};
    }

    /**
     * Builds one bullet entry per detail. With onlyCustomizedItem, details whose isAddon is
     * non-zero are left out. Quantity 2 and name "Fries" give "<bullet> 2- Fries", and quantity 0
     * gives "<bullet> Fries". Returns a one-element array holding "" when nothing was appended.
     */
    public static CharSequence[] buildSelectionSummary(List<CustomizationDetail> customizationList, boolean onlyCustomizedItem) {
        StringBuilder selectionBuilder = new StringBuilder();
        CharSequence selectionTitle;
        if (customizationList != null && customizationList.size() > 0) {

            for (CustomizationDetail customizationDetail : customizationList) {
                if (onlyCustomizedItem && customizationDetail.getIsAddon() != 0) {
                    continue;
                }
                selectionBuilder.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet));
                if (customizationDetail.getQuantity() > 0) {
                    selectionBuilder.append(" ");
                    selectionBuilder.append(customizationDetail.getQuantity());
                    selectionBuilder.append("-");
                }
                selectionBuilder.append(" ");
                selectionBuilder.append(customizationDetail.getName());
                // Entries have no trailing separator, so consecutive entries run together with
                // only the next bullet between them.
                selectionBuilder.append("");
            }
        }


        selectionTitle = isNullOrBlank(selectionBuilder) ? "" : containsBulletsAsText(applyCustomiseStyle(selectionBuilder));
        return new CharSequence[]{selectionTitle};
    }

    public static boolean isNullOrBlank(CharSequence selectionBuilder) {
        // trim() drops leading and trailing chars up to U+0020, so "  \n" counts as blank, as does
        // null.
        return selectionBuilder == null || selectionBuilder.toString().trim().length() == 0;
    }

    /**
     * Parses hex and writes a decimal entity with a leading space; "41" gives " &#65;". Text that
     * is not hex, or too large for a long, gives "".
     */
    public static String toHtmlEntity(String hexaDecimalEntity) {
        try {
            return " &#" + Long.parseLong(hexaDecimalEntity, 16) + ";";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Pattern "0." plus the zeroPadding result sets the fraction digits. Then the literal "."
     * followed by that padding is removed. If the padding is "00", 5.0 gives "5.00" and then "5",
     * while 5.5 stays "5.50". DecimalFormat rounds HALF_EVEN by default.
     */
    public static String formatPrice(double priceIP) {
        // The digit count comes from PrefManager on every call, so a change in that setting takes
        // effect on the next call.
        String decimalPlace = AndroidUtils.zeroPadding(PrefManager.getInstance().getDecimalDigits());
        String formatter = "0." + decimalPlace;
        DecimalFormat decimalFormat = new DecimalFormat(formatter, new DecimalFormatSymbols(Locale.ENGLISH));
        String price = decimalFormat.format(priceIP);
        price = String.format(Locale.ENGLISH, price);
        price = price.replaceAll("\\." + decimalPlace, "");
        return price;
    }

    /**
     * Same steps as formatPrice, then the sign char is prepended. With sign '+' and a padding of
     * "00", 5.0 gives "+5".
     */
    public static String formatPriceWithSign(double priceIP, char addSign) {
        String decimalPlace = AndroidUtils.zeroPadding(PrefManager.getInstance().getDecimalDigits());
        String formatter = "0." + decimalPlace;
        DecimalFormat decimalFormat = new DecimalFormat(formatter, new DecimalFormatSymbols(Locale.ENGLISH));
        String price = decimalFormat.format(priceIP);
        price = String.format(Locale.ENGLISH, price);
        price = price.replaceAll("\\." + decimalPlace, "");
        return addSign + price;
    }

    /**
     * Float version of formatPrice. DecimalFormat formats the widened double value, so a float
     * that is not exact in binary can round differently from the same number passed as a double.
     */
    public static String formatPriceFloat(float priceIP) {
        String decimalPlace = AndroidUtils.zeroPadding(PrefManager.getInstance().getDecimalDigits());
        String formatter = "0." + decimalPlace;
        DecimalFormat decimalFormat = new DecimalFormat(formatter, new DecimalFormatSymbols(Locale.ENGLISH));
        String price = decimalFormat.format(priceIP);
        price = String.format(Locale.ENGLISH, price);
        price = price.replaceAll("\\." + decimalPlace, "");
        return price;
    }

    /**
     * Keeps the fraction even when it is all padding. With a padding of "00", 5f gives "5.00"
     * rather than "5".
     */
    public static String formatDecimal(float priceIP) {
        String decimalPlace = AndroidUtils.zeroPadding(PrefManager.getInstance().getDecimalDigits());
        String formatter = "0." + decimalPlace;
        DecimalFormat decimalFormat = new DecimalFormat(formatter, new DecimalFormatSymbols(Locale.ENGLISH));
        String price = decimalFormat.format(priceIP);
        price = String.format(Locale.ENGLISH, price);
        return price;
    }

    /**
     * Picks one of two PrefManager messages and fills its "${minCartValue}" placeholder with a
     * formatted amount, which is then highlighted with colorId. A null context returns an empty
     * builder.
     */
    public static SpannableStringBuilder buildMinCartValueText(boolean isAddPrice, float minCartValue,
                                                               float totalPrice, float totalTax,
                                                               float orderDiscount, int colorId, float itemPrice) {

        SpannableStringBuilder mincartvalueInfo = new SpannableStringBuilder();
        Context context = App.getContext();
        if (context == null) {
            return mincartvalueInfo;
        }
        // With isAddPrice, the amount is totalTax minus minCartValue and the not-applied message
        // is used. Otherwise it is (itemPrice - minCartValue) + totalTax, so itemPrice 30,
        // minCartValue 25 and totalTax 2 give 7, with the applied message.
        float deltaPrice = totalTax - minCartValue;
        String messageText = PrefManager.getInstance().getMinCartNotAppliedMsg();
        if (!isAddPrice) {
            deltaPrice = (itemPrice - minCartValue) + totalTax;
            messageText = PrefManager.getInstance().getMinCartAppliedMsg();
        }
        final CharSequence minCartValueMoneyText = CurrencyFormatter.Companion.formatFloatAmount(deltaPrice);
        CharSequence formattedMinCartValueText = AndroidUtils.highlightSubstring(CartSpanUtils.replaceTemplate(messageText, "${minCartValue}", minCartValueMoneyText), minCartValueMoneyText, colorId, 1f, context);
        mincartvalueInfo.append(formattedMinCartValueText);
        return mincartvalueInfo;
    }

    /**
     * Wraps TextUtils.replace for a single key. The result is a new CharSequence, and the template
     * passed in is not changed.
     */
    public static CharSequence replaceTemplate(CharSequence template, String key, CharSequence replacement) {
        return TextUtils.replace(template,
                new String[]{key},
                new CharSequence[]{replacement}
        );
    }

    /**
     * Finds the first item whose sku equals the config's selected item and appends one bullet with
     * its title, or with its name when the title is blank. That item is returned even when both
     * are blank and nothing was appended. No match returns null, and a null list throws.
     */
    public static Item appendSelectedItem(List<Item> itemsList, StringBuilder selectionBuilder, ConfigItemSelected configItemSelected) {

        for (Item item : itemsList) {
            if (item.getSku() == configItemSelected.getSelectedItem()) {

                if (!isNullOrBlank(item.getTitle()) || !isNullOrBlank(item.getName())) {
                    selectionBuilder.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet));
                    if (!isNullOrBlank(item.getTitle())) {
                        selectionBuilder.append(" ");
                        selectionBuilder.append(item.getTitle());
                        selectionBuilder.append(" ");
                    } else if (!isNullOrBlank(item.getName())) {
                        selectionBuilder.append(" ");
                        selectionBuilder.append(item.getName());
                        selectionBuilder.append(" ");
                    }
                }
                return item;
            }
        }

        return null;
    }

    /**
     * Prefixes the select-date-time text with a service name: 5 uses drive-through, 4 dine-in, 1
     * self-pickup and 2 delivery. Any other id falls back to the delivery text, joined by one
     * space.
     */
    public static String getServiceDateLabel(int serviceTypeId) {
        String serviceDateTitle;
        switch (serviceTypeId) {
            case 5:
                serviceDateTitle = String.format("%s %s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.select_date_time),
                        ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.drive_through));
                break;
            case 4:
                serviceDateTitle = String.format("%s %s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.select_date_time),
                        ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.dine_in));
                break;
            case 1:
                serviceDateTitle = String.format("%s %s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.select_date_time),
                        ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.self_pickup));
                break;
            case 2:
                serviceDateTitle = String.format("%s %s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.select_date_time),
                        ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.delivery));
                break;
            default:
                serviceDateTitle = String.format("%s %s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.select_date_time),
                        ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.delivery));

                break;
        }
        return serviceDateTitle;
    }

    public static String getServiceTypeLabel(String serviceTypeRaw) {
        // String.replace swaps every literal "{service_type}" in the configured title. A null
        // serviceTypeRaw makes replace throw.
        return PrefManager.getInstance().getServiceTypeTitle().replace("{service_type}", serviceTypeRaw);
    }

    public static String getServiceTypeHint(String serviceTypeRaw) {
        // Same substitution as getServiceTypeLabel, applied to the configured description text.
        return PrefManager.getInstance().getServiceTypeDescription().replace("{service_type}", serviceTypeRaw);
    }

    /**
     * Callback for attachClickableIcon. onAction runs when the span's onClick fires, and a null
     * listener makes the tap do nothing.
     */
    public interface OnActionListener {
        void onAction();
    }

    /**
     * Puts the icon over the text's last character and makes that same character clickable. The
     * text must be non-empty, because the spans start at length - 1. Click handling needs a
     * TextView with a link movement method set.
     */
    public static SpannableString attachClickableIcon(String text, Drawable icon, OnActionListener listener) {
        final SpannableString spannable = new SpannableString(text);

        // The bounds are set to the drawable's intrinsic size before ImageSpan uses it. This
        // mutates the drawable the caller passed in.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        final int length = text.length();
        final ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM);
        // The last character is drawn as the icon, so a text such as "Info " shows "Info" followed
        // by the icon in place of the trailing space.
        spannable.setSpan(imageSpan, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onAction();
                }
            }
        };

        spannable.setSpan(clickableSpan, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Returns false in exactly two cases: the Arabic region with any char in the ARABIC block, and
     * the English region with any ASCII letter. For example, Latin-only text in the Arabic region
     * returns true, as does any text in a third region.
     */
    public static boolean isInvalidForLocale(String text) {
        // Arabic text is valid for the Arabic locale
        if (PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getArabicCode()) && containsArabic(text)) {
            return false;
        }

        // Otherwise only Latin (English) text for the English locale is valid
        return !PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getEnglishCode()) || !containsLatin(text);
    }

    /**
     * In the Arabic region, ARABIC-block chars are dropped. In any other region, ASCII letters are
     * dropped. "Ab 12" in the English region gives " 12". Null or blank input gives an empty
     * builder.
     */
    public static CharSequence stripLocaleChars(StringBuilder str) {
        StringBuilder striped = new StringBuilder();
        if (!isNullOrBlank(str)) {
            for (char c : str.toString().toCharArray()) {
                // The region is read again for every char, so the whole input is filtered under
                // one rule only if the setting does not change while the loop runs.
                if (PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getArabicCode())) {
                    if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.ARABIC) {
                        striped.append(c);
                    }
                } else {
                    if (!Pattern.matches("[a-zA-Z]+", String.valueOf(c))) {
                        striped.append(c);
                    }
                }
            }
        }
        return striped;
    }

    public static SpannableStringBuilder containsBulletsAsText(CharSequence charSequence) {
        // SpannableStringBuilder keeps any spans already on the input, so text styled by
        // applyCustomiseStyle keeps them and gains the bullet color on top.
        SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
        // Like buildAddOnsText, this treats the bullet resource as a case-insensitive regex and
        // tints every match with the same fixed color.
        Pattern p = Pattern.compile(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.bullet), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(charSequence); // get a matcher object
        while (m.find()) {
            int startIndex = m.start();
            int endIndex = m.end();
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#A8C6E5")), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        }
        return builder;
    }

    public static CharSequence buildLabelWithValue(String key, String value) {
        // Only the key is trimmed. Key " Total " and value "5" give "Total 5", with the bold span
        // covering "Total". A null value is concatenated as the text "null".
        String label = key.trim();
        value = label + " " + value;
        SpannableString ss = new SpannableString(value);

        Typeface customTypeface = ResourcesCompat.getFont(App.getContext(), com.pelrolia.sdk.R.font.rubik_bold);

        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", customTypeface);

        ss.setSpan(typefaceSpan, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

}
