/*
 * Static helpers used across the app. They format dates and times relative to the current day and
 * look up country-specific validation records in the stored config by country, short name, dial
 * code or map position. They also build display addresses from geocoder result components, make
 * highlight and bold text spans, run small view animations, manage a reorder launcher shortcut,
 * and compute cart and product values. The class keeps no fields: each call reads shared state
 * fresh from AppPreferences, AppContainer's pref manager or AppResources. Address building runs
 * the type predicates over each component and then removeUnnamedRoad as a last pass. Location
 * lookup chains findValidationByCountry, getGeoFenceLatLngs and GeoUtils.isInside.
 */
package app.shared;

import app.common.module.shared.core.support.BaseActivity;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.CountryConstants;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.AddressComponent;
import com.sydevan.me.data.model.geocoder.Result;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.hardees.uae.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.core.content.res.ResourcesCompat;

public class AppUtils2 {
    /**
     * Reads the system Resources rather than an app or activity context, so no context is needed;
     * the value is the display width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void logException(Exception e) {
    }

    public static void logThrowable(Throwable t) {
    }

    /**
     * @return icon url based on baseUrl + country code (eg baseUrl + icon_countryflag_sa.png)
     */
    public static String getFlagIconUrl(String baseUrl, String countryKey) {
        // The key is lowercased with the default locale and a null key throws
        // NullPointerException; baseUrl is prepended as is, so it must already end with its own
        // path separator.
        return baseUrl + "icon_countryflag_" + countryKey.toLowerCase() + ".png";
    }

    /**
     * A new SimpleDateFormat is built on each call because the class keeps mutable parse state;
     * Locale.US keeps digits and month names in ASCII, and an unknown zone ID falls back to GMT in
     * TimeZone.getTimeZone.
     */
    public static String formatTimestamp(long timeInMillis, String pattern, String timeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        return simpleDateFormat.format(new Date(timeInMillis));
    }

    /**
     * Compares calendar fields rather than instants, so the answer follows each Calendar's own
     * time zone: 23:59 on one day and 00:01 on the next give false even though they are two
     * minutes apart.
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm" string, read in the default time zone, into a label relative to
     * now: a slot today at 21:30 gives the localized "today" string followed by " | 09:30 PM", a
     * slot tomorrow uses the "tomorrow" string the same way, and any other day gives "dd MMM yyyy
     * | hh:mm a".
     */
    public static String formatDeliveryTime(String deliveryTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        SimpleDateFormat fullFormat = new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat(" | hh:mm a", Locale.ENGLISH);

        try {
            Date scheduledDate = inputFormat.parse(deliveryTime);

            Calendar scheduledCal = Calendar.getInstance();
            scheduledCal.setTimeInMillis(scheduledDate.getTime());

            Calendar currentCal = Calendar.getInstance();
            // Adding one DATE rolls over month and year ends, so the tomorrow check holds on the
            // last day of a month or year.
            Calendar tomorrowCal = Calendar.getInstance();
            tomorrowCal.add(Calendar.DATE, 1);

            if (isSameDay(currentCal, scheduledCal)) {
                // The time pattern starts with " | ", so plain concatenation yields the label, a
                // separator and the time.
                return AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.today) +
                        timeFormat.format(scheduledDate);

            } else if (isSameDay(tomorrowCal, scheduledCal)) {
                return AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.tomorrow) +
                        timeFormat.format(scheduledDate);
            }

