/*
 * Builds the text shown for menu and cart items: bullet lists of chosen customizations and
 * add-ons, discount and minimum-cart messages with localized price placement, and service labels.
 * It also supplies input checks and filters for the English and Arabic UI. Prices go through
 * formatPrice or formatFloatPrice before being spliced into preference or resource templates.
 * Bullet lists are assembled in StringBuilders and then colored by highlightBullets or
 * styleAddOnsHeader. Methods read the shared preference, resource and config singletons on each
 * call, so results follow the current language, currency and decimal-digit settings.
 */
package app.shared;

import androidx.core.content.res.ResourcesCompat;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.sydevan.me.data.model.CustomizationData;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.hardees.uae.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Lists only selected add-ons with a positive quantity. Quantities come from the cart
     * customization and titles from the product catalog at the same option and link indexes. Types
     * other than "bundle" and "bundle_group" yield an empty, unstyled result.
     */
    public static SpannableString buildAddOnsText(CartCustomization cartCustomization,
                                                  ProductDbDto productDbDto) {
        CustomizationUiDto dto = cartCustomization.getCustomization();
        StringBuilder addOnsOrDefault = new StringBuilder();
        if (dto.getTypeId().equals("bundle")) {
            appendAddOns(addOnsOrDefault, dto.getSortedBundleOptions(), cartCustomization.getCustomizationId(), productDbDto.getBundleProductOptions());
        } else if (dto.getTypeId().equals("bundle_group")) {
            // For bundle groups, the first sorted item whose SKU equals the selected item supplies
            // the options. The catalog item at the same index i supplies the titles, so both lists
            // must share one order.
            for (int i = 0; i < dto.getSortedItems().size(); i++) {
                if (dto.getSortedItems().get(i).getSku() == dto.getSelectedItem()) {
                    Item selectedItem = dto.getSortedItems().get(i);
                    appendAddOns(addOnsOrDefault, dto.getSortedItems().get(i).getBundleProductOptions(), selectedItem.getId(), productDbDto.getItemsList().get(i).getBundleProductOptions());
                    break;
                }
            }
        }
        // The header is added only when something was appended above.
        return styleAddOnsHeader(addOnsOrDefault);
    }

    /**
     * Replaces a localized placeholder in upTo with the saved amount and currency, then highlights
     * that inserted text. The dropdown flag only chooses which placeholder resource is searched
     * for. If upTo lacks it, replace leaves the text as it was.
     */
    public static SpannableString buildDiscountText(boolean isDiscountDropdown, String upTo, Double savedAmount, int count) {
        String lookupKey;
        if (isDiscountDropdown) {
            lookupKey = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_difference_dynamic_text);
        } else {
            lookupKey = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.s_discount_dynamic_text);
        }
        // Arabic puts the amount before the currency ("5 X" with currency X), while other or unset
        // languages give "X 5". The same string is rebuilt for highlightSubstring so it matches
        // what was inserted.
        if (AppPreferences.getInstance().getLanguage() != null && AppPreferences.getInstance().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getArabicCode())) {
            upTo = upTo.replace(lookupKey, String.format("%s %s", formatPrice(savedAmount), AppContainer.getInstance().getConfig().getCurrency()));
            return AppUtils.highlightSubstring(upTo, String.format("%s %s", formatPrice(savedAmount), AppContainer.getInstance().getConfig().getCurrency()), count, 1.0f, App.getAppContext());
        }
        upTo = upTo.replace(lookupKey, String.format("%s %s", AppContainer.getInstance().getConfig().getCurrency(), formatPrice(savedAmount)));
        return AppUtils.highlightSubstring(upTo, String.format("%s %s", AppContainer.getInstance().getConfig().getCurrency(), formatPrice(savedAmount)), count, 1.0f, App.getAppContext());
    }

    /**
     * Returns two texts: index 0 describes the product's default configuration and index 1 the
     * cart's chosen one. The calculator runs twice, once with the cart customization and once with
     * null for defaults. With a cart customization, index 1 lists the chosen options; without one,
     * index 0 lists the defaults. A bundle-group title can land in either.
     */
    public static CharSequence[] buildCustomizationTexts(ProductDbDto dto, CartCustomization cartCustomization, boolean addOn) {
        StringBuilder defaultText = new StringBuilder();
        StringBuilder selectedText = new StringBuilder();
        try {
            CustomizationData customizationData = new CustomizationPriceCalculator(dto, cartCustomization, null, 0, false).calculate();
            CustomizationData customizationData1 = new CustomizationPriceCalculator(dto, null, null, 0, false).calculate();
            List<CartLineItem> defaultData = customizationData1.getCustomizationData();

            List<CartLineItem> selectedData = customizationData.getCustomizationData();
            Item selectionItems = null;
            try {
                // The chosen item's title goes to selectedText only when it differs from the
                // default item. Otherwise the default title is written to defaultText and copied
                // into selectedText. Either way, selectionItems becomes the item whose options are
                // compared below. A failure here is logged, and the rest runs with selectionItems
                // possibly null.
                if (dto.getTypeId().equalsIgnoreCase("bundle_group")) {
                    if (customizationData.getcOnfigItemSelected().getSelectedItem() != customizationData1.getcOnfigItemSelected().getSelectedItem()) {
                        selectionItems = appendSelectedItem(dto.getItemsList(), selectedText, customizationData.getcOnfigItemSelected());
                    } else {

                        selectionItems = appendSelectedItem(dto.getItemsList(), defaultText, customizationData1.getcOnfigItemSelected());
                        selectedText.append(defaultText);
                    }
                }
            }catch (Exception e){
                AppUtils2.logException(e);
            }
            if (cartCustomization != null) {
                if (!dto.getOriginalTypeId().equalsIgnoreCase("simple")) {
                    if (selectionItems != null) {
                        // defaultData is the list from the default calculation and is overwritten
                        // in place with the chosen item's options. The comparison therefore uses
                        // that item's defaults rather than the group's.
                        defaultData.clear();
                        defaultData.addAll(selectionItems.getBundleProductOptions());
                    }
                    for (int i = 0; i < defaultData.size(); i++) {
                        // Add-on groups are included only when addOn is true; groups with isAddon
                        // 0 are always included.
                        if (addOn || (!addOn && ((BundleProductOptions) defaultData.get(i)).getIsAddon() == 0)) {
                            // Entries here must be BundleProductOptions. Any other type throws
                            // ClassCastException into the outer catch, which stops both texts
                            // where they are.
                            BundleProductOptions options = (BundleProductOptions) defaultData.get(i);
                            // Dependent ingredient groups are never listed.
                            if ((options.getIsDependent() == 1) && (options.getIngredient() == 1)) {
                                continue;
                            }
                            // tempSelHashMap ends as the link whose title is shown for non-stepper
                            // groups; the two lists are set only for stepper groups.
                            ProductLinks tempSelHashMap = null;
                            List<ProductLinks> tempSelLinks = null;
                            List<ProductLinks> tempDefInLinks = null;

                            // only the first option group with the same position and link count is compared
                            for (int k = 0; k < selectedData.size(); k++) {
                                if (selectedData.get(k) instanceof BundleProductOptions) {
                                    BundleProductOptions selCOptions = (BundleProductOptions) selectedData.get(k);
                                    if (selCOptions.getPosition() != options.getPosition())
                                        continue;
                                    if (selCOptions.getProductLinksList().size() != options.getProductLinksList().size())
                                        continue;
                                    for (int l = 0; l < selCOptions.getProductLinksList().size(); l++) {
                                        ProductLinks selHashMap = selCOptions.getProductLinksList().get(l);
                                        // Only the first selected link in the matched group is
                                        // used, and only when that group is not an ingredient
                                        // group.
                                        if ((selHashMap.getSelected() == 1) && (selCOptions.getIngredient() == 0)) {
                                            ProductLinks selEx = selCOptions.getProductLinksList().get(l);
                                            ProductLinks tempExInLink = null;
                                            // Scanning every default link keeps the last one
                                            // matching the selection's position and id, and
                                            // separately the last default-selected link. A match
                                            // wins, otherwise the default pick is shown, so titles
                                            // always come from the default data.
                                            for (int m = 0; m < options.getProductLinksList().size(); m++) {
                                                if (options.getProductLinksList().get(m).getPosition() == selEx.getPosition() && options.getProductLinksList().get(m).getId() == selEx.getId()) {
                                                    tempExInLink = options.getProductLinksList().get(m);
                                                }
                                                if (options.getProductLinksList().get(m).getSelected() == 1) {
                                                    tempSelHashMap = options.getProductLinksList().get(m);
                                                }
                                            }
                                            if (tempExInLink != null) {
                                                tempSelHashMap = tempExInLink;
                                            }
                                            // For stepper groups, quantities come from the
                                            // selected links when the selection matched a default
                                            // link, otherwise from the default links. Names come
                                            // from the default list.
                                            if (options.getType().equals("stepper") && selCOptions.getType().equals("stepper")) {
                                                if (tempExInLink != null) {
                                                    tempSelLinks = selCOptions.getProductLinksList();
                                                }
                                                tempDefInLinks = options.getProductLinksList();
                                            }
                                            break;
                                        }
                                    }
                                    // Reached even when the matched group had no usable selected
                                    // link, in which case this option produces no bullet at all.
                                    break;
                                }

                            }
                            if (tempSelLinks != null || tempDefInLinks != null) {
                                if (tempSelLinks == null) {
                                    tempSelLinks = tempDefInLinks;
                                }
                                // Example: quantities 2, 0, 1 with default names A, B, C give
                                // "<bullet> 2 - A <bullet> 1 - C ". Zero-quantity links are
                                // skipped.
                                for (int l = 0; l < tempSelLinks.size(); l++) {

                                    if (tempSelLinks.get(l).getSelectionQty() > 0) {
                                        String displayName = tempSelLinks.get(l).getName();
                                        if (tempDefInLinks != null && tempDefInLinks.size() > l) {
                                            displayName = tempDefInLinks.get(l).getName();
                                        }
                                        selectedText.append(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.bullet));
                                        selectedText.append(" ");
                                        selectedText.append(tempSelLinks.get(l).getSelectionQty());
                                        selectedText.append(" -");
                                        selectedText.append(" ");
                                        selectedText.append(displayName);
                                        selectedText.append(" ");
                                    }
                                }

                            }else {
                                // Non-stepper groups show one bullet with the resolved title;
                                // nothing is appended when no link was resolved.
                                if (tempSelHashMap != null) {
                                    selectedText.append(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.bullet));
                                    selectedText.append(" ");
                                    selectedText.append(tempSelHashMap.getTitle());
                                    selectedText.append(" ");

                                }

                            }

                        }
                    }
                } else {
                    // Simple products: only ingredient groups are considered, and every
                    // selected-data group with the same position and link count is compared, not
                    // just the first.
                    if (selectionItems != null) {
                        defaultData.clear();
                        defaultData.addAll(selectionItems.getBundleProductOptions());
                    }
                    for (int i = 0; i < defaultData.size(); i++) {
                        BundleProductOptions options = (BundleProductOptions) defaultData.get(i);
                        if (options.getIngredient() != 1)
                            continue;

                        // valueMap is keyed by link name, so later puts overwrite earlier ones.
                        // Within each scan, a default-selected link is marked Default after any
                        // Custom mark. The last selected link's full scan re-marks every
                        // default-selected name as Default.
                        HashMap<String, String> valueMap = new HashMap<>();
                        List<ProductLinks> tempSelLinks = new ArrayList<>();
                        List<ProductLinks> tempDefLinks = new ArrayList<>();
                        for (int k = 0; k < selectedData.size(); k++) {
                            if (selectedData.get(k) instanceof BundleProductOptions) {
                                BundleProductOptions selCOptions = (BundleProductOptions) selectedData.get(k);
                                if (selCOptions.getPosition() != options.getPosition())
                                    continue;
                                if (selCOptions.getProductLinksList().size() != options.getProductLinksList().size())
                                    continue;
                                for (int l = 0; l < selCOptions.getProductLinksList().size(); l++) {
                                    ProductLinks selHashMap = selCOptions.getProductLinksList().get(l);
                                    if (selHashMap.getSelected() == 1) {
                                        ProductLinks selEx = selCOptions.getProductLinksList().get(l);
                                        for (int m = 0; m < options.getProductLinksList().size(); m++) {
                                            if (options.getProductLinksList().get(m).getPosition() == selEx.getPosition() && options.getProductLinksList().get(m).getId() == selEx.getId()) {
                                                ProductLinks tempSelHashMap = options.getProductLinksList().get(m);
                                                valueMap.put(tempSelHashMap.getName(), "Custom");
                                                tempSelLinks.add(tempSelHashMap);
                                            }
                                            if (options.getProductLinksList().get(m).getSelected() == 1) {
                                                ProductLinks tempSelHashMap = options.getProductLinksList().get(m);
                                                valueMap.put(tempSelHashMap.getName(), "Default");
                                                tempDefLinks.add(tempSelHashMap);
                                            }

                                        }

                                        Log.e("def", String.valueOf(tempDefLinks.size()));
                                        Log.e("cus", String.valueOf(tempSelLinks.size()));
                                    }
                                }
                            }

                        }
                        Log.e("vb", valueMap.toString());
                        // Only names left as Custom are listed, in HashMap order, which is
                        // unspecified. Example: defaults Lettuce and Tomato are selected and the
                        // cart selects Tomato and Onion. Tomato ends as Default and Onion as
                        // Custom, so Onion is the only bullet.
                        for (Map.Entry<String, String> st : valueMap.entrySet()) {
                            String ex = st.getKey();
                            String value = st.getValue();
                            if (value.equalsIgnoreCase("Custom")) {
                                selectedText.append(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.bullet));
                                selectedText.append(" ");
                                selectedText.append(ex);
                                selectedText.append(" ");
                            }
                        }
                    }

                }

            } else {
                // Without a cart customization, defaultText lists the default selection. Stepper
                // links with a positive quantity appear as "<bullet> qty - name", and other links
                // with selected == 1 appear by title. Dependent ingredient groups are skipped.
                for (int i = 0; i < defaultData.size(); i++) {
                    if (defaultData.get(i) instanceof BundleProductOptions) {
                        BundleProductOptions options = (BundleProductOptions) defaultData.get(i);
                        if ((options.getIsDependent() == 1) && (options.getIngredient() == 1)) {
                            continue;
                        }
                        for (int j = 0; j < options.getProductLinksList().size(); j++) {
                            ProductLinks email = options.getProductLinksList().get(j);
                            if (options.getType().equals("stepper")) {
                                if (email.getSelectionQty() > 0) {
                                    defaultText.append(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.bullet));
                                    defaultText.append(" ");
                                    defaultText.append(email.getSelectionQty());
                                    defaultText.append(" -");
                                    defaultText.append(" ");
                                    defaultText.append(email.getName());
                                    defaultText.append(" ");

                                }
                            } else {
                                if (email.getSelected() == 1) {
                                    defaultText.append(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.bullet));
                                    defaultText.append(" ");
                                    defaultText.append(email.getTitle());
                                    defaultText.append(" ");
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any failure keeps whatever text was built so far.
            AppUtils2.logException(e);
        }
        // defaultText is always bullet-colored, even when empty. A blank selectedText is returned
        // as the raw builder without spans.
        return new CharSequence[]{highlightBullets(defaultText),
                isBlank(selectedText) ? selectedText : highlightBullets(styleDefaultText(selectedText))};
    }

    /**
     * Applies the extra-bold font across the whole string, loading the font on each call.
     */
    public static CharSequence applyBoldFont(String text) {
        SpannableString styledText = new SpannableString(text);
        Typeface muliExtraBold = ResourcesCompat.getFont(App.getAppContext(), R.font.muli_extrabold);
        styledText.setSpan(new CustomTypefaceSpan("", muliExtraBold), 0,
                text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return styledText;
    }

    /**
     * Formats with as many fraction digits as the padding from AppUtils.getZeroPadding for the
     * stored digit count, always using '.' and DecimalFormat's default half-even rounding. A
     * fraction equal to the padding is then removed: with padding "00", 5.0 becomes "5.00" then
     * "5", while 5.5 stays "5.50".
     */
    public static String formatPrice(double price) {
        String zerosPadding = AppUtils.getZeroPadding(PrefManager.getInstance().getDecimalDigits());
        DecimalFormat decimalFormat = new DecimalFormat(
                "0." + zerosPadding,
                new DecimalFormatSymbols(Locale.ENGLISH));
        String format = decimalFormat.format(price);
        // The formatted number is reused as a format pattern; digits, '-' and '.' contain no '%',
        // so it passes through unchanged.
        format = String.format(Locale.ENGLISH, format);
        return format.replaceAll("\\." + zerosPadding, "");
    }

    /**
     * Same rules as formatPrice. The float is widened to double, then rounded to the configured
     * digits.
     */
    public static String formatFloatPrice(float price) {
        String zerosPadding = AppUtils.getZeroPadding(PrefManager.getInstance().getDecimalDigits());
        DecimalFormat decimalFormat = new DecimalFormat(
                "0." + zerosPadding,
                new DecimalFormatSymbols(Locale.ENGLISH));
        String format = decimalFormat.format(price);
        format = String.format(Locale.ENGLISH, format);
        return format.replaceAll("\\." + zerosPadding, "");
    }

    /**
     * The start of a menu row's key (language#menuId#menuTempId#COUNTRY): "en#1".
     */
    public static String getLangMenuId(String language, String menuId) {
        // Plain concatenation, so a null argument appears as "null".
        return language + "#" + menuId;
    }

    /**
     * Joins four parts with '#': mobile number, store id, stored key number and key suffix, as in
     * "m#s#n#x". A null part prints as "null".
     */
    public static String buildSessionKey(String mobileNumber, String storeId) {
        return String.format("%s%s%s%s%s%s%s",
                mobileNumber,
                "#",
                storeId,
                "#",
                AppPreferences.getInstance().getKeyNumber(),
                "#",
                AppPreferences.getInstance().getKeySuffix());
    }

    /**
     * Delivery uses the min-cart text and cartTotal - dueAmountInfo, e.g. 30 - 20 = 10. Any other
     * service uses the alternate text and cartTotal + deliveryFees + mMinCartValue, e.g. 30 + 5 +
     * 50 = 85. The literal ${minCartValue} is then replaced and the inserted amount highlighted.
     */
    public static SpannableString buildMinCartMessage(boolean isDelivery, float dueAmountInfo, float mMinCartValue, float cartTotal, float deliveryFees, int count) {
        float minCartAmount;
        String minCartText;

        minCartText = AppPreferences.getInstance().getMinCartText();

        minCartAmount = cartTotal - dueAmountInfo;

        if (!isDelivery) {
            minCartText = AppPreferences.getInstance().getAlternateMinCartText();
            minCartAmount = cartTotal + deliveryFees + mMinCartValue;

        }
        // Same currency-order rule as buildDiscountText: Arabic puts the amount first.
        if (AppPreferences.getInstance().getLanguage() != null && AppPreferences.getInstance().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getArabicCode())) {
            minCartText = minCartText.replace("${minCartValue}", String.format("%s %s", formatFloatPrice(minCartAmount), AppContainer.getInstance().getConfig().getCurrency()));
            return AppUtils.highlightSubstring(minCartText,
                    String.format("%s %s", formatFloatPrice(minCartAmount), AppContainer.getInstance().getConfig().getCurrency()),
                    count, 1, App.getAppContext());
        } else {
            minCartText = minCartText.replace("${minCartValue}", String.format("%s %s", AppContainer.getInstance().getConfig().getCurrency(), formatFloatPrice(minCartAmount)));
            return AppUtils.highlightSubstring(minCartText,
                    String.format("%s %s", AppContainer.getInstance().getConfig().getCurrency(), formatFloatPrice(minCartAmount)),
                    count, 1, App.getAppContext());
        }
    }


    /**
     * Returns the first item whose SKU equals the configured selection, or null if none. Its title
     * is appended as a bullet only when not blank, but the item is returned either way. Later
     * items with the same SKU are ignored.
     */
    public static Item appendSelectedItem(List<Item> dataList, StringBuilder defaultText, ConfigItemSelected cOptionsPos) {
        Item selectionItems = null;
        for (Item selectItemsList : dataList) {
            if (selectItemsList.getSku() == cOptionsPos.getSelectedItem()) {
                selectionItems = selectItemsList;
                if (!isBlank(selectItemsList.getTitle())) {
                    defaultText.append(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.bullet));
                    defaultText.append(" ");
                    defaultText.append(selectItemsList.getTitle());
                    defaultText.append(" ");
                }
                break;
            }
        }
        return selectionItems;
    }

    /**
     * Codes 1, 2, 4 and 5 map to pickup, delivery, dine-in and drive-through labels; any other
     * code, including 3, falls back to delivery.
     */
    public static String buildSelectDateTimeText(int orderServiceType) {
        switch (orderServiceType) {
            case 1:
                return String.format("%s %s",
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.select_date_time),
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.self_pickup));
            case 2:
                return String.format("%s %s",
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.select_date_time),
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery));
            case 4:
                return String.format("%s %s",
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.select_date_time),
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dine_in));
            case 5:
                return String.format("%s %s",
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.select_date_time),
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_through));
            default:
                return String.format("%s %s",
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.select_date_time),
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery));

        }

    }

    public static String buildServiceUrl(String serviceType) {
        // Every occurrence of the literal {service_type} token is replaced; a template without it
        // comes back unchanged.
        return AppPreferences.getInstance().getServiceTypeText()
                .replace("{service_type}", serviceType);
    }

    public static String buildFallbackServiceUrl(String serviceType) {
        // Same substitution as buildServiceUrl, applied to the fallback template.
        return AppPreferences.getInstance().getFallbackServiceTypeText()
                .replace("{service_type}", serviceType);
    }

    public static boolean isBlank(CharSequence string) {
        // trim removes only characters up to U+0020, so a string of non-breaking spaces is not
        // blank.
        return string == null || string.toString().trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence string) {
        // Unlike isBlank, whitespace counts as content.
        return string == null || string.length() == 0;
    }

    /**
     * Checks only the basic Arabic Unicode block, so characters from Arabic Supplement or
     * presentation-form blocks are not detected. Empty text returns false.
     */
    public static boolean containsArabic(String text) {
        char[] chars = text.toCharArray();
        for (char c : chars) {
            if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsLatin(String text) {
        // Only ASCII letters count; accented Latin letters such as é do not.
        if (text.matches(".*[a-zA-Z].*")) {
            return true;
        }
        return false;

    }

    /**
     * English rejects any Arabic-block character and Arabic rejects any ASCII letter. Every other
     * language accepts all text, and empty text always passes.
     */
    public static boolean isAllowedInput(String text) {
        if (AppPreferences.getInstance().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) && containsArabic(text)) {
            return false;
        }
        if (AppPreferences.getInstance().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getArabicCode()) && containsLatin(text)) {
            return false;
        }
        return true;
    }

    /**
     * Quantities come from dtoOptions and titles from productOptions at the same group index i and
     * link index j, so both lists must be in matching order. Each entry reads "<bullet> qty -
     * title ".
     */
    public static void appendAddOns(StringBuilder addOnsOrDefault, List<BundleProductOptions> dtoOptions,
                                    int bundleOptionId, List<BundleProductOptions> productOptions) {
        if (dtoOptions == null || productOptions == null) {
            return;
        }
        for (int i = 0; i < dtoOptions.size(); i++) {
            // Only add-on groups count, and within them only links that are selected and have a
            // positive quantity.
            if (dtoOptions.get(i).getIsAddon() == 1) {
                if (dtoOptions.get(i).getProductLinksList() == null) {
                    continue;
                }
                for (int j = 0; j < dtoOptions.get(i).getProductLinksList().size(); j++) {
                    if (dtoOptions.get(i).getProductLinksList().get(j).getSelected() == 1
                            && dtoOptions.get(i).getProductLinksList().get(j).getSelectionQty() > 0) {
                        // Pairs with no counterpart in productOptions are skipped rather than
                        // failing.
                        if (i >= productOptions.size() ||
                                j >= productOptions.get(i).getProductLinksList().size()) {
                            continue;
                        }
                        addOnsOrDefault.append(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.bullet));
                        addOnsOrDefault.append(" ");
                        addOnsOrDefault.append(dtoOptions.get(i).getProductLinksList().get(j).getSelectionQty());
                        addOnsOrDefault.append(" - ");
                        addOnsOrDefault.append(productOptions.get(i).getProductLinksList().get(j).getTitle());
                        addOnsOrDefault.append(" ");

                    }

                }
            }

        }
    }

    /**
     * Copies the text with any spans it already carries. It then compiles the bullet resource
     * string, unquoted, as a case-insensitive regular expression and colors each match #A8C6E5.
     */
    public static SpannableStringBuilder highlightBullets(CharSequence defaultText) {
        SpannableStringBuilder highlightedText = new SpannableStringBuilder(defaultText);
        String regex = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.bullet);
        Pattern pt = Pattern.compile(regex,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pt.matcher(defaultText);
        while (matcher.find()) {
            highlightedText.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#A8C6E5")),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return highlightedText;
    }

    public static CharSequence styleDefaultText(StringBuilder selectedText) {
        selectedText.insert(0, "");
        // Wraps the builder's current content; callers then pass the result to highlightBullets
        // for bullet coloring.
        SpannableString styledText = new SpannableString(selectedText);
        Typeface muliBold = ResourcesCompat.getFont(App.getAppContext(), R.font.muli_bold);
        CustomTypefaceSpan muliBoldTypefaceSpan = new CustomTypefaceSpan("", muliBold);
        styledText.setSpan(new RelativeSizeSpan(0.8f), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.customise_blue)), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(muliBoldTypefaceSpan, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * Mutates the caller's builder by inserting the upper-cased add-ons header at index 0 with no
     * separator. Only that header range gets the smaller size, header color and extra-bold font.
     * Blank input, including whitespace only, is returned with its content unchanged and no spans.
     */
    public static SpannableString styleAddOnsHeader(StringBuilder addOnsorDefault) {
        if (!isBlank(addOnsorDefault)) {
            // toUpperCase() without an argument uses the device's default locale.
            String headerText = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.add_ons).toUpperCase();
            addOnsorDefault.insert(0, headerText);
            SpannableString styledText = new SpannableString(addOnsorDefault);
            Typeface muliBold = ResourcesCompat.getFont(App.getAppContext(), R.font.muli_extrabold);
            CustomTypefaceSpan muliBoldTypefaceSpan = new CustomTypefaceSpan("", muliBold);
            styledText.setSpan(new RelativeSizeSpan(0.8f), 0, headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorAddOnDescText)), 0, headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(muliBoldTypefaceSpan, 0, headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String regex = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.bullet);
            Pattern pt = Pattern.compile(regex,
                    Pattern.CASE_INSENSITIVE);
            // Bullets are searched after the header insertion, so match positions line up with
            // styledText.
            Matcher matcher = pt.matcher(addOnsorDefault);
            while (matcher.find()) {
                styledText.setSpan(new ForegroundColorSpan(
                                Color.parseColor("#A8C6E5")),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return styledText;
        } else {
            return new SpannableString(addOnsorDefault);

        }


    }

    /**
     * English removes Arabic-block characters; any other language removes ASCII letters, one
     * character at a time. Blank input, even whitespace only, yields an empty result. Output goes
     * to a new StringBuilder, so filterText itself is not changed.
     */
    public static CharSequence filterLocalizedChars(StringBuilder filterText) {
        StringBuilder outbuffer = new StringBuilder();

        if (!isBlank(filterText)) {
            for (char c : filterText.toString().toCharArray()) {
                // The language preference is re-read for every character.
                if (AppPreferences.getInstance().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode())) {
                    if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.ARABIC) {
                        outbuffer.append(c);
                    }

                } else {
                    if (!Pattern.matches("[a-zA-Z]+", String.valueOf(c)))
                        outbuffer.append(c);
                }
            }
        }
        return outbuffer;
    }

    /**
     * Pads to at least two digits without truncating: 7 gives "07", 123 gives "123", -5 gives
     * "-05".
     */
    public static String formatTwoDigits(int number) {
        DecimalFormat decimalFormat = new DecimalFormat(
                "00",
                new DecimalFormatSymbols(Locale.ENGLISH));
        return decimalFormat.format(number);

    }


}