            return fullFormat.format(scheduledDate);
        } catch (ParseException e) {
            AppUtils2.logException(e);
        }

        // Reached only when parsing failed; callers get an empty string rather than null.
        return "";
    }

    /**
     * Returns the text after the last slash: "a/b/c.png" gives "c.png", a URL ending in "/" gives
     * "", and a query string stays attached; null or blank input is returned unchanged.
     */
    public static String getFileNameFromUrl(String url) {
        if (!StringUtils.isBlank(url)) {
            int slashIndex = url.contains("/") ? (url.lastIndexOf("/") + 1) : 0;
            return url.substring(slashIndex);
        }

        return url;
    }

    /**
     * The product is computed in long arithmetic because durationInHours is a long, so large
     * values do not overflow int: 24 hours is 86,400,000 ms. A timestamp in the future gives a
     * negative difference and so false for any non-negative duration.
     */
    public static boolean isOlderThanHours(long dbTimestamp, long durationInHours) {
        long diff = System.currentTimeMillis() - dbTimestamp;
        return diff >= durationInHours * 60 * 60 * 1000;
    }

    /**
     * May return null when no constants are stored; the payment name helpers below check for that.
     */
    public static CountryConstants getCurrentCountryConstants() {
        return AppPreferences.getInstance().getCountryConstants();
    }

    /**
     * Maps a tracking name to its short display name through the current country's map. It falls
     * back to the input itself when the constants, the map or the entry is missing, so callers
     * always get something to show.
     */
    public static String getShortPaymentMethodName(String paymentMethodTrackName) {

        HashMap<String, String> shortPaymentMethodHashmap = null;

        if (getCurrentCountryConstants() != null) {
            shortPaymentMethodHashmap = getCurrentCountryConstants().getShortPaymentMethodHashmap();
        }
        if (shortPaymentMethodHashmap != null) {

            String paymentTrackName = shortPaymentMethodHashmap.get(paymentMethodTrackName);

            if (paymentTrackName != null) {
                return paymentTrackName;
            }
        }

        return paymentMethodTrackName;
    }

    /**
     * Same lookup as getShortPaymentMethodName but against the full-name map, with the same
     * fallback to the input.
     */
    public static String getPaymentMethodName(String paymentMethodTrackName) {

        HashMap<String, String> paymentMethodHashmap = null;

        if (getCurrentCountryConstants() != null) {
            paymentMethodHashmap = getCurrentCountryConstants().getPaymentMethodHashmap();
        }
        if (paymentMethodHashmap != null) {

            String paymentTrackName = paymentMethodHashmap.get(paymentMethodTrackName);

            if (paymentTrackName != null) {
                return paymentTrackName;
            }
        }

        return paymentMethodTrackName;
    }

    /**
     * Catches every exception, so null, "", "12.5" or a value beyond the long range all give 0;
     * "+7" parses to 7. The result is boxed.
     */
    public static Long parseLongOrZero(String longString) {
        try {
            return Long.parseLong(longString);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Returns the amount of the first entry whose type equals "TOTAL" ignoring case; a null list
     * or no match gives 0. This overload takes the general Amount model, not the checkout one used
     * below.
     */
    public static float getTotalAmount(List<com.sydevan.me.data.model.Amount> amountList) {

        if (amountList != null) {
            for (int i = 0; i < amountList.size(); i++) {
                if (amountList.get(i).getType().equalsIgnoreCase("TOTAL")) {
                    return amountList.get(i).getAmount();
                }
            }
        }
        return 0;
    }

    /**
     * Unlike getTotalAmount, this reads checkout Amount entries and does not accept a null list;
     * the first "SHIPPING" entry wins and a missing one gives 0.
     */
    public static float getShippingAmount(List<Amount> amountList) {

        for (int i = 0; i < amountList.size(); i++) {
            if (amountList.get(i).getType().equalsIgnoreCase("SHIPPING")) {
                return amountList.get(i).getAmount();

            }
        }
        return 0;
    }

    /**
     * The float is turned into text by concatenation, so 12.5f gives "12.5" and 10f gives "10.0";
     * the "0.0" default matches that format for zero.
     */
    public static String getTotalAmountString(List<Amount> amountList) {

        for (int i = 0; i < amountList.size(); i++) {
            if (amountList.get(i).getType().equalsIgnoreCase("TOTAL")) {
                return amountList.get(i).getAmount() + "";

            }
        }
        return "0.0";
    }

    /**
     * Text without the search string, or with it only at position 0, comes back with no span,
     * since the check needs an index above zero, which also keeps index - 1 from going negative.
     * Example: "Hello world" with "world" at index 6 spans 5 to 11.
     */
    public static Spannable highlightFromSubstring(String text, String searchString, int color) {
        Spannable spannable = new SpannableString(text);

        // Background highlight runs from the character before the match to the end of the text
        if (!StringUtils.isBlank(searchString) && !StringUtils.isBlank(text) && text.indexOf(searchString) > 0) {
            spannable.setSpan(new BackgroundColorSpan(color), text.indexOf(searchString) - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * Walks every result's components in order and returns the first neighborhood short name that
     * is not "Unnamed Road" and passes isAllowedInput. When none qualifies, the still-empty
     * builder goes through removeUnnamedRoad; a null list gives "".
     */
    public static CharSequence buildShortAddress(List<Result> addressList) {
        if (addressList == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < addressList.size(); j++) {

            for (AddressComponent component : addressList.get(j).getAddressComponents()) {

                if (AppUtils2.hasNeighborhoodType(component.getTypes())) {


                    if (!component.getShortName().trim().equalsIgnoreCase("Unnamed Road") && StringUtils.isAllowedInput(component.getShortName().trim())) {
                        builder.append(component.getShortName());

                        return removeUnnamedRoad(builder);

                    }
                }
            }
        }

        return removeUnnamedRoad(builder);

    }

    /**
     * Only the first "Unnamed Road," (comma included) is cut, and the space after it stays:
     * "Unnamed Road, Block 4" becomes " Block 4". endPos is computed even when nothing is found,
     * so the startPos check is what guards the replace.
     */
    public static CharSequence removeUnnamedRoad(StringBuilder fullAddress) {
        String removeText = "Unnamed Road,";
        int startPos = fullAddress.indexOf(removeText);
        int endPos = fullAddress.indexOf(removeText) + removeText.length();


        if (!StringUtils.isBlank(fullAddress) && startPos >= 0) {
            fullAddress.replace(startPos, endPos, "");
        }

        return StringUtils.filterLocalizedChars(fullAddress);
    }

    /**
     * Builds a comma-separated address. Each accepted component is appended followed by ", ",
     * except neighborhoods, which are inserted at the front followed by ", ". Example: route "Main
     * St" then locality "Old Town" gives "Main St, Old Town, ", trimmed to "Main St, Old Town". A
     * neighborhood "Harbor" that also passes the type checks makes it "Harbor, Main St, Old Town".
     */
    public static CharSequence buildFullAddress(String streetName, Result address) {
        if (address == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        if (!StringUtils.isBlank(streetName)) {
            builder.append(streetName);
        }

        for (AddressComponent component : address.getAddressComponents()) {

            if (AppUtils2.hasStreetAddressType(component.getTypes())) {

                // Uses the long name, while buildShortAddress uses the short name; placeholder
                // "Unnamed Road" parts and names rejected by isAllowedInput are left out.
                if (!component.getLongName().trim().equalsIgnoreCase("Unnamed Road") && StringUtils.isAllowedInput(component.getLongName().trim())) {

                    if (AppUtils2.hasNeighborhoodType(component.getTypes())) {

                        builder.insert(0, component.getLongName().concat(", "));

                    } else {
                        builder.append(component.getLongName());
                        builder.append(", ");
                    }
                }

            }


        }

        // The geocoder's formatted address is used only when neither the street name nor any
        // component added text.
        if (StringUtils.isBlank(builder)) {
            builder.append(address.getFormattedAddress());
        } else {

            // The loop leaves ", " at the end, so two calls are needed: the first drops the space,
            // the second the comma.
            removeTrailingSeparator(builder);
            removeTrailingSeparator(builder);
        }

        return removeUnnamedRoad(builder);
    }

    /**
     * Drops at most one trailing comma or space. The builder must not be empty, because charAt(-1)
     * would throw StringIndexOutOfBoundsException.
     */
    public static void removeTrailingSeparator(StringBuilder builder) {
        String lastChar = String.valueOf(builder.charAt(builder.length() - 1));

        if (lastChar.equals(",") || lastChar.equals(" ")) {
            builder.replace(builder.length() - 1, builder.length(), "");

        }
    }

    /**
     * Returns true at the first non-blank type that is street_address, route, locality or
     * sublocality, or neighborhood together with the country condition. An empty list gives false
     * and a null list throws.
     */
    public static boolean hasStreetAddressType(List<String> types) {
        for (String type : types) {
            if (!StringUtils.isBlank(type)

                    && (type.equalsIgnoreCase("street_address") ||

                    (("KWT".equals(AppPreferences.getInstance().getCountryKeyLower())
                            || "BHR".equals(AppPreferences.getInstance().getCountryKeyLower())) &&
                            type.equalsIgnoreCase("neighborhood") ||
                            type.equalsIgnoreCase("sublocality") ||
                            type.equalsIgnoreCase("locality") ||
                            type.equalsIgnoreCase("route")))) {

                return true;

            }
        }

        return false;
    }


    /**
     * Same test as hasStreetAddressType without locality and sublocality, so it accepts fewer
     * types for the same list.
     */
    public static boolean hasRoadAddressType(List<String> types) {
        for (String type : types) {
            if (!StringUtils.isBlank(type)

                    && (type.equalsIgnoreCase("street_address") ||

                    (("KWT".equals(AppPreferences.getInstance().getCountryKeyLower())
                            || "BHR".equals(AppPreferences.getInstance().getCountryKeyLower())) &&
                            type.equalsIgnoreCase("neighborhood") ||

                            type.equalsIgnoreCase("route")))) {

                return true;

            }
        }

        return false;
    }


    /**
     * Accepts only "neighborhood" and only when the stored lowercase country key equals one of the
     * two constants; the preference is re-read for each type in the list.
     */
    public static boolean hasNeighborhoodType(List<String> types) {
        for (String type : types) {
            if (!StringUtils.isBlank(type)

                    && (
                    (("KWT".equals(AppPreferences.getInstance().getCountryKeyLower())
                            || "BHR".equals(AppPreferences.getInstance().getCountryKeyLower())) &&
                            type.equalsIgnoreCase("neighborhood")))) {

                return true;

            }
        }

        return false;
    }

    /**
     * SHOW_FORCED with toggle shows the soft keyboard when hidden and hides it when shown, bound
     * to the view's application window token. Failures such as a null view or context go to
     * logException instead of propagating.
     */
    public static void toggleKeyboard(Context mContext, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            AppUtils2.logException(e);
        }
    }

    /**
     * Each Integer entry is null-checked before == unboxes it against the int sku, so the
     * comparison is by value and a null entry cannot throw.
     */
    public static boolean isFreeItem(OrderInfo orderInfo, int sku) {
        try {

            if (orderInfo != null && orderInfo.getFreeItemIds() != null && orderInfo.getFreeItemIds().size() > 0) {
                for (int i = 0; i < orderInfo.getFreeItemIds().size(); i++) {
                    if (orderInfo.getFreeItemIds().get(i) != null && orderInfo.getFreeItemIds().get(i) == sku) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            AppUtils2.logException(e);
        }


        return false;
    }

    /**
     * Formats in the default time zone with US month abbreviations; a null epochLong throws
     * NullPointerException when it is unboxed.
     */
    public static String formatDateDayMonthYear(Long epochLong) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date orderTime = new Date(epochLong);
        return dateFormat.format(orderTime);
    }

    /**
     * Case-insensitive match against the stored country key; blank or null input gives false.
     */
    public static boolean isCurrentCountry(String countryKey) {
        return !StringUtils.isBlank(countryKey) && countryKey.equalsIgnoreCase(AppPreferences.getInstance().getCountryKey());
    }

    /**
     * Every failure, including a missing config, a missing list or an entry with no country, is
     * caught and reported as false. A null countryKey never matches, because
     * equalsIgnoreCase(null) is false.
     */
    public static boolean isCountrySupported(String countryKey) {
        try {
            List<ContrySpecificValidation> contrySpecificValidation = AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation();

            for (int i = 0; i < contrySpecificValidation.size(); i++) {
                if (contrySpecificValidation.get(i) != null) {

                    ContrySpecificValidation specificValidation = contrySpecificValidation.get(i);

                    if (specificValidation != null && specificValidation.getCountry().equalsIgnoreCase(countryKey)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            logException(e);
        }

        return false;
    }

    /**
     * Returns the first entry whose country matches ignoring case; null when the config, the list
     * or countryName is missing or nothing matches. Unlike isCountrySupported, exceptions here are
     * not caught.
     */
    public static ContrySpecificValidation findValidationByCountry(String countryName) {
        if (AppContainer.getInstance().getPrefManager().getConfig() != null) {
            List<ContrySpecificValidation> contrySpecificValidation = AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation();

            if (contrySpecificValidation != null) {

                for (int i = 0; i < contrySpecificValidation.size(); i++) {
                    if (countryName != null && contrySpecificValidation.get(i).getCountry().equalsIgnoreCase(countryName)) {
                        return contrySpecificValidation.get(i);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Gives the localized "today" or "tomorrow" label when the instant falls on those days in the
     * default time zone; otherwise it gives "dd MMM" with no year.
     */
    public static String formatRelativeDay(long epochLong) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);


        Date orderTime = null;

        Calendar calendarDeliveryTime = Calendar.getInstance();
        calendarDeliveryTime.setTimeInMillis(epochLong);

        Calendar calendarCurrentTime = Calendar.getInstance();
        Calendar calendarTomorrow = Calendar.getInstance();
        calendarTomorrow.add(Calendar.DATE, 1);

        if (isSameDay(calendarCurrentTime, calendarDeliveryTime)) {
            return AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.today);

        } else if (isSameDay(calendarTomorrow, calendarDeliveryTime)) {
            return AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.tomorrow);
        }

        orderTime = new Date(epochLong);

        return dateFormat.format(orderTime);
    }

    /**
     * Prefix match in list order, so the first entry whose default code starts the dialing code
     * wins: with codes "+97" and "+971" in that order, "+9715..." returns the "+97" entry. A null
     * list or dialing code throws here.
     */
    public static ContrySpecificValidation findValidationByDialCode(List<ContrySpecificValidation> contrySpecificValidation, String dialingCode) {
        for (int i = 0; i < contrySpecificValidation.size(); i++) {
            if (dialingCode.startsWith(contrySpecificValidation.get(i).getDefaultCCode())) {
                return contrySpecificValidation.get(i);
            }
        }

        return null;
    }

    /**
     * Same prefix rule as findValidationByDialCode, but a null list gives false instead of
     * throwing.
     */
    public static boolean isDialCodeSupported(List<ContrySpecificValidation> contrySpecificValidation, String dialingCode) {


        if (contrySpecificValidation != null) {
            for (int i = 0; i < contrySpecificValidation.size(); i++) {

                if (dialingCode.startsWith(contrySpecificValidation.get(i).getDefaultCCode())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Case-insensitive match on the short country name; a null shortName never matches, so the
     * result is null.
     */
    public static ContrySpecificValidation findValidationByShortName(String shortName) {
        if (AppContainer.getInstance().getPrefManager().getConfig() != null) {
            List<ContrySpecificValidation> contrySpecificValidation = AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation();

            if (contrySpecificValidation != null) {

                for (int i = 0; i < contrySpecificValidation.size(); i++) {
                    if (contrySpecificValidation.get(i).getShortCountryName().equalsIgnoreCase(shortName)) {
                        return contrySpecificValidation.get(i);
                    }
                }
            }
        }

        return null;
    }

    /**
     * The first argument goes straight to formatTimestamp, which reads it as milliseconds. The
     * date part uses the stored preference time zone and is followed by
     * TimeFormatter.convertFormat's output, whose pattern " HH:mm" starts with the separating
     * space.
     */
    public static String formatDateTime(long tsSeconds, String deliveryTime) {
        return formatTimestamp(tsSeconds, "yyyy-MM-dd", AppPreferences.getInstance().getTimeZone())
                + TimeFormatter.convertFormat(deliveryTime, "yyyy-MM-dd HH:mm", " HH:mm");
    }

    /**
     * Builds the intent from this package's launch intent, tags it with the reorder action and
     * data, and adds NEW_TASK and CLEAR_TASK so tapping the shortcut clears any existing task and
     * starts a new one.
     */
    public static void addReorderShortcut(Context context, String reorderData) {
        // The splash screen started is the manifest's launcher activity (the brand's splash).
        Intent shortcutIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        shortcutIntent.setAction(AppConstants.reorderAction);
        shortcutIntent.putExtra(AppConstants.reorderDataKey, reorderData);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            // setDynamicShortcuts replaces all of the app's dynamic shortcuts with this single
            // one; the same localized string serves as short, long and disabled label.
            List<ShortcutInfo> list = Arrays.asList(new ShortcutInfo.Builder(context, AppConstants.reorderShortCutId)
                    .setShortLabel(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.reorder))
                    .setLongLabel(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.reorder))
                    .setDisabledMessage(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.reorder))
                    .setRank(0)
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_star))
                    .setIntent(shortcutIntent)
                    .build());

            shortcutManager.setDynamicShortcuts(list);
        } catch (Exception e) {
            // ShortcutManager needs API 25 or later, so failures there, including a null manager,
            // are logged instead of crashing the caller.
            Logger.log("exp", e.getMessage());
        }
    }

    /**
     * Removes the shortcut by the same id used in addReorderShortcut; any failure is ignored.
     */
    public static void removeReorderShortcut(Context context) {
        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            shortcutManager.removeDynamicShortcuts(Arrays.asList(AppConstants.reorderShortCutId));
        } catch (Exception e) {
        }
    }

    /**
     * Each coordinate entry is read as [latitude, longitude]; entries with fewer than two values
     * are skipped and extra values are ignored, so [[29.3, 47.9]] gives one LatLng(29.3, 47.9).
     * The result is never null, only empty.
     */
    public static List<LatLng> getGeoFenceLatLngs(ContrySpecificValidation contrySpecificValidation) {
        List<LatLng> countryGeoFenceLatLngs = new ArrayList<>();

        if (contrySpecificValidation != null && contrySpecificValidation.getCountryGeoFenceCoords() != null
                && contrySpecificValidation.getCountryGeoFenceCoords().size() > 0) {

            for (int i = 0; i < contrySpecificValidation.getCountryGeoFenceCoords().size(); i++) {

                if (contrySpecificValidation.getCountryGeoFenceCoords().get(i).size() > 1) {
                    double latitude = contrySpecificValidation.getCountryGeoFenceCoords().get(i).get(0);
                    double longitude = contrySpecificValidation.getCountryGeoFenceCoords().get(i).get(1);

                    countryGeoFenceLatLngs.add(new LatLng(latitude, longitude));
                }
            }
        }

        return countryGeoFenceLatLngs;
    }

    /**
     * For each configured entry, re-fetches the record by country through findValidationByCountry,
     * so entries sharing a country resolve to the first one. It turns that record's coordinates
     * into a polygon and returns the first record whose polygon contains the point. It returns
     * null when none does or the config is missing.
     */
    public static ContrySpecificValidation findValidationByLocation(LatLng myLatLng) {
        if (AppContainer.getInstance().getPrefManager().getConfig() != null) {
            List<ContrySpecificValidation> contrySpecificValidation = AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation();

            if (contrySpecificValidation != null) {

                for (int i = 0; i < contrySpecificValidation.size(); i++) {
                    ContrySpecificValidation item = findValidationByCountry(contrySpecificValidation.get(i).getCountry());

                    List<LatLng> countryPolygon = getGeoFenceLatLngs(item);
                    if (countryPolygon != null && countryPolygon.size() > 0) {
                        if (item != null && GeoUtils.isInside(myLatLng, countryPolygon, true)) {
                            return item;

                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Removes from a copy every validation whose country matches some profile's country name, then
     * prefers the remaining entry for the current country key and otherwise takes the first.
     * Example: validations A, B and C with a profile for A leave B and C; C is returned if it is
     * the current country, else B. The result is null when either list is null or all are taken.
     */
    public static ContrySpecificValidation findRemainingValidation(List<ContrySpecificValidation> listValidations, List<MultiProfileData> bottomList) {
        if (listValidations != null && bottomList != null) {
            List<ContrySpecificValidation> copyValidations = new ArrayList<>(listValidations);

            for (int i = 0; i < listValidations.size(); i++) {
                for (int j = 0; j < bottomList.size(); j++) {
                    if (listValidations.get(i).getCountry().equalsIgnoreCase(bottomList.get(j).getCountryName())) {
                        copyValidations.remove(listValidations.get(i));
                        break;
                    }
                }
            }

            if (copyValidations.size() > 0) {

                for (int i = 0; i < copyValidations.size(); i++) {

                    if (AppPreferences.getInstance().getCountryKeyLower().equalsIgnoreCase(copyValidations.get(i).getCountry())) {
                        return copyValidations.get(i);
                    }
                }

                return copyValidations.get(0);
            }
        }

        return null;
    }

    /**
     * First profile whose country name matches ignoring case; a null list or no match gives null.
     */
    public static MultiProfileData findProfileByCountry(List<MultiProfileData> bottomList, String countryName) {
        if (bottomList != null) {
            for (int i = 0; i < bottomList.size(); i++) {
                if (bottomList.get(i).getCountryName().equalsIgnoreCase(countryName)) {
                    return bottomList.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Returns an empty SpannableString, not the original text, when there is no match. Only the
     * first occurrence is coloured: "Burger Box" with "Box" colours indices 7 to 10.
     */
    public static SpannableString highlightSubstring(String text, String searchString, int color) {
        SpannableString str = new SpannableString("");

        if (!StringUtils.isBlank(text) && !StringUtils.isBlank(searchString) && text.contains(searchString)) {

            int startIndex = text.indexOf(searchString);
            int endIndex = startIndex + searchString.length();

            str = new SpannableString(text);

            str.setSpan(searchString, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }

    public static int dpToPixels(int dp) {
        DisplayMetrics metrics = App.getAppContext().getResources().getDisplayMetrics();
        // Scales by the logical density and rounds to the nearest pixel: at a density of 3.0, 8 dp
        // becomes 24 px.
        return Math.round(dp * metrics.density);
    }

    /**
     * Each call builds a new map whose values mix types: strings, a String array, booleans and
     * Integer resource ids for drawables, colours and styles. The consumer must cast each value by
     * its key.
     */
    public static HashMap<String, Object> buildConfigMap(String countryCode, String deepLinkUrl) {
        String[] mobUrls = new String[]{"mobapi.service-one.example", "prod-api.service-two.example"};

        HashMap<String, Object> map = new HashMap<>();

        map.put("DEEPLINK_SCHEME", deepLinkUrl);
        map.put("CURRENT_COUNTRY", countryCode);
        map.put("BRAND", AppConstants.storeName);
        map.put("MOB_URLS", mobUrls);
        map.put("IS_PIZZAHUT", false);
        map.put("IS_GALLERY_INVISIBLE", false);

        map.put("QR_LOTTIE_NAME", "loader.json");
        map.put("PERMISSION_IMAGE", R.drawable.ic_camera_access);
        map.put("QR_BACKGROUND_COLOR", R.color.black_overlay);
        map.put("QR_SQUARE_IMAGE", R.drawable.ic_scan_border);
        map.put("QR_SQUARE_BAR_DRAWABLE", R.drawable.d_rectangle_qr_scanner);
        map.put("QR_TORCH_IMAGE", R.drawable.ic_qr_torch);
        map.put("QR_TORCH_ON", R.drawable.ic_qr_torch_on);
        map.put("QR_GALLERY_IMAGE", R.drawable.ic_qr_gallery);
        map.put("QR_SQUARE_ERROR_DRAWABLE", R.drawable.d_rectangle_qr_error);
        map.put("PERMISSION_TITLE", R.style.QrPermissionTitle);
        map.put("PERMISSION_DESCRIPTION", R.style.QrPermissionDescStyle);
        map.put("PERMISSION_BUTTON_TEXT", R.style.QrPermissionButtonText);
        map.put("PERMISSION_BUTTON_BG", R.drawable.yello_button);

        return map;
    }

    /**
     * Grows the view to 1.5x in both axes over 200 ms, then starts the shrink set back to 1.0 from
     * the grow set's end callback, giving a single pulse. Single-value ofFloat animates from the
     * current scale, so calling it mid-pulse starts from wherever the view is.
     */
    public static void pulseView(View view) {

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.5f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.5f);
        ObjectAnimator shrinkAnim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
        ObjectAnimator shrinkAnim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);

        AnimatorSet shrinkAnimatorSet = new AnimatorSet();
        AnimatorSet growAnimatorSet = new AnimatorSet();

        shrinkAnimatorSet.playTogether(shrinkAnim1, shrinkAnim2);
        shrinkAnimatorSet.setDuration(200);
        shrinkAnimatorSet.setInterpolator(new FastOutSlowInInterpolator());

        growAnimatorSet.playTogether(anim1, anim2);
        growAnimatorSet.setDuration(200);
        growAnimatorSet.setInterpolator(new FastOutSlowInInterpolator());

        growAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // An AnimatorSet also calls onAnimationEnd after cancel, so the shrink still runs
                // and the view returns to normal scale.
                shrinkAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        growAnimatorSet.start();
    }

    /**
     * Splits on single spaces, upper-cases each word's first character and lower-cases the rest,
     * and adds a space after each piece until the output is as long as the input. Example: "hELLO
     * wORLD" gives "Hello World"; in "a  b" the empty piece adds only its space, giving "A  B".
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) {
            return null;
        }
        StringBuilder output = new StringBuilder(givenString.length());

        String[] nameStringArray = givenString.split(" ");

        for (String initialString : nameStringArray) {
            if (!initialString.isEmpty()) {
                output.append(Character.toUpperCase(initialString.charAt(0)));
                output.append(initialString.substring(1).toLowerCase());
            }

            if (output.length() != givenString.length()) {
                output.append(" ");
            }
        }

        return output.toString();
    }

    /**
     * The arguments are passed in reverse: "%s-%s" with "a" and "b" gives "b-a".
     */
    public static String formatSwapped(String formatString, String arg1, String arg2) {
        return String.format(formatString, arg2, arg1);
    }

    /**
     * Arguments go in the order arg1, arg3, arg2: "%s %s %s" with "a", "b" and "c" gives "a c b".
     */
    public static String formatFourArgs(String formatString, String arg1, String arg2, String arg3) {
        return String.format(formatString, arg1, arg3, arg2);
    }

    /**
     * Same reversed order as formatSwapped, but with the given locale controlling number and date
     * formatting.
     */
    public static String formatLocalized(Locale locale, String formatString, String arg1, String arg2) {
        return String.format(locale, formatString, arg2, arg1);
    }

    /**
     * Same arg1, arg3, arg2 order as formatFourArgs, formatted with the given locale.
     */
    public static String formatLocalizedFourArgs(Locale locale, String formatString,
                                                 String arg1, String arg2, String arg3) {
        return String.format(locale, formatString, arg1, arg3, arg2);
    }

    /**
     * Both calendars are read in UTC, and setting the zone after the millis keeps the instant
     * while recomputing its fields. The result is true only once now is past the scheduled instant
     * and the current UTC hour has reached cutoffHour. Example with cutoff 14 and lead 90 on the
     * same day: a slot at hour 12 gives 120 > 90 and so true; a slot at hour 13 gives 60 and so
     * false; a slot at hour 0 is always true.
     */
    public static boolean isAfterCutoffTime(long utcTotalMillis, int cutoffHour, int leadTimeInMinutes) {
        Calendar scheduledDateTime = Calendar.getInstance();
        scheduledDateTime.setTimeInMillis(utcTotalMillis);
        scheduledDateTime.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar currentDateTime = Calendar.getInstance();
        currentDateTime.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (currentDateTime.compareTo(scheduledDateTime) > 0 && currentDateTime.get(Calendar.HOUR_OF_DAY) >= cutoffHour) {
            if (currentDateTime.get(Calendar.DATE) > scheduledDateTime.get(Calendar.DATE)) {
                return true;

            } else if (currentDateTime.get(Calendar.DATE) == scheduledDateTime.get(Calendar.DATE)) {
                if (scheduledDateTime.get(Calendar.HOUR_OF_DAY) > 0 && scheduledDateTime.get(Calendar.HOUR_OF_DAY) < cutoffHour) {
                    if ((cutoffHour - scheduledDateTime.get(Calendar.HOUR_OF_DAY)) * 60 > leadTimeInMinutes) {
                        return true;
                    }
                } else if (scheduledDateTime.get(Calendar.HOUR_OF_DAY) == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void slideUp(View view) {

        // translationY is in pixels, so slideDown shifts the view 20 px down and slideUp returns
        // it to its layout position, each over 200 ms from wherever it currently is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0).setDuration(200);

        animator.start();

    }

    public static void slideDown(View view) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 20).setDuration(200);

        animator.start();
    }

    /**
     * Checks only the first entry of the running process list: the result is true when that entry
     * is this package's process and its importance is FOREGROUND.
     */
    public static boolean isAppInForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        final String packageName = context.getPackageName();
        return appProcesses.get(0).processName.equalsIgnoreCase(packageName)
                && appProcesses.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * @param defaultMethod - payment method data Object
     * @param methodId      - id of the selected payment method
     * @return payment method data object with the default attribute reset to 0
     */
    public static PaymentOption resetDefaultMethod(PaymentOption defaultMethod, int methodId) {

        // Mutates the given object in place and returns the same instance. Every available method
        // with the matching id gets default value 0, and a null object is returned as null.
        if (defaultMethod != null && defaultMethod.getAvailableMethods() != null) {
            for (int i = 0; i < defaultMethod.getAvailableMethods().size(); i++) {
                if (methodId == defaultMethod.getAvailableMethods().get(i).getId()) {
                    defaultMethod.getAvailableMethods().get(i).setDefaultValue(0);
                }
            }
        }

        return defaultMethod;
    }

    /**
     * Adds the duration only when the index is in range and that medium's type is "video". The URL
     * is the stored home-image base plus the medium's video URL, and the duration metadata is a
     * millisecond string: a total of 5000 plus "12000" gives 17000. Any failure leaves the total
     * unchanged, and release runs in finally so the retriever is freed on both paths.
     */
    public static long addVideoDuration(long totalVideoTime, int currentPosition, List<Medium> mediumList) {
        if (mediumList != null && mediumList.size() > currentPosition
                && mediumList.get(currentPosition).getMediaType().equalsIgnoreCase("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(AppPreferences.getInstance().getHomeImage() + mediumList.get(currentPosition).getVideoUrl(), new HashMap<>());
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                totalVideoTime = totalVideoTime + Long.parseLong(time);
            } catch (Exception e) {
                AppUtils2.logException(e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    AppUtils2.logException(e);
                }
            }

        }
        return totalVideoTime;
    }

    /**
     * Exact, case-sensitive comparison with a fixed brand key; blank or null gives false.
     */
    public static boolean isAppBrand(String brandKey) {
        return !StringUtils.isBlank(brandKey) && brandKey.equals("hardeesuae");
    }

    /**
     * A blank expression accepts everything. Inputs longer than one character use lookingAt, which
     * only anchors at the start: "\\d{3}" accepts "12345". Shorter inputs must match as a whole,
     * so "1" fails. The pattern is compiled on each call, so an invalid expression throws
     * PatternSyntaxException.
     */
    public static boolean matchesRegex(String inPutText, String expression) {

        if (StringUtils.isBlank(expression)) {
            return true;
        } else {
            Pattern pattern = Pattern.compile(expression);

            if (!StringUtils.isBlank(inPutText) && inPutText.length() > 1) {
                return pattern.matcher(inPutText).lookingAt();
            } else {
                return pattern.matcher(inPutText).matches();
            }
        }
    }

    /**
     * Geocoder.getFromLocation does a blocking lookup, so this should run off the main thread.
     * From one result it builds "subLocality, locality", for example "Harbor, Old Town", and uses
     * the feature name when both are null. No result gives the localized "unable to fetch" text;
     * an exception returns whatever had been appended so far.
     */
    public static String getAddressFromLocation(double latitude, double longitude) {
        StringBuilder strReturnedAddress = new StringBuilder("");

        Geocoder geocoder = new Geocoder(App.getAppContext(), Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() != 0) {

                String locality = addresses.get(0).getLocality();
                String subLocality = addresses.get(0).getSubLocality();
                String state = addresses.get(0).getAdminArea();

                String address = addresses.get(0).getAddressLine(0);

                String countryName = addresses.get(0).getCountryName();

                if (locality == null && subLocality == null) {
                    strReturnedAddress.append(addresses.get(0).getFeatureName());
                }

                if (!StringUtils.isBlank(addresses.get(0).getSubLocality())) {
                    strReturnedAddress.append(subLocality);
                    strReturnedAddress.append(", ");
                }

                if (!StringUtils.isBlank(locality)) {
                    strReturnedAddress.append(locality);
                }
                Log.w("My Current loction ", strReturnedAddress.toString());
            } else {
                strReturnedAddress.append(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.unable_to_fetch_location));
                Log.w("My Current loction", "No Address returned!");
            }
        } catch (Exception e) {
            AppUtils2.logException(e);
            Log.w("My Current loction ", "Canont get Address!");
        }

        return strReturnedAddress.toString();
    }

    /**
     * Null or empty lists give 0; otherwise the quantities are added as plain ints.
     */
    public static int sumItemQuantities(List<CartItem> items) {
        int sum = 0;

        if (items == null) {
            return sum;
        }

        if (items.size() > 0) {
            for (CartItem item : items) {
                sum += item.getQuantity();
            }
        }

        return sum;
    }

    /**
     * Applies the bold font from title.length - name.length - 2 up to title.length - 1, so the
     * title must end with the name followed by one character: "Paid by (Visa)" with "Visa" spans
     * indices 8 to 13, covering "(Visa". Font loading or index errors are swallowed and the
     * unstyled text is returned.
     */
    public static SpannableString applyBoldSpan(String title, String paymentMethodTrackName) {
        final SpannableString text = new SpannableString(title);
        try {
            Typeface
                    interFont = ResourcesCompat.getFont(App.getAppContext(), R.font.muli_bold);
            text.setSpan(new CustomTypefaceSpan("", interFont), title.length() - paymentMethodTrackName.length() - 2, title.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        } catch (Exception e) {

        }
        return text;
    }

    /**
     * Returns whether the decor root view is shown, and defaults to true when the window, decor
     * view or root view is missing.
     */
    public static boolean isActivityViewShown(BaseActivity activity) {

        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null && activity.getWindow().getDecorView().getRootView() != null) {
            return activity.getWindow().getDecorView().getRootView().isShown();
        }

        return true;
    }

    /**
     * For "bundle" products, it reads options from the cart customization when present, else from
     * the product. It returns those with isAddon == 1, possibly an empty list, and falls through
     * to null when the product has no options. For "bundle_group", it finds the first item whose
     * sku equals the selected item and that has options, and returns its add-ons. That selected
     * item comes from the customization when one exists, else from the product. Other types or no
     * match give null. The lists are new, but they hold the same option objects.
     */
    public static List<BundleProductOptions> getAddonOptions(ProductDbDto productDbDto, CartCustomization cartCustomization) {

        if (productDbDto != null) {
            List<BundleProductOptions> addonOptions = new ArrayList<>();

            if (productDbDto.getTypeId().equals("bundle")) {

                if (productDbDto.getBundleProductOptions() != null && productDbDto.getBundleProductOptions().size() > 0) {
                    List<BundleProductOptions> bundleProductOptions = new ArrayList<>();

                    if (cartCustomization != null && cartCustomization.getCustomization() != null && cartCustomization.getCustomization().getBundleProductOptions() != null) {
                        bundleProductOptions.addAll(cartCustomization.getCustomization().getBundleProductOptions());

                    } else {
                        bundleProductOptions.addAll(productDbDto.getBundleProductOptions());
                    }

                    if (bundleProductOptions.size() > 0) {
                        for (int i = 0; i < bundleProductOptions.size(); i++) {
                            if (bundleProductOptions.get(i).getIsAddon() == 1) {
                                addonOptions.add(bundleProductOptions.get(i));
                            }
                        }
                    }

                    return addonOptions;
                }

            } else if (productDbDto.getTypeId().equals("bundle_group")) {
                List<Item> items = new ArrayList<>();

                if (cartCustomization != null && cartCustomization.getCustomization() != null && cartCustomization.getCustomization().getItems() != null) {
                    items.addAll(cartCustomization.getCustomization().getItems());

                } else {
                    items.addAll(productDbDto.getItemsList());
                }

                for (Item item : items) {
                    if (item.getSku() == ((cartCustomization != null && cartCustomization.getCustomization() != null) ? cartCustomization.getCustomization().getSelectedItem() : productDbDto.getSelectedItem()) && item.getBundleProductOptions() != null && item.getBundleProductOptions().size() > 0) {
                        List<BundleProductOptions> bundleProductOptions = item.getBundleProductOptions();

                        for (BundleProductOptions bundleOption : bundleProductOptions) {
                            if (bundleOption.getIsAddon() == 1) {
                                addonOptions.add(bundleOption);
                            }
                        }
                        return addonOptions;
                    }
                }
            }
        }

        return null;
    }

}
