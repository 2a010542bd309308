/*
 * Gathers static helpers for cart and deal arithmetic, address text built from geocoder results,
 * day and time labels, styled spans, snackbars, popups, launcher shortcuts, and the query strings
 * and maps handed to other SDKs. Many methods read their inputs on every call from the
 * PrefManager, SolmeNoPrefManager and AppSession singletons rather than from parameters, so
 * results follow whatever country, language and user data are stored at that moment. Several
 * helpers feed one another: the deal totals filter conditions, pick an attribute id and test it
 * with containsId; buildAddress and getFirstShortLocality rely on the component-type checks and
 * finish with cleanAddress; getDealTimeStatus combines isTimeInRange and getTimeDifferenceMillis.
 * View work belongs on the main thread, and setValueOnMainThread posts LiveData updates there from
 * other threads.
 */
package com.sydevan.me.util;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.hardees.uae.R;
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.CountryConstants;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.torlevex.api.model.config.CouponErrorReasons;
import com.torlevex.api.model.config.PromotionErrorMessage;
import com.sydevan.me.data.model.geocoder.AddressComponent;
import com.sydevan.me.data.model.geocoder.Result;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.sydevan.me.data.model.UserModel;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.others.Day;
import com.torlevex.api.model.others.DaySlots;
import com.torlevex.api.model.promotions.CategoryCondition;
import com.sydevan.me.data.model.promotions.Deal;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.CustomizationBuilder;
import app.shared.ColorResolver;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import t.tc.mtm.slky.cegcp.inappui.DeviceInfo;
import androidx.core.content.res.ResourcesCompat;
import lib.app.core.shared.common.inappui.GenderPopupBinding;
import lib.app.core.shared.common.inappui.GenderSelectListener;
import app.shared.GeoUtils;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import lib.app.core.shared.common.inappui.RetryCallback;
import t.tc.mtm.slky.cegcp.inappui.SessionClock;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import t.tc.mtm.slky.cegcp.inappui.UserDataModel;
import com.sydevan.me.data.model.MultiProfileData;

/**
 * Declares no fields, so calls share state only through the preference managers, AppSession,
 * SessionClock and the other singletons read inside each method.
 */
public class AppUtils {

    /**
     * True only for the exact, case-sensitive code "brandapp"; input that fails the
     * CartSpanUtils.isNullOrBlank check returns false before equals is reached.
     */
    public static boolean isBrandCode(String brandCode) {
        if (!CartSpanUtils.isNullOrBlank(brandCode)) {
            if (brandCode.equals("brandapp")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resources.getSystem() needs no Context, so this works before any activity exists, but the
     * metrics are the system's, not those of a particular window or configuration.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Rebuilds the layout with one inflated cell per character of the point value, each cell
     * weighted 1 against a weight sum equal to the character count so all cells share the width
     * equally.
     */
    public static void displayPoints(LinearLayout layout, int pointToDisplay) {
        // Values under 100 are zero-padded to three characters: 7 becomes "007" and 42 becomes
        // "042", while 1234 stays "1234"; a negative value such as -5 is formatted as "-05".
        String pointToDisplayString = pointToDisplay<100 ? String.format(Locale.ENGLISH, "%03d", pointToDisplay) : String.valueOf(pointToDisplay);
        // Clearing first keeps repeated calls from stacking old digit cells ahead of the new ones.
        layout.removeAllViews();
        layout.setWeightSum(pointToDisplayString.length());
        for (int i = 0; i < pointToDisplayString.length(); i++) {
            // Inflated without a parent, so layout attributes from the XML root are dropped; the
            // explicit LayoutParams on the next line supply the width, height and weight instead.
            View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.loyalty_home_widget_point_view, null, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            AppCompatTextView textView = view.findViewById(R.id.tv_point);
            View  verticalLine = view.findViewById(R.id.view_vertical_line);
            textView.setText(String.valueOf(pointToDisplayString.charAt(i)));
            // Only the last cell hides its vertical line, so dividers appear between digits and
            // never after the final one.
            if(i == pointToDisplayString.length() - 1){
                verticalLine.setVisibility(View.GONE);
            }
            layout.addView(view);
        }
    }
    public static int dpToPx(Resources r, Float dp) {
        // The float result of applyDimension is truncated by the cast, not rounded: 10.5dp at
        // density 1.5 gives 15.75 and returns 15, whereas scaleByDensity rounds.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics());
    }

    /**
     * Returns true at the first type equal, ignoring case, to "street_address" or "route", or to
     * "neighborhood" when the current country is KWT or BHR; an empty list gives false and a null
     * list throws.
     */
    public static boolean hasStreetComponent(List<String> types) {
        boolean isPresent = false;
        for (String type : types) {
            if (!CartSpanUtils.isNullOrBlank(type)) {
                if (type.equalsIgnoreCase("street_address")) {
                    isPresent = true;
                    break;
                } else if (("KWT".equals(PrefManager.getInstance().getCurrentCountry()) || "BHR".equals(PrefManager.getInstance().getCurrentCountry()))
                        && type.equalsIgnoreCase("neighborhood")) {
                    isPresent = true;
                    break;
                } else if (type.equalsIgnoreCase("route")) {
                    isPresent = true;
                    break;
                }
            }
        }
        return isPresent;
    }

    /**
     * Returns the first amount whose type equals "SHIPPING" ignoring case, else 0; there is no
     * null guard here, so the list and each type must be non-null.
     */
    public static float getShippingAmount(List<Amount> amounts){
        for(int i = 0 ; i < amounts.size(); i++){
            if(amounts.get(i).getType().equalsIgnoreCase("SHIPPING")){
                return amounts.get(i).getAmount();
            }
        }
        return 0;
    }


    /**
     * Only the first occurrence is coloured; when either string is blank or the target is absent
     * the result is an empty SpannableString, not the original text.
     */
    public static SpannableString highlightText(String text, String textToHighlight, @ColorInt int color) {
        if (!CartSpanUtils.isNullOrBlank(text) && !CartSpanUtils.isNullOrBlank(textToHighlight) && text.contains(textToHighlight)) {
            int firstIndex = text.indexOf(textToHighlight);
            // For text "Save 20%" and target "20%", firstIndex is 5 and lastIndex 8, so characters
            // 5 to 7 get the spans.
            int lastIndex = firstIndex + textToHighlight.length();
            SpannableString spannableString = new SpannableString(text);
            // Attaches the target String object itself as a span marker over the same range,
            // alongside the colour span set next.
            spannableString.setSpan(textToHighlight, firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), firstIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return new SpannableString("");
    }

    /**
     * Replaces only the first "0x"-prefixed hex token with the character for that code point; with
     * no token, an invalid code point or any failure the input comes back unchanged.
     */
    public static String replaceHexWithEmoji(String message) {

        String updatedFinalText;
        if(message!=null && !message.isEmpty()) {
            try {
                String patternString = "0x[0-9A-Fa-f]+"; // Regex to find hex codes like 0x1f525
                Pattern pattern = Pattern.compile(patternString);
                Matcher matcher = pattern.matcher(message);

                if (matcher.find()) {
                    // For "Grade 0x41" the group is "0x41", the substring is "41", it parses to
                    // 65, and the message becomes "Grade A".
                    String hexCode = matcher.group().substring(2); // Remove "0x" prefix
                    // A token too large for an int, such as nine F digits, throws
                    // NumberFormatException here and is caught below, leaving the message
                    // unchanged.
                    int codePoint = Integer.parseInt(hexCode, 16); // Convert hex to int

                    // Values above the Unicode maximum fail this check and the message is returned
                    // as is.
                    if (Character.isValidCodePoint(codePoint)) {
                        // replaceFirst treats "$" and "\" in the replacement specially, so code
                        // points producing those characters raise IllegalArgumentException, which
                        // the second catch handles by returning the original message.
                        updatedFinalText = matcher.replaceFirst(new String(Character.toChars(codePoint))); // Replace with emoji
                        return updatedFinalText;
                    }
                }
            } catch (NumberFormatException ex) {
                System.err.println("Invalid hexadecimal format in input: " + ex.getMessage());
            } catch (IllegalArgumentException ex) {
                System.err.println("Error converting hex code to emoji: " + ex.getMessage());
            } catch (Exception ex) {
                System.err.println("Unexpected error: " + ex.getMessage());
            }
        }
        return message;
    }

    /**
     * Returns the first matching amount as text by string concatenation, so 12.5f becomes "12.5";
     * a null list or no match gives "0.0". The match ignores case, and each entry's type must be
     * non-null.
     */
    public static String getAmountByType(List<Amount> amounts, String amountType){
        if(amounts != null){
            for(int i = 0 ; i < amounts.size(); i++){
                if(amounts.get(i).getType().equalsIgnoreCase(amountType)){
                    return amounts.get(i).getAmount()+"";
                }
            }
        }
        return "0.0";
    }

    /**
     * Same search as getAmountByType for the fixed type "TOTAL", but returns the float and 0 when
     * the list is null or has no such entry.
     */
    public static float getTotalAmount(List<Amount> amounts){
        if(amounts != null){
            for(int i = 0 ; i < amounts.size(); i++){
                if(amounts.get(i).getType().equalsIgnoreCase("TOTAL")){
                    return amounts.get(i).getAmount();
                }
            }
        }
        return 0;
    }

    /**
     * Scales by the logical density. For example, density 2.0 gives scale 2.0, so 10 becomes 20.
     * The result is rounded.
     */
    public static int scaleByDensity(int dimen) {
        // Uses the application context's display metrics, so the scale is the same for every
        // caller regardless of which window the value is used in.
        float scale = App.getContext().getResources().getDisplayMetrics().density;
        return Math.round(dimen * scale);
    }

    /**
     * Toggling shows the keyboard when hidden and hides it when shown, so calling twice in a row
     * returns to the starting state; SHOW_FORCED keeps it up until explicitly hidden.
     */
    public static void toggleKeyboard(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception ex) {
            // Failures such as a null view or a missing window token are caught here instead of
            // reaching the caller.
            logException(ex);
        }
    }

    /**
     * Returns null both for a null input and for any parse failure, including JSON whose top level
     * is not an object, so callers need a null check.
     */
    public static JsonObject parseGson(String Json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(Json, JsonObject.class);
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    public static void logException(Exception ex) {

    }

    public static void logThrowable(Throwable ex) {
    }

    /**
     * Maps a payment method code to its short form from the country constants; without constants,
     * without a map, or without an entry for the code, the input comes back unchanged.
     */
    public static String getShortPaymentMethod(String method) {
        HashMap<String, String> methodsHashmap = getCountryConstants() != null ? getCountryConstants().getShortPaymentMethodHashmap() : null;
        if (methodsHashmap != null) {
            String tmp = methodsHashmap.get(method);
            if (tmp != null) {
                method = tmp;
            }
        }
        return method;
    }

    public static CountryConstants getCountryConstants() {
        return PrefManager.getInstance().getCountryConstants();
    }

    /**
     * Returns a new list of the conditions whose attribute equals the given name ignoring case;
     * every condition's attribute must be non-null because hasAttribute dereferences it.
     */
    public static List<CategoryCondition> filterConditionsByAttribute(List<CategoryCondition> conditions, String attribute) {
        return conditions.stream()
                .filter(i -> hasAttribute(attribute, i))
                .collect(Collectors.toList());
    }

    public static boolean hasAttribute(String attribute, CategoryCondition i) {
        return i.getAttribute().equalsIgnoreCase(attribute);
    }

    /**
     * Shows a long-duration snackbar whose default text is hidden and replaced by a custom
     * inflated view carrying the limit message and an OK button that dismisses it.
     */
    public static void showQuantityLimitSnackbar(View container, Context context) {
        // The limit 99 is only formatted into the message string here; nothing in this method
        // enforces a quantity.
        String message = String.format(Locale.ENGLISH, context.getString(R.string.the_quantity_for_a_single_item_cannot_exceed), 99);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The snackbar is created with empty text because its own text view is hidden and the
        // custom view provides the message.
        Snackbar snackbar = Snackbar.make(container, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snakbar_layout = (Snackbar.SnackbarLayout) snackbar.getView();
        snakbar_layout.setPadding(0, 0, 0, 0);
        TextView tv = (TextView) snakbar_layout.findViewById(com.solmeno.R.id.snackbar_text);
        if (tv != null) {
            // INVISIBLE hides the default text while leaving it in the layout, so the custom view
            // is added alongside it rather than replacing it.
            tv.setVisibility(View.INVISIBLE);
        }

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View snackView = mInflater.inflate(R.layout.limit_snackbar_view, null);
        snackView.setElevation(20);
        AppCompatTextView tv_snackbar_msg = snackView.findViewById(R.id.tv_snackbar_msg);
        tv_snackbar_msg.setText(message);

        AppCompatTextView tv_retry = snackView.findViewById(R.id.btn_ok);
        tv_retry.setText(R.string.ok);
        tv_retry.setOnClickListener(v -> dismissSnackbar(snackbar, v));

        // The custom view is added with MATCH_PARENT width so it spans the full snackbar after the
        // padding was removed above.
        snakbar_layout.addView(snackView, params);

        snackbar.show();
    }


    /**
     * The view argument is not read; the signature only matches the click lambda that calls it.
     */
    public static void dismissSnackbar(Snackbar snackbar, View v) {
        snackbar.dismiss();
    }

    /**
     * Copies latitude and longitude from the Google Maps LatLng into the com.sydevan.gms.map
     * LatLng used by the rest of the code.
     */
    public static LatLng toLatLng(com.google.android.gms.maps.model.LatLng latLng) {
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Registers a single dynamic "reorder" launcher shortcut that reopens the app's launch
     * activity with a custom action and the calling activity name as an extra.
     */
    public static void addReorderShortcut(Context context, String callingActivity) {

        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            // The splash screen started is the manifest's launcher activity (the brand's splash).
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The custom action and the KEY_CALLING_ACTIVITY extra are what the launched activity
            // can use to tell a shortcut launch from a normal one.
            intent.setAction(AppConstants.currentOrderAppshortcut);
            intent.putExtra(AppConstants.KEY_CALLING_ACTIVITY, callingActivity);
            // NEW_TASK with CLEAR_TASK makes a shortcut launch discard any existing task and start
            // the launch activity fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            ShortcutInfo shortcutCurrentOrder = new ShortcutInfo.Builder(context, AppConstants.REORDER_SHORTCUT_ID)
                    .setShortLabel(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.reorder))
                    .setLongLabel(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.reorder))
                    .setDisabledMessage(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.reorder))
                    .setRank(0) // Shortcut ranking
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_star))
                    .setIntent(intent)
                    .build();

            // setDynamicShortcuts replaces the whole dynamic set, so after this call the reorder
            // shortcut is the only dynamic shortcut; a null launch intent or manager throws
            // NullPointerException, which the catch logs.
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutCurrentOrder));
        } catch (Exception e) {
            Logger.log("exp", e.getMessage());
        }
    }

    /**
     * Removes the shortcut by the same REORDER_SHORTCUT_ID used in addReorderShortcut; any failure
     * is silently ignored.
     */
    public static void removeReorderShortcut(Context context) {
        try {
            context.getSystemService(ShortcutManager.class)
                    .removeDynamicShortcuts(Arrays.asList(new String[]{AppConstants.REORDER_SHORTCUT_ID}));
        } catch (Exception ignored) {
        }
    }

    public static boolean isPercentDiscount(String discountType){
        // Compares ignoring case, so "BY_PERCENT" also counts; a null discountType throws.
        return discountType.equalsIgnoreCase("by_percent");
    }

    /**
     * Sums getTableSavings over items with a positive discount: an item with original price 20,
     * discount 15 and quantity 2 adds (20 - 15) * 2 = 10. Null or empty lists give 0.
     */
    public static float getTotalSavings(List<CartItem> cartItemsList) {
        if (cartItemsList == null || cartItemsList.isEmpty()) {
            return 0;
        }

        return (float) cartItemsList.stream()
                .filter(item -> hasDiscount(item))
                .mapToDouble(item -> getTableSavings(item))
                .sum();
    }

    public static double getTableSavings(CartItem item) {
        // Quantity is floored at 1, so a line with quantity 0 or less still counts once;
        // getTableTotal has no such floor.
        int cartQuantity = Math.max(1, item.getQuantity());
        return (item.getOriginalPrice() - item.getDiscount()) * cartQuantity;
    }

    /**
     * Counts units, not lines: lines with quantities 2 and 3 give 5. A null list gives 0.
     */
    public static int getCartItemCount(List<CartItem> cartItems) {
        int count = 0;
        if (cartItems == null) {
            return 0;
        }
        if (cartItems.size() > 0) {
            for (CartItem cartItem : cartItems) {
                count += cartItem.getQuantity();
            }
        }
        return count;
    }

    /**
     * Sums line totals of cart items that satisfy the deal's first "category_ids" condition;
     * without such a condition it sums every line's total. Only the first matching condition is
     * used, and cartItems must be non-null on the condition path.
     */
    public static double getCartDealDiscount(List<CartItem> cartItems, Deal deal) {
        if (deal != null && deal.getCondition() != null && !deal.getCondition().isEmpty()) {
            List<CategoryCondition> filteredConditions = filterConditionsByAttribute(deal.getCondition(), "category_ids");
            if (filteredConditions != null && !filteredConditions.isEmpty() && filteredConditions.get(0) != null) {
                // Only the exact operator "!=" turns on negation; any other operator, or none,
                // means the category must match.
                boolean isNegation = filteredConditions.get(0).getOperator() != null && filteredConditions.get(0).getOperator().equals("!=");
                String value = filteredConditions.get(0).getValue();
                // With value "3, 7" and operator "!=", a line in category 3 at price 10 qty 2 adds
                // 0 and a line in category 5 at price 4 qty 1 adds 4, giving 4.
                return cartItems.stream().filter(Objects::nonNull)
                        .map(cartTableItem -> getMatchingTablePrice(filteredConditions, value, isNegation, cartTableItem))
                        .reduce(0.0, Double::sum);
            }
        }
        // The sum is narrowed to float and widened back to double, so the fallback total carries
        // float precision.
        return cartItems != null ? (float) cartItems.stream().filter(Objects::nonNull).mapToDouble(item -> getTableTotal(item)).sum() : 0;
    }

    /**
     * Builds the user model entirely from stored preferences plus the fixed tag "brd", the profile
     * completion helpers and the gender avatar; a null stored current country throws at
     * toLowerCase.
     */
    public static UserDataModel createUserInfo() {
        return new UserDataModel(
                PrefManager.getInstance().getUserFirstName(),
                PrefManager.getInstance().getUserLastName(),
                PrefManager.getInstance().getUserEmail(),
                PrefManager.getInstance().getUserId(),
                PrefManager.getInstance().getUserPhone(),
                PrefManager.getInstance().getSelectedCountry(),
                PrefManager.getInstance().getCountryDialCode(),
                "brd",
                AppUtils.isProfileComplete(),
                AppUtils.getProfileCompletionPercent(),
                AppUtils.getGenderAvatarResource(PrefManager.getInstance().getUserGender()),
                AppUtils.buildCountryFlagUrl(PrefManager.getInstance().getFlagBaseUrl(), PrefManager.getInstance().getCurrentCountry().toLowerCase())
        );

    }

    public static String buildCountryFlagUrl(String url, String currentCountry) {
        // Plain concatenation adds no separator, so the base must end with one: base "b/" and
        // country "UAE" give "b/icon_countryflag_uae.png". A null country throws.
        return url + "icon_countryflag_" + currentCountry.toLowerCase() + ".png";
    }

    /** The flag image of a country, from the flag base URL (the language does not change it). */
    public static String getCountryFlag(String country, String language) {
        // The language argument is never read, and a null country throws inside
        // buildCountryFlagUrl.
        return buildCountryFlagUrl(PrefManager.getInstance().getFlagBaseUrl(), country);
    }

    public static String extractDomain(String baseUrl) {
        if (!CartSpanUtils.isNullOrBlank(baseUrl)) {
            baseUrl = baseUrl.replace("https://", "");
            return baseUrl.substring(0, baseUrl.indexOf(".com") + 4);
        }
        return "";
    }

    public static String getLastPathSegment(String url) {
        if (!CartSpanUtils.isNullOrBlank(url))
            return url.substring(url.contains("/") ? url.lastIndexOf("/") + 1 : 0);
        // Null or blank input is returned as it came, not replaced by an empty string.
        return url;
    }

    public static double getTableTotal(CartItem cartTableItem) {
        // Final unit price times quantity without the floor of getTableSavings, so quantity 0
        // gives 0.
        return cartTableItem.getFinalPrice() * cartTableItem.getQuantity();
    }

    /**
     * Returns a line's total when it satisfies the first condition, or 0.0 when it does not; it
     * also returns 0.0 when JSONObjectDecryptHelper has no instance or the list is empty. The list
     * is raw, and its first element must be a CategoryCondition.
     */
    public static Double getMatchingTablePrice(List filteredConditions, String categoryValueId, boolean isNegation, CartItem cartTableItem) {
        JSONObjectDecryptHelper instance = JSONObjectDecryptHelper.getInstance();
        if (instance != null && !filteredConditions.isEmpty()) {
            Double price = (double) (cartTableItem.getFinalPrice() * cartTableItem.getQuantity());
            boolean isMatched = containsId(categoryValueId, getTableAttributeId((CategoryCondition) filteredConditions.get(0), cartTableItem));
            // The result is the price exactly when isMatched differs from isNegation: matched
            // without negation, or unmatched with "!=".
            return !isNegation ? (isMatched ? price : 0.0) : ((!isMatched) ? price : 0.0);
        }

        return 0.0;
    }

    /**
     * Splits on commas and compares each trimmed part as text: "3, 7" contains 7, but "37" does
     * not contain 3; an empty string yields one empty part and so false.
     */
    public static boolean containsId(String ids, int id) {
        for (String part : ids.split(",")) {
            if (part.trim().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * "category_ids" compares the product's category id, or -1 when the line has no product; "sku"
     * and "product_ids" both compare the product id; blank or other attributes give -1, which only
     * matches a literal "-1" in containsId.
     */
    public static int getTableAttributeId(CategoryCondition dealCategoryCondition, CartItem cartTableItem) {

        if (!CartSpanUtils.isNullOrBlank(dealCategoryCondition.getAttribute())) {
            switch (dealCategoryCondition.getAttribute()) {
                case "category_ids":
                    return cartTableItem.getProduct() != null ? cartTableItem.getProduct().getCatId() : -1;
                case "sku":
                case "product_ids":
                    return cartTableItem.getProductId();
            }
        }
        return -1;
    }

    /**
     * Server-side counterpart of getCartDealDiscount: sums validated item prices that satisfy the
     * first "category_ids" condition, else falls back to the response's sub-total. The condition
     * path reads getItems() without a null check on the model.
     */
    public static double getDealDiscount(CartValidationResModel cartValidationResModel, Deal deal) {
        if (deal != null && deal.getCondition() != null && !deal.getCondition().isEmpty()) {
            List<CategoryCondition> categoryConditions = filterConditionsByAttribute(deal.getCondition(), "category_ids");
            if (categoryConditions != null && !categoryConditions.isEmpty() && categoryConditions.get(0) != null) {
                boolean isNegation = categoryConditions.get(0).getOperator() != null && categoryConditions.get(0).getOperator().equals("!=");
                String value = categoryConditions.get(0).getValue();
                return cartValidationResModel.getItems().stream().filter(Objects::nonNull)
                        .map(i -> getMatchingItemPrice(categoryConditions, value, isNegation, i))
                        .reduce(0.0, Double::sum);
            }
        }
        float subTotal = 0;
        if (cartValidationResModel != null) {
            for (Amount amount : cartValidationResModel.getAmounts()) {
                // Uses case-sensitive equals, unlike the ignore-case matches elsewhere, and adds
                // every "SUB_TOTAL" entry, so two such entries of 10 and 5 give 15.
                if (amount.getType().equals("SUB_TOTAL")) {
                    subTotal = subTotal + amount.getAmount();
                }
            }
        }
        return subTotal;
    }

    /**
     * Reads category id, product id and price through JSONObjectDecryptHelper rather than from the
     * item directly, then applies the same match-versus-negation rule as getMatchingTablePrice.
     */
    public static Double getMatchingItemPrice(List categoryConditions, String categoryValueId, boolean isNegation, com.sydevan.me.data.db.entity.ProductDbDto orderItem) {
        JSONObjectDecryptHelper instance = JSONObjectDecryptHelper.getInstance();
        if (instance != null && !categoryConditions.isEmpty()) {
            int catId = instance.getCatId(orderItem);
            int productId = instance.getProductId(orderItem);
            Double price = instance.getPrice(orderItem);
            boolean isMatched = containsId(categoryValueId, AppUtils.selectAttributeId(((CategoryCondition) categoryConditions.get(0)), catId, productId));
            return !isNegation ? (isMatched ? price : 0.0) : ((!isMatched) ? price : 0.0);
        }

        return 0.0;
    }

    public static boolean hasDiscount(CartItem item) {
        // Strictly positive, so a zero or negative discount excludes the line from
        // getTotalSavings.
        return item.getDiscount() > 0;
    }

    /**
     * Same attribute mapping as getTableAttributeId, but on ids the caller has already extracted.
     */
    public static int selectAttributeId(CategoryCondition dealCategoryCondition, int catId, int productId) {
        if (!CartSpanUtils.isNullOrBlank(dealCategoryCondition.getAttribute())) {
            switch (dealCategoryCondition.getAttribute()) {
                case "category_ids":
                    return catId;
                case "sku":
                case "product_ids":
                    return productId;
            }
        }
        return -1;
    }

    /**
     * Reverse-geocodes one result into "subLocality, city"; Geocoder.getFromLocation(double,
     * double, int) is blocking, so the calling thread waits for the lookup.
     */
    public static String getAddressFromLocation(double lat, double lng) {
        StringBuilder stringBuilder = new StringBuilder("");

        Geocoder geocoder = new Geocoder(App.getContext(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() != 0) {
                String city = addresses.get(0).getLocality();
                String subLocality = addresses.get(0).getSubLocality();
                String state = addresses.get(0).getAdminArea();
                String remainingAddress = addresses.get(0).getAddressLine(0);
                String country = addresses.get(0).getCountryName();
                // The feature name is used only when both city and sub-locality are null; a blank
                // but non-null city skips it.
                if (city == null && subLocality == null) {
                    stringBuilder.append(addresses.get(0).getFeatureName());
                }
                // Sub-locality "S" with city "C" gives "S, C"; sub-locality alone leaves the
                // trailing ", ", and city alone gives "C".
                if (!CartSpanUtils.isNullOrBlank(addresses.get(0).getSubLocality())) {
                    stringBuilder.append(subLocality);
                    stringBuilder.append(", ");
                }
                if (!CartSpanUtils.isNullOrBlank(city)) {
                    stringBuilder.append(city);
                }
            } else {
                // An empty or null result list yields the localized "unable to fetch location"
                // text; an exception instead returns whatever was appended before it, often "".
                stringBuilder.append(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.unable_to_fetch_location));
            }
        } catch (Exception ex) {
            logException(ex);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the localized today or tomorrow label, else "dd MMM" in English, using
     * app.shared.AppUtils2.isSameDay on calendars in the device's default zone.
     */
    public static String formatDayLabel(long timeInMillis) {
        DateFormat dayMonthFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(timeInMillis);
        Calendar today = Calendar.getInstance();
        if (app.shared.AppUtils2.isSameDay(today, selectedDate)) {
            return ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.today);
        }
        // Calendar.add rolls over month and year ends, so the tomorrow check also holds on the
        // last day of a month.
        today.add(Calendar.DATE, 1);
        if (app.shared.AppUtils2.isSameDay(today, selectedDate)) {
            return ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.tomorrow);
        }
        return dayMonthFormat.format(new Date(timeInMillis));
    }

    /**
     * Walks results in order and returns the first neighbourhood short name that passes the
     * filters, cleaned; since hasNeighborhoodComponent needs KWT or BHR, other countries always
     * get the cleaned empty text. A null list returns "".
     */
    public static CharSequence getFirstShortLocality(List<Result> addressResponseResults) {
        if (addressResponseResults == null) {
            return "";
        }
        StringBuilder shortLocality = new StringBuilder();

        for (int j = 0; j < addressResponseResults.size(); j++) {
            List<AddressComponent> addressComponents = addressResponseResults.get(j).getAddressComponents();

            for (int k = 0; k < addressComponents.size(); k++) {
                if (hasNeighborhoodComponent(addressComponents.get(k).getTypes())) {
                    // The trimmed name is only used for the checks; the untrimmed short name is
                    // appended.
                    if (!"Unnamed Road".equalsIgnoreCase(addressComponents.get(k).getShortName().trim()) && CartSpanUtils.isInvalidForLocale(addressComponents.get(k).getShortName().trim())) {
                        shortLocality.append(addressComponents.get(k).getShortName());
                        return cleanAddress(shortLocality);
                    }
                }
            }
        }
        return cleanAddress(shortLocality);

    }

    /**
     * Outside KWT and BHR this is false for any types; inside them it is true when any type equals
     * "neighborhood" ignoring case.
     */
    public static boolean hasNeighborhoodComponent(List<String> types) {
        boolean isPresent = false;
        for (String type : types) {
            if (!CartSpanUtils.isNullOrBlank(type)) {

                if ("KWT".equals(PrefManager.getInstance().getCurrentCountry()) || "BHR".equals(PrefManager.getInstance().getCurrentCountry())) {
                    if (type.equalsIgnoreCase("neighborhood")) {
                        isPresent = true;
                        break;
                    }
                }
            }

        }
        return isPresent;
    }

    /**
     * Starts with the title and ", ", appends each accepted component with ", ", but inserts
     * neighbourhood components at the front, ahead of the title.
     */
    public static CharSequence buildAddress(String title, Result result) {
        if (result == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (!CartSpanUtils.isNullOrBlank(title)) {
            stringBuilder.append(title);
            stringBuilder.append(", ");
        }

        // In KWT, title "Home" with a route "R" then a neighbourhood "N" builds "N, Home, R, ",
        // which the two trims below turn into "N, Home, R".
        for (AddressComponent addressComponent : result.getAddressComponents()) {
            if (hasLocalityComponent(addressComponent.getTypes())) {
                if (!"Unnamed Road".equalsIgnoreCase(addressComponent.getLongName().trim()) && CartSpanUtils.isInvalidForLocale(addressComponent.getLongName().trim())) {
                    if (hasNeighborhoodComponent(addressComponent.getTypes())) {
                        stringBuilder.insert(0, addressComponent.getLongName().concat(", "));
                    } else {
                        stringBuilder.append(addressComponent.getLongName());
                        stringBuilder.append(", ");
                    }
                }
            }

        }
        // The formatted address is used only when nothing was built, which requires a blank title
        // too; a title with no accepted components yields just the title.
        if (CartSpanUtils.isNullOrBlank(stringBuilder)) {
            stringBuilder.append(result.getFormattedAddress());
        } else { //remove last ","
            // Called twice because the separator is two characters, first the space and then the
            // comma.
            removeTrailingSeparator(stringBuilder);
            removeTrailingSeparator(stringBuilder);
        }
        return cleanAddress(stringBuilder);
    }

    /**
     * True when at least one activity resolves ACTION_VIEW for the URL; under the platform's
     * package visibility rules only activities visible to this app are returned.
     */
    public static boolean canHandleUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * Removes a single trailing comma or space per call; the builder must be non-empty, because
     * charAt(-1) throws.
     */
    public static void removeTrailingSeparator(StringBuilder stringBuilder) {
        if (String.valueOf(stringBuilder.charAt(stringBuilder.length() - 1)).equals(",") ||
                String.valueOf(stringBuilder.charAt(stringBuilder.length() - 1)).equals(" ")) {
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
        }
    }

    /**
     * Accepts "street_address", "sublocality", "locality" and "route" everywhere, plus
     * "neighborhood" in KWT or BHR, by exact ignore-case match, so "sublocality_level_1" is not
     * accepted.
     */
    public static boolean hasLocalityComponent(List<String> types) {
        boolean isPresent = false;
        for (String type : types) {
            if (!CartSpanUtils.isNullOrBlank(type)) {
                if (type.equalsIgnoreCase("street_address")) {
                    isPresent = true;
                    break;
                } else if ("KWT".equals(PrefManager.getInstance().getCurrentCountry()) || "BHR".equals(PrefManager.getInstance().getCurrentCountry())) {
                    if (type.equalsIgnoreCase("neighborhood")) {
                        isPresent = true;
                        break;
                    }
                }
                if (type.equalsIgnoreCase("sublocality")) {
                    isPresent = true;
                    break;
                } else if (type.equalsIgnoreCase("locality")) {
                    isPresent = true;
                    break;
                } else if (type.equalsIgnoreCase("route")) {
                    isPresent = true;
                    break;
                }
            }
        }
        return isPresent;
    }

    /**
     * Removes only the first "Unnamed Road," occurrence, then passes the result through
     * CartSpanUtils.stripLocaleChars.
     */
    public static CharSequence cleanAddress(StringBuilder stringBuilder) {
        int index = stringBuilder.indexOf("Unnamed Road,");
        if (!CartSpanUtils.isNullOrBlank(stringBuilder)) {
            if (index >= 0) {
                // "Unnamed Road, X" becomes " X"; the space after the comma stays.
                stringBuilder.replace(index, index + "Unnamed Road,".length(), "");
            }
        }
        return CartSpanUtils.stripLocaleChars(stringBuilder);
    }

    /**
     * Capitalizes the first letter of each space-separated word and lowercases the rest with the
     * default locale; null input returns null.
     */
    public static String toTitleCase(@Nullable String text) {
        if (text != null) {
            StringBuilder titleCaseBuilder = new StringBuilder(text.length());
            for (String w : text.split(" ")) {
                if (!w.isEmpty()) {
                    titleCaseBuilder.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1).toLowerCase());
                }
                // Adds a space while the result is shorter than the input: "hELLO wORLD" gives
                // "Hello ", then "Hello World" at full length with no extra space. Runs of spaces
                // and a trailing space are kept the same way.
                if (titleCaseBuilder.length() != text.length()) {
                    titleCaseBuilder.append(" ");
                }
            }
            return titleCaseBuilder.toString();
        }
        return null;
    }

    /**
     * Applies the language-dependent font to the first occurrence of target; if target is absent,
     * indexOf gives -1, setSpan throws, and the catch returns the unstyled string.
     */
    public static SpannableString applyFontSpan(Context context, String text, String target, int color) {
        SpannableString spannableString = new SpannableString(text);
        try {
            Typeface typeface = ResourcesCompat.getFont(context,
                    PrefManager.getInstance().isArabic() ? com.pelrolia.sdk.R.font.cairo : com.solmeno.R.font.rubik);
            spannableString.setSpan(new CustomTypefaceSpan("", typeface), text.indexOf(target),
                    text.indexOf(target) + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
            logException(ex);
        }
        return spannableString;
    }

    public static boolean isCurrentCountry(String scope) {
        // Compares against the stored selected country, not the current country that other helpers
        // here read.
        return !CartSpanUtils.isNullOrBlank(scope) && scope.equalsIgnoreCase(PrefManager.getInstance().getSelectedCountry());
    }

    /**
     * Maps the saved delivery type code to an order type string; with no saved address it returns
     * getDefaultAddressType(), and unlisted codes give "".
     */
    public static String getOrderType() {
        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
        if (savedAddress != null) {
            switch (savedAddress.getDeliveryType()) {
                case 1:
                    // Code 1 becomes "CARHOP" only when the store's sub-type is "CARHOP" ignoring
                    // case; the store's sub-type must be non-null once a store exists.
                    if (savedAddress.getStore() != null && savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP"))
                        return "CARHOP";
                    else return "STORE";
                case 2:
                    return "DELIVERY";
                case 4:
                    return "DINEIN";
                case 6:
                    return "CARHOP";
            }
        } else {
            return getDefaultAddressType();
        }
        return "";
    }

    public static String getDeliveryAddressName() {
        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
        // Falls back to the fixed English "Delivery" whenever the saved address, its address or
        // its label is missing.
        return savedAddress != null && savedAddress.getAddress() != null && savedAddress.getAddress().getLabel() != null ? savedAddress.getAddress().getLabel() : "Delivery";
    }

    /**
     * "Today" or "Tomorrow" for a time on those days, else the day as "EEE, dd MMM".
     */
    public static String getDayLabel(long timeMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.today);
        }
        // DAY_OF_YEAR is incremented before the year comparison, so the last day of a year rolls
        // over to the first day of the next.
        today.add(Calendar.DAY_OF_YEAR, 1);
        if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.tomorrow);
        }
        // Uses the device's default locale for day and month names, unlike formatDayLabel, which
        // is fixed to English and omits the weekday.
        return new SimpleDateFormat("EEE, dd MMM", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Starts from the stored default type and overrides it with the first enabled default sub-type
     * of each enabled config.
     */
    public static String getDefaultAddressType() {
        List<AddressTypeConfig> addressTypeConfigList = PrefManager.getInstance().getAddressTypeConfigs();
        String defaultAddressType = PrefManager.getInstance().getDefaultAddressType();

        if (addressTypeConfigList != null && addressTypeConfigList.size() > 0) {
            for (int i = 0; i < addressTypeConfigList.size(); i++) {
                if (addressTypeConfigList.get(i).isEnable()) {
                    if (addressTypeConfigList.get(i).getSubType() != null && addressTypeConfigList.get(i).getSubType().size() > 0) {
                        for (AddressSubType addressSubType : addressTypeConfigList.get(i).getSubType()) {
                            if (addressSubType != null && addressSubType.isEnable() && addressSubType.isDefault()) {
                                defaultAddressType = addressSubType.getType();
                                // The break leaves only the inner loop, so a later enabled config
                                // with its own default sub-type wins: configs giving "X" then "Y"
                                // return "Y".
                                break;
                            }
                        }
                    }

                }
            }
        }
        return defaultAddressType;
    }

    /**
     * Checks, in UTC, whether the current time is past the timestamp and at or beyond maxHours,
     * then decides by day and by the hours left before maxHours.
     */
    public static boolean isWithinTimeWindow(long providedTimestamp, int maxHours, int maxMinutes) {

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(providedTimestamp);
        // Setting the zone after the time keeps the instant and recomputes the fields in UTC, so
        // the hour checks below are UTC hours.
        cal1.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeZone(TimeZone.getTimeZone("UTC"));

        // False whenever now is not after the timestamp or the current UTC hour is below maxHours.
        if (cal2.compareTo(cal1) > 0 && cal2.get(Calendar.HOUR_OF_DAY) >= maxHours) {
            //Check for Dates diff
            if (!app.shared.AppUtils2.isSameDay(cal2, cal1)) {
                return true;
            } else { //Dates are same
                if (cal1.get(Calendar.HOUR_OF_DAY) > 0 && cal1.get(Calendar.HOUR_OF_DAY) < maxHours) {
                    // Only whole hours count; minutes of the timestamp are ignored. With maxHours
                    // 4 and maxMinutes 30, a timestamp at 02:50 gives (4 - 2) * 60 = 120 > 30, so
                    // true; at 03:10 with maxMinutes 60, 60 > 60 is false.
                    int diff = (maxHours - cal1.get(Calendar.HOUR_OF_DAY)) * 60;
                    return diff > maxMinutes;
                } else if (cal1.get(Calendar.HOUR_OF_DAY) == 0) {
                    return true;
                }
            }
        }


        return false;
    }


    /**
     * Returns the first country entry whose short name equals the argument ignoring case, or null
     * when the config or list is missing or nothing matches.
     */
    public static ContrySpecificValidation findCountryByShortName(String countryShortName) {
        if (AppSession.getInstance().getPrefManager().getConfig() != null) {
            List<ContrySpecificValidation> specificValidations = AppSession.getInstance().getPrefManager().getConfig().getContrySpecificValidation();
            if (specificValidations != null) {
                for (int i = 0; i < specificValidations.size(); i++) {
                    if (specificValidations.get(i).getShortCountryName().equalsIgnoreCase(countryShortName)) {
                        return specificValidations.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null name never matches, so the loop finishes and null is returned; otherwise the first
     * entry whose country equals the name ignoring case wins.
     */
    public static ContrySpecificValidation findCountryByName(String countryName) {
        if (AppSession.getInstance().getPrefManager().getConfig() != null) {
            List<ContrySpecificValidation> specificValidations = AppSession.getInstance().getPrefManager().getConfig().getContrySpecificValidation();
            if (specificValidations != null) {
                for (int i = 0; i < specificValidations.size(); i++) {
                    if (countryName != null) {
                        if (specificValidations.get(i).getCountry().equalsIgnoreCase(countryName)) {
                            return specificValidations.get(i);
                        }
                    }

                }
            }
        }
        return null;
    }

    /**
     * Prefix test in list order, so the first entry whose default code starts defaultCode wins:
     * for "12345", an entry "12" listed before "123" shadows it. The list must be non-null.
     */
    public static ContrySpecificValidation findByDefaultCode(List<ContrySpecificValidation> contrySpecificValidation, String defaultCode) {
        for (int i = 0; i < contrySpecificValidation.size(); i++) {
            if (defaultCode.startsWith(contrySpecificValidation.get(i).getDefaultCCode())) {
                return contrySpecificValidation.get(i);
            }
        }
        return null;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" and returns the today or tomorrow label plus " | hh:mm a", or "dd
     * MMM yyyy | hh:mm a" for other days; a ParseException returns "".
     */
    public static String formatDeliveryTime(String time) {

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

        SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy | hh:mm a", Locale.ENGLISH);
        SimpleDateFormat fmt_only_time = new SimpleDateFormat(" | hh:mm a", Locale.ENGLISH);
        try {
            Date date = fmt.parse(time);
            Calendar orderDate = Calendar.getInstance();
            orderDate.setTimeInMillis(date.getTime());
            Calendar date1 = Calendar.getInstance();
            Calendar date2 = Calendar.getInstance();
            date2.add(Calendar.DATE, 1);
            if (app.shared.AppUtils2.isSameDay(date1, orderDate)) {
                // An input for today at 18:30 yields the today label followed by " | 06:30 PM".
                return ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.today) + fmt_only_time.format(date);
            } else if (app.shared.AppUtils2.isSameDay(date2, orderDate)) {
                return ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.tomorrow) + fmt_only_time.format(date);
            } else {
                return fmtOut.format(date);
            }
        } catch (ParseException e) {
            // Only ParseException is caught; a null time fails inside parse with an exception that
            // reaches the caller.
            logException(e);
            return "";
        }
    }

    /**
     * Every failure, including null, blank, non-digit or out-of-range text, returns 0L, so this
     * never returns null.
     */
    public static Long parseLongOrNull(String longStr) {
        try {
            return Long.parseLong(longStr);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * A blank regex accepts everything; inputs longer than one character only need a matching
     * prefix via lookingAt, while shorter ones must match whole.
     */
    public static boolean matchesRegex(String input, String regex) {
        if (CartSpanUtils.isNullOrBlank(regex))
            return true;
        Pattern pattern = Pattern.compile(regex);
        if (CartSpanUtils.isNullOrBlank(input))
            return pattern.matcher(input).matches();
        else if (input.length() > 1)
            return pattern.matcher(input).lookingAt();
        else return pattern.matcher(input).matches();
    }

    /**
     * Produces "diff (price)" with the price formatted by CartSpanUtils.formatPrice and passed
     * through CurrencyFormatter.appendCurrency.
     */
    public static CharSequence buildPriceText(String diff, double price) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(diff);
        text.append(" (");
        CurrencyFormatter.Companion companion = CurrencyFormatter.Companion;
        text.append(companion.appendCurrency(CartSpanUtils.formatPrice(price)));
        text.append(")");
        return text;
    }

    public static boolean isCacheExpired(long cachedAt, long maxAgeHours) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedTimeMillis = currentTimeMillis - cachedAt;
        // 24 hours gives 86,400,000 ms; elapsed time equal to the limit counts as expired, and a
        // cachedAt in the future gives negative elapsed time and so never expires.
        long maxAgeMillis = maxAgeHours * 60 * 60 * 1000; // Convert hours to milliseconds
        return elapsedTimeMillis >= maxAgeMillis;
    }

    /**
     * Returns true when the window, decor view or root view is missing, so true means either shown
     * or unknown.
     */
    public static boolean isRootViewShown(FragmentActivity activity) {
        return (activity.getWindow() == null || activity.getWindow().getDecorView() == null || activity.getWindow().getDecorView().getRootView() == null)
                || activity.getWindow().getDecorView().getRootView().isShown();
    }

    /**
     * Shows an indefinite snackbar with a custom message and retry button and returns it so the
     * caller can dismiss it later; a null context or container returns null without showing
     * anything.
     */
    public static Snackbar showRetrySnackbar(Context context, ConstraintLayout container, String message, String retryBtnText, RetryCallback retryCallback) {
        if (context == null || container == null)
            return null;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        TextView textView = snackbarLayout.findViewById(com.solmeno.R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_customize_snackbar, null);

        AppCompatTextView tv_retry = view.findViewById(R.id.tv_retry);
        AppCompatTextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // The cancel button is hidden but still wired below, so making it visible in the layout is
        // enough to enable it.
        tv_cancel.setVisibility(View.GONE);
        AppCompatTextView tv_snackbar_msg = view.findViewById(R.id.tv_snackbar_msg);
        tv_snackbar_msg.setText(message);

        tv_cancel.setOnClickListener(v -> dismissSnackbarOnCancel(snackbar, v));
        tv_retry.setOnClickListener(v -> dismissSnackbarOnRetry(snackbar, retryCallback, v));

        snackbarLayout.addView(view, params);

        snackbar.show();
        return snackbar;
    }

    public static void dismissSnackbarOnCancel(Snackbar snackbar, View v) {
        snackbar.dismiss();
    }

    /**
     * Dismisses before calling onRetry, so a callback that shows a new snackbar is not hidden by
     * this one closing.
     */
    public static void dismissSnackbarOnRetry(Snackbar snackbar, RetryCallback retryCallback, View v) {
        snackbar.dismiss();
        retryCallback.onRetry();
    }

    /**
     * On the main thread the value is set at once; from any other thread it is posted and applied
     * later. Unlike LiveData.postValue, which dispatches only the last of several pending values,
     * each post here delivers its own value in order.
     */
    public static <T> void setValueOnMainThread(MutableLiveData<T> liveData, T value) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            liveData.setValue(value);
        } else
            new Handler(Looper.getMainLooper()).post(() -> AppUtils.setLiveValue(liveData, value));
    }

    /**
     * Named target for the posted lambda in setValueOnMainThread; it must itself run on the main
     * thread.
     */
    public static <T> void setLiveValue(MutableLiveData<T> liveData, T value) {
        liveData.setValue(value);
    }

    /**
     * The device id is saved only when none is stored, so the first id kept wins; the salt key,
     * when present, is copied over on every call.
     */
    public static void saveDeviceIdIfNeeded(String dId) {
        SolmeNoPrefManager solmeNoPrefManager = SolmeNoPrefManager.INSTANCE;
        if (CartSpanUtils.isNullOrBlank(solmeNoPrefManager.getDeviceId())) {
            solmeNoPrefManager.saveDeviceId(dId);
        }
        if (!CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getSaltKey())) {
            solmeNoPrefManager.saveSaltKey(PrefManager.getInstance().getSaltKey());
        }
    }

    /**
     * Returns clones of the add-on bundle options: for "bundle" from the product itself, for
     * "bundle_group" from the configuration item that CustomizationBuilder resolves. Other types,
     * a null product, or no options give null.
     */
    public static List<BundleProductOptions> getAddonOptions(ProductDbDto product, OrderItemWrapper productConfig) {
        if (product != null) {
            List<BundleProductOptions> addonOptions = new ArrayList<>();
            if (product.getTypeId().equals("bundle")) {
                if (product.getBundleProductOptions() != null && product.getBundleProductOptions().size() > 0) {
                    for (int i = 0; i < product.getBundleProductOptions().size(); i++) {
                        if (product.getBundleProductOptions().get(i).getIsAddon() == 1) {
                            try {
                                // Each returned option is the result of clone(), not the product's
                                // own object; an option whose clone fails is skipped after its
                                // stack trace is printed.
                                addonOptions.add((BundleProductOptions) product.getBundleProductOptions().get(i).clone());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A non-empty option list with no add-ons returns an empty list rather than
                    // null.
                    return addonOptions;
                }
            } else if (product.getTypeId().equals("bundle_group")) {
                // A stored configuration JSON, when present, replaces the product so the saved
                // selection drives which configuration item is built.
                ProductDbDto configuredProduct = productConfig != null && productConfig.getProductJson() != null ? new Gson().fromJson(productConfig.getProductJson(), ProductDbDto.class) : product;
                ConfigItemSelected selectedItem = new CustomizationBuilder(configuredProduct, null, null, 0, false, false).build().getConfigItem();
                if (selectedItem != null && selectedItem.getItem() != null
                        && selectedItem.getItem().getBundleProductOptions() != null
                        && selectedItem.getItem().getBundleProductOptions().size() > 0) {
                    for (BundleProductOptions option : selectedItem.getItem().getBundleProductOptions()) {
                        if (option.getIsAddon() == 1) {
                            try {
                                addonOptions.add((BundleProductOptions) option.clone());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return addonOptions;
                }
            }
        }
        return null;
    }

    /**
     * Boolean form of findByDefaultCode: true when phone starts with any entry's default code; a
     * null list gives false, but phone must be non-null.
     */
    public static boolean hasDefaultCodeMatch(List<ContrySpecificValidation> countrySpecificValidations, String phone) {
        if (countrySpecificValidations != null) {
            for (int i = 0; i < countrySpecificValidations.size(); i++) {
                if (phone.startsWith(countrySpecificValidations.get(i).getDefaultCCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the time strings as text, which orders correctly only for zero-padded 24-hour
     * values: "13:05:00" lies between "09:00" and "22:00". Both bounds are inclusive, but
     * "22:00:30" and even "22:00:00" sort after "22:00" and fall outside, and windows with open
     * after close never match.
     */
    public static boolean isTimeInRange(String currentTime, String openTime, String closeTime) {
        if (!CartSpanUtils.isNullOrBlank(openTime) && !CartSpanUtils.isNullOrBlank(closeTime)) {
            return currentTime.compareTo(openTime) >= 0 && currentTime.compareTo(closeTime) <= 0;
        }
        return false;

    }

    /**
     * Any exception, such as a missing config, is logged and treated as unsupported.
     */
    public static boolean isSupportedCountry(String defaultCountry) {
        try {
            List<ContrySpecificValidation> countrySpecificValidations = AppSession.getInstance().getPrefManager().getConfig().getContrySpecificValidation();
            for (int i = 0; i < countrySpecificValidations.size(); i++) {
                ContrySpecificValidation countrySpecificValidation = countrySpecificValidations.get(i);
                if (countrySpecificValidation != null) {
                    if (countrySpecificValidation.getCountry().equalsIgnoreCase(defaultCountry)) {
                        return true;
                    }
                }
            }
        } catch (Exception exp) {
            logException(exp);
        }
        return false;
    }

    /**
     * Prep time 15 with stored diff 10 gives "15-25" plus the minutes label; a diff of 0 or less
     * gives "15" plus the label, and a missing prep time counts as 0.
     */
    public static String getPrepTimeText(Context context, OrderPrepTime orderPrepTime) {
        int diff = PrefManager.getInstance().getPrepTimeDiff();
        int preparationTime = 0;
        if (orderPrepTime != null && orderPrepTime.getPrepTime() != null) {
            preparationTime = orderPrepTime.getPrepTime();
        }
        String prepTime = "";
        if (diff > 0) {
            prepTime = String.valueOf(preparationTime).concat("-").concat(String.valueOf(preparationTime + diff)).concat(" ").concat(ThemeResources.Companion.getOrCreate(context).getString(R.string.s_mins));
        } else {
            prepTime = String.valueOf(preparationTime).concat(" ").concat(ThemeResources.Companion.getOrCreate(context).getString(R.string.s_mins));
        }
        return prepTime;
    }

    public static CharSequence formatPlaceholders(String input, CharSequence... placeholders) {
        // Create a SpannableStringBuilder to store the final formatted string
        SpannableStringBuilder formattedString = new SpannableStringBuilder();

        // Counter for tracking the current placeholder index
        int placeholderIndex = 0;
        // Turn numbered placeholders into plain "%s"
        for (int k = 0; k < placeholders.length; k++) {
            placeholderIndex = k + 1;
            // Numbered placeholders %1$s up to %n$s, n being the argument count, are rewritten to
            // plain %s, so arguments then fill by position of appearance: "%2$s of %1$s" with
            // ("a", "b") gives "a of b".
            input = input.replaceAll("%" + placeholderIndex + "\\$s", "%s");
        }
        // The -1 limit keeps trailing empty parts, so a string ending in %s still gets its last
        // argument.
        String[] parts = input.split("%s", -1);

        for (int i = 0; i < parts.length; i++) {
            formattedString.append(parts[i]);

            // A placeholder is appended after every part while arguments remain, including after
            // the last part: "x" with ("a") gives "xa". Appending CharSequences keeps their spans.
            if (i < placeholders.length) {
                formattedString.append(placeholders[i]);
            }
        }
        return formattedString;
    }

    /**
     * Same filling as formatPlaceholders but without rewriting numbered placeholders, so only
     * literal %s markers split the input.
     */
    public static CharSequence fillPlaceholders(String input, CharSequence... placeholders) {
        SpannableStringBuilder formattedString = new SpannableStringBuilder();

// Split the input string using %s as the delimiter
        String[] parts = input.split("%s", -1);  // -1 ensures trailing empty parts are preserved

        for (int i = 0; i < parts.length; i++) {
            formattedString.append(parts[i]);

            // Append the placeholder value if available
            if (i < placeholders.length) {
                formattedString.append(placeholders[i]);
            }
        }
        return formattedString;
    }

    /**
     * Maps each configured reason code to its configured message and returns the one for reasonId,
     * or "" when either config is missing or the message is blank.
     */
    public static String getPromotionError(int reasonId) {

        String message = "";
        CouponErrorReasons couponErrorReasons = PrefManager.getInstance().getCouponErrorReasons();
        PromotionErrorMessage promotionErrorMessage = PrefManager.getInstance().getPromotionErrorMessage();
        if (couponErrorReasons != null && promotionErrorMessage != null) {
            Map<Integer, String> couponErrorsMap = new HashMap<>();
            couponErrorsMap.put(couponErrorReasons.getOk(), promotionErrorMessage.getOk());
            couponErrorsMap.put(couponErrorReasons.getDateExpired(), promotionErrorMessage.getDateExpired());
            couponErrorsMap.put(couponErrorReasons.getSlotUnavailable(), promotionErrorMessage.getSlotUnavailable());
            couponErrorsMap.put(couponErrorReasons.getUsageExpired(), promotionErrorMessage.getUsageExpired());
            couponErrorsMap.put(couponErrorReasons.getFreeShipping(), promotionErrorMessage.getFreeShipping());
            couponErrorsMap.put(couponErrorReasons.getFlatShipping(), promotionErrorMessage.getFlatShipping());
            couponErrorsMap.put(couponErrorReasons.getServiceTypeNotAvailable(), promotionErrorMessage.getServiceTypeNotAvailable());
            couponErrorsMap.put(couponErrorReasons.getSubTotal(), promotionErrorMessage.getSubTotal());
            couponErrorsMap.put(couponErrorReasons.getMov(), promotionErrorMessage.getMov());
            // Codes go into the map in this order, so if two reasons share a code the later one
            // wins, for example the free item message over the minimum order one.
            couponErrorsMap.put(couponErrorReasons.getFreeItem(), promotionErrorMessage.getFreeItem());

            if (!CartSpanUtils.isNullOrBlank(couponErrorsMap.get(reasonId))) {
                message = couponErrorsMap.get(reasonId);
            }
        }
        return message;
    }

    /**
     * Parses the start as "HH:mm:ss" and the end as "HH:mm", both on the same base day, so the
     * difference is time of day: "13:05:30" to "14:00" gives 3,270,000 ms. An earlier end gives a
     * negative value; blank input or a parse failure gives 0.
     */
    public static long getTimeDifferenceMillis(String starttime, String endtime) {
        if (!CartSpanUtils.isNullOrBlank(starttime) && !CartSpanUtils.isNullOrBlank(endtime)) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat fmtOut = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                Date startDate = fmt.parse(starttime);
                // DateFormat.parse(String) accepts trailing text, so an end such as "14:00:00"
                // parses as "14:00" and its seconds are ignored.
                Date endDate = fmtOut.parse(endtime);
                if (startDate != null && endDate != null) {
                    return endDate.getTime() - startDate.getTime();
                } else {
                    return 0;
                }
            } catch (Exception ex) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Same lookup as getShortPaymentMethod against the full-name map, with the code returned
     * unchanged when there is no entry.
     */
    public static String getPaymentMethodName(String method) {
        HashMap<String, String> methodsHashmap = getCountryConstants() != null ? getCountryConstants().getPaymentMethodHashmap() : null;
        if (methodsHashmap != null) {
            String tmp = methodsHashmap.get(method);
            if (tmp != null) {
                method = tmp;
            }
        }
        return method;
    }

    public static HashMap<String, String> getPaymentMethodHashmap2() {
        return PrefManager.getInstance().getCountryConstants() != null ? PrefManager.getInstance().getCountryConstants().getPaymentMethodHashmap() : null;
    }

    /**
     * Returns "AM" or "PM" in English for a "yyyy-MM-dd HH:mm" string, or "" when it fails to
     * parse.
     */
    public static String getAmPm(String receivedAt) {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        DateFormat simpleDateFormat2 = new SimpleDateFormat("a", Locale.ENGLISH);
        String amPmResult = "";

        try {
            amPmResult = simpleDateFormat2.format(simpleDateFormat.parse(receivedAt));

        } catch (ParseException e) {
            logException(e);
        }
        return amPmResult;
    }

    public static boolean isNumeric(String str) {
        // ASCII digits only, at least one, with no sign, separator or length limit, so values too
        // large for a long still pass.
        Pattern pattern = Pattern.compile("[0-9]+");
        if (str == null) {
            return false;
        }
        return pattern.matcher(str).matches();
    }

    /**
     * Scales the view to 1.5 over 200 ms, then back to 1 over another 200 ms; both animators start
     * from the view's current scale.
     */
    public static void pulseView(View view) {
        final ObjectAnimator scaleXAnimX = ObjectAnimator.ofFloat(view, "scaleX", 1.5f);
        final ObjectAnimator scaleYAnimY = ObjectAnimator.ofFloat(view, "scaleY", 1.5f);

        final ObjectAnimator scaleXReverse = ObjectAnimator.ofFloat(view, "scaleX", 1f);
        final ObjectAnimator scaleYReverse = ObjectAnimator.ofFloat(view, "scaleY", 1f);


        final AnimatorSet scaleDownHeartBreathe = new AnimatorSet();
        scaleDownHeartBreathe.playTogether(scaleXReverse, scaleYReverse);
        scaleDownHeartBreathe.setDuration(200);
        scaleDownHeartBreathe.setInterpolator(new FastOutSlowInInterpolator());

        final AnimatorSet scaleUpHeartBreathe = new AnimatorSet();

        scaleUpHeartBreathe.playTogether(scaleXAnimX, scaleYAnimY);
        scaleUpHeartBreathe.setDuration(200);
        scaleUpHeartBreathe.setInterpolator(new FastOutSlowInInterpolator());

        scaleUpHeartBreathe.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The shrink starts from onAnimationEnd, which also fires after a cancel, so a
                // cancelled pulse still returns to normal size.
                scaleDownHeartBreathe.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        scaleUpHeartBreathe.start();
    }


    public static Locale getLocale() {
        // Builds a language-only Locale with no country, from the stored language.
        return new Locale(PrefManager.getInstance().getLanguage());
    }

    /**
     * Check user is selected
     *
     * @param data user
     */
    public static boolean isSelected(MultiProfileData data) {
        // Only a flag of exactly 1 counts as selected.
        return data.getSelected() == 1;
    }

    /**
     * Returns the first selected profile, or null if there is none.
     */
    public static MultiProfileData getSelectedItem() {
        Collection<MultiProfileData> profileList = PrefManager.getInstance().getMultiProfileList();
        if (profileList == null) {
            return null;
        } else {
            // Returns the first selected profile in the stored collection's iteration order.
            return profileList.stream().filter(AppUtils::isSelected).findFirst().orElse(null);
        }
    }

    /** The cart's "you saved" line: the label and the amount, space-separated. */
    public static CharSequence buildSavedText(String label, CharSequence amount) {
        // TextUtils.concat keeps spans on the amount, such as currency styling.
        return android.text.TextUtils.concat(label, " ", amount);
    }

    /** The user type the analytics events send: Guest or Registered. */
    public static String getUserType() {
        // Only a stored flag of exactly 1 means "Guest"; every other value reports "Registered".
        return PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered";
    }

    /** The delivery fee among the cart's amounts (its SHIPPING line), 0 when there is none. */
    public static float getDeliveryFeeInfo(List<Amount> amounts) {
        for (Amount amount : amounts) {
            // Case-sensitive and null-safe on the type, unlike getShippingAmount; the list itself
            // must be non-null.
            if ("SHIPPING".equals(amount.getType())) {
                return amount.getAmount();
            }
        }
        return 0;
    }

    /**
     * Hides the view when total savings are 0 or less; otherwise sets its title to the localized
     * prefix followed by the currency-formatted total, with no separator added between them.
     */
    public static void showSavingsView(List<CartItem> cartItemsList, View savingsView) {
        float totalSavings = getTotalSavings(cartItemsList);
        if (totalSavings > 0) {
            savingsView.setVisibility(View.VISIBLE);
            SpannableStringBuilder savingText = new SpannableStringBuilder();
            savingText.append(savingsView.getContext().getString(R.string.woohoo_you_re_saving));
            savingText.append(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(totalSavings)));
            AppCompatTextView tv_tittle = savingsView.findViewById(R.id.tv_tittle);
            tv_tittle.setText(savingText);
        } else {
            savingsView.setVisibility(View.GONE);
        }
    }


    /**
     * Makes the first occurrence of clickablePart clickable, underlined and coloured; if it is
     * absent, indexOf gives -1 and setSpan throws. The TextView needs a link movement method for
     * the ClickableSpan to receive clicks.
     */
    public static SpannableString createClickableLink(String message, String clickablePart, int colorRes, LoyaltyCommonListener clickListener) {
        SpannableString spannableString = new SpannableString(message);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                clickListener.positiveAction();
                // Invalidating redraws the widget after the click.
                widget.invalidate();
            }
        };

        spannableString.setSpan(clickableSpan, message.indexOf(clickablePart),
                message.indexOf(clickablePart) + clickablePart.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(), message.indexOf(clickablePart),
                message.indexOf(clickablePart) + clickablePart.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // colorRes goes straight to ForegroundColorSpan, which reads it as a packed ARGB colour
        // value.
        spannableString.setSpan(new ForegroundColorSpan(colorRes),
                message.indexOf(clickablePart),
                message.indexOf(clickablePart) + clickablePart.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * True when a process named exactly as the package, ignoring case, has foreground importance;
     * processes with other names do not count, and a null context gives false.
     */
    public static boolean isAppInForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
                if (running != null && !running.isEmpty()) {
                    String packageName = context.getPackageName();
                    final int runningCount = running.size();
                    for (int i = 0; i < runningCount; i++) {
                        ActivityManager.RunningAppProcessInfo appProcessInfo = running.get(i);
                        if (appProcessInfo != null && appProcessInfo.processName != null && appProcessInfo.processName.equalsIgnoreCase(packageName) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void animateTranslationToZero(View emptyLayout) {
        // Animates from the current offset back to 0 over 200 ms.
        ObjectAnimator archObjAni = ObjectAnimator.ofFloat(emptyLayout, "translationY", 0);
        archObjAni.setDuration(200);
        archObjAni.start();
    }

    public static void animateTranslationDown(View emptyLayout) {
        // The 20 is in pixels, not dp, so the shift looks smaller on denser screens.
        ObjectAnimator archOutObjAni = ObjectAnimator.ofFloat(emptyLayout, "translationY", 20);
        archOutObjAni.setDuration(200);
        archOutObjAni.start();
    }

    /**
     * Turns the country's geofence coordinate pairs into LatLng points, first value as latitude
     * and second as longitude; pairs with fewer than two values are skipped and extra values
     * ignored. Never returns null.
     */
    public static List<LatLng> getGeoFenceLatLngs(ContrySpecificValidation countrySpecificValidations) {

        List<LatLng> coordinatesList = new ArrayList<LatLng>();
        if (countrySpecificValidations != null) {
            if (countrySpecificValidations.getCountryGeoFenceCoords() != null && countrySpecificValidations.getCountryGeoFenceCoords().size() > 0) {
                for (int i = 0; i < countrySpecificValidations.getCountryGeoFenceCoords().size(); i++) {
                    if (countrySpecificValidations.getCountryGeoFenceCoords().get(i).size() > 1) {
                        coordinatesList.add(new LatLng(countrySpecificValidations.getCountryGeoFenceCoords().get(i).get(0), countrySpecificValidations.getCountryGeoFenceCoords().get(i).get(1)));
                    }
                }
            }
        }

        return coordinatesList;
    }

    public static int getGenderAvatarResource(String gender) {
        int resourceId;
        if (!CartSpanUtils.isNullOrBlank(gender)) {
            // Any non-blank value other than "Male", ignoring case, selects the female avatar;
            // only blank gender gets the placeholder.
            if (gender.equalsIgnoreCase("Male")) {
                resourceId = R.drawable.ic_male_avtar;
            } else {
                resourceId = R.drawable.ic_female_avtar;
            }
        } else {
            resourceId = R.drawable.ic_gender_place_holder;
        }
        return resourceId;
    }

    /**
     * Adds 25 for each of phone verified, nationality present, date of birth and gender, so values
     * run 0 to 100 in steps of 25; a verified phone plus gender gives 50.
     */
    public static int getProfileCompletionPercent() {
        int isComplete = 0;
        UserModel userData = PrefManager.getInstance().getUserModel();
        if (userData != null) {
            if (userData.getPhnVerified() == 1)
                isComplete = isComplete + 25;
            if (userData.getNationality() != null)
                isComplete = isComplete + 25;
            if (!CartSpanUtils.isNullOrBlank(userData.getDob()))
                isComplete = isComplete + 25;
            if (!CartSpanUtils.isNullOrBlank(userData.getGender()))
                isComplete = isComplete + 25;
        }
        return isComplete;
    }

    public static boolean isProfileComplete() {
        UserModel userData = PrefManager.getInstance().getUserModel();

        // Nationality must be non-blank here, while getProfileCompletionPercent only needs it
        // non-null, so a blank nationality earns 25 percent yet leaves the profile incomplete.
        if (userData != null && !CartSpanUtils.isNullOrBlank(userData.getGender())
                && !CartSpanUtils.isNullOrBlank(userData.getDob()) &&
                !CartSpanUtils.isNullOrBlank(userData.getNationality())) {
            // A selected multi-profile entry can stand in for a verified phone.
            if (userData.getPhnVerified() == 1 || AppUtils.getSelectedItem() != null) {
                return true;
            }
        }
        return false;
    }

    public static String getPaymentOptionLabel() {
        // Chooses between two fixed labels from a stored flag.
        if (PrefManager.getInstance().isOptionBEnabled()) return "Option B";
        else return "Option C";
    }

    /**
     * Returns a title and message: an expired pair when the session clock is unset, today's slots
     * are absent, or no slot contains the current time; otherwise the deal's localized special
     * instructions with an empty message.
     */
    public static Pair<String, String> getDealTimeStatus(Deal deal, Context context) {
        String title;
        String message;
        DaySlots daySlots = deal.getDaySlots();
        if (daySlots != null && !daySlots.isDaySlotsNull()) {

            long currentTimeMillis = SessionClock.getInstance().getCurrentTime();
            // A session time of 0 or less is treated as unknown and reported as expired.
            if (currentTimeMillis <= 0) {
                title = context.getString(R.string.this_coupon_available_time_gas_been_expired);
                message = context.getString(R.string.this_coupon_is_not_applied_right_now);
                return new Pair<>(title, message);
            }
            String currentHttpTime = DateUtils2.formatHttpDate(currentTimeMillis, "HH:mm:ss");
            // The weekday is uppercased to match map keys such as "MON".
            String currentWeekDay = DateUtils2.formatHttpDate(currentTimeMillis, "EEE").toUpperCase();
            List<Day> weekDays = daySlots.getDaysSlotsMap().get(currentWeekDay);
            if (weekDays == null) {
                title = context.getString(R.string.this_coupon_available_time_gas_been_expired);
                message = context.getString(R.string.this_coupon_is_not_applied_right_now);
                return new Pair<>(title, message);
            }
            // An empty slot list skips the check entirely and falls through to the instructions
            // title, unlike a missing list, which is reported as expired.
            if (!weekDays.isEmpty()) {
                long remainingMillis = 0;
                for (Day day : weekDays) {
                    if (AppUtils.isTimeInRange(currentHttpTime, day.getFrom(), day.getTo())) {
                        // The first slot containing now wins: at "13:05:00" in a slot ending
                        // "22:00" the remainder is positive, so the deal stays active.
                        remainingMillis = getTimeDifferenceMillis(currentHttpTime, day.getTo());
                        break;
                    }
                }

                if (remainingMillis <= 0) {
                    title = context.getString(R.string.this_coupon_available_time_gas_been_expired);
                    message = context.getString(R.string.this_coupon_is_not_applied_right_now);
                    return new Pair<>(title, message);
                }
            }
        }
        // getLocalizedName receives true when the language is not Arabic.
        title = deal.getSpecialInstructions() != null ? deal.getSpecialInstructions().getLocalizedName(!PrefManager.getInstance().isArabic()) : "";
        message = "";
        return new Pair<>(title, message);
    }

    public static String formatDate(Long dateInMillis) {
        // Uses the US locale for month names and the device's default time zone; a null argument
        // fails on unboxing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);  // Date formatting
        return sdf.format(new Date(dateInMillis));
    }


    public static void showGenderPopup(View anchorView, GenderSelectListener listener) {
        GenderPopupBinding popupBinding = GenderPopupBinding.inflate(LayoutInflater.from(anchorView.getContext()));
        // The popup matches the anchor's width and is focusable, so outside touches and the back
        // button dismiss it.
        PopupWindow popupWindow = new PopupWindow(popupBinding.getRoot(), anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because older platform versions only honour outside-touch
        // dismissal when the popup has one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setElevation(8);
        popupWindow.showAsDropDown(anchorView, 0, 10);
        popupBinding.maleButton.setOnClickListener(v -> {
            onMaleSelected(listener, anchorView, popupWindow, v);
        });
        popupBinding.femaleButton.setOnClickListener(v -> {
            onFemaleSelected(listener, anchorView, popupWindow, v);
        });
    }

    public static void onMaleSelected(GenderSelectListener listener, View anchorView, PopupWindow popupWindow, View v) {
        // Passes the localized string for male, so the value the listener receives depends on the
        // app language.
        String selectedGender = anchorView.getContext().getString(R.string.male);
        listener.onGenderSelected(selectedGender);
        popupWindow.dismiss();
    }

    public static void onFemaleSelected(GenderSelectListener listener, View anchorView, PopupWindow popupWindow, View v) {
        String selectedGender = anchorView.getContext().getString(R.string.female);
        listener.onGenderSelected(selectedGender);
        popupWindow.dismiss();
    }

    public static String getLoginErrorMessage(FailureResponse response) {
        // Any code of 500 or more gets a fixed retry message, in Arabic when the app language is
        // Arabic; lower codes return the server's message, which may be null.
        if (response.getCode() >= 500) {
            return PrefManager.getInstance().isArabic()
                    ? "\u0641\u0634\u0644 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0628\u0633\u0628\u0628 \u0645\u0634\u0643\u0644\u0629 \u0645\u0624\u0642\u062a\u0629. \u064a\u064f\u0631\u062c\u0649 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649."
                    : "Login failed due to a temporary issue. Please try again.";
        }
        return response.getMessage();
    }

    public static void loadImage(AppCompatImageView imageView, String image, int placeHolderRes) {
        // asBitmap shows animated images as a still frame; the placeholder is shown while loading.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(image)
                .placeholder(placeHolderRes)
                .into(imageView);
    }

    public static List<Day> getDaySlotsForDay(String currentWeekDay, DaySlots dealDaySlots) {
        // Only uppercase three-letter keys match, so "mon" returns null just as an unknown day
        // does.
        switch (currentWeekDay) {
            case "SUN":
                return dealDaySlots.getSun();
            case "MON":
                return dealDaySlots.getMon();
            case "TUE":
                return dealDaySlots.getTue();
            case "WED":
                return dealDaySlots.getWed();
            case "THU":
                return dealDaySlots.getThu();
            case "FRI":
                return dealDaySlots.getFri();
            case "SAT":
                return dealDaySlots.getSat();
            default:
                return null;
        }
    }

    public static String formatTimestamp(long timestamp, String outputFormat, String outputTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat, Locale.ENGLISH);
        // TimeZone.getTimeZone falls back to GMT for an unknown zone id.
        sdf.setTimeZone(TimeZone.getTimeZone(outputTimeZone));
        return sdf.format(new Date(timestamp));
    }

    /**
     * The parameter named context is the target image view; the placeholder also serves as the
     * error image.
     */
    public static void loadImageWithPlaceholder(AppCompatImageView context, String url, int placeholder) {
        Glide.with(context.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(context);
    }

    public static CharSequence insertBetween(String sourceString, String insertBefore, CharSequence insertText) {
        // Splits on the literal text, so regex characters in insertBefore have no special meaning.
        String[] parts = sourceString.split(Pattern.quote(insertBefore));
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Append the part before Target (formatted label)
        builder.append(parts[0]);

        // Append the insertion text
        builder.append(insertText);

        // Append the part after Target (if it exists)
        if (parts.length > 1) {
            // Only the first two parts are used: "A|B|C" with "|" and "X" gives "AXB", dropping
            // "|C"; when insertBefore is absent the insertion is simply appended to the source.
            builder.append(parts[1]);
        }
        return builder;
    }

    /**
     * Replaces "${prepTimeRange}" with the prep time text and draws it as a rounded black badge
     * with white text; preparationTime must be non-null, unlike in getPrepTimeText.
     */
    public static SpannableStringBuilder buildPrepTimeText(Context context, String msg, OrderPrepTime preparationTime) {
        String prepTime="";
        int diff = PrefManager.getInstance().getPrepTimeDiff();
        int preparationTimeInt = 0;
        if (preparationTime.getPrepTime() != null) {
            preparationTimeInt = preparationTime.getPrepTime();
        }

        if (diff > 0) {
            // With prep 15 and diff 10 the text is " 15-25 " plus the minutes label and a trailing
            // space, padded so the badge has room on both sides.
            prepTime = " ".concat(String.valueOf(preparationTimeInt)).concat("-").concat(String.valueOf(preparationTimeInt + diff)).concat(" ").concat(ThemeResources.Companion.getOrCreate(context).getString(R.string.s_mins)).concat(" ");
        } else {
            prepTime = " ".concat(String.valueOf(preparationTimeInt)).concat(" ").concat(ThemeResources.Companion.getOrCreate(context).getString(R.string.s_mins)).concat(" ");
        }
        String prepTimeRange = msg.replace("${prepTimeRange}"," ".concat(prepTime));
        SpannableStringBuilder ssb = new SpannableStringBuilder(prepTimeRange);

        // If msg lacks the token and the prep text, indexOf gives -1 and setSpan throws.
        int start = prepTimeRange.indexOf(prepTime);
        int end = start + prepTime.length();
        ssb.setSpan(new RoundedBackgroundSpan(ThemeResources.Companion.getOrCreate(context).getDrawable(R.drawable.d_prep_time_bg_black), ContextCompat.getColor(context, R.color.white), 16f, 10f, 25f, 0.0f, 0.0f),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableString buildBoldSpan(String sourceString,String targetString) {
        SpannableString spannableString = new SpannableString(sourceString);
        try {
            Typeface tf = ResourcesCompat.getFont(App.getContext(), R.font.muli_bold);
            // Bolds from target length plus two before the end up to, but not including, the last
            // character: for "Pay 50." and "50", characters 3 to 5 (" 50") are bold and the final
            // "." is not. Range errors are swallowed.
            spannableString.setSpan(new CustomTypefaceSpan("", tf), (sourceString.length() - targetString.length()) - 2, sourceString.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception ignored) {
        }
        return spannableString;
    }

    /**
     * Returns the first configured country whose geofence polygon contains the location, per
     * GeoUtils.isInside, or null when none does or the config is missing.
     */
    public static ContrySpecificValidation findCountryByLocation(LatLng location) {
        if (AppSession.getInstance().getPrefManager().getConfig() != null) {
            List<ContrySpecificValidation> specificValidations = AppSession.getInstance().getPrefManager().getConfig().getContrySpecificValidation();
            if (specificValidations != null) {
                for (int i = 0; i < specificValidations.size(); i++) {
                    // Each entry is looked up again by name, so with duplicate names the first
                    // entry of that name supplies the geofence.
                    ContrySpecificValidation countrySpecificValidation = findCountryByName(specificValidations.get(i).getCountry());
                    List<LatLng> geoFenceCoords = getGeoFenceLatLngs(countrySpecificValidation);
                    if (geoFenceCoords != null && geoFenceCoords.size() > 0) {
                        if (countrySpecificValidation != null && GeoUtils.isInside(location, geoFenceCoords, true)) {
                            return countrySpecificValidation;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Drops countries that already have a registered card, matched by name ignoring case, then
     * prefers the current country among the rest, else the first remaining; null when nothing
     * remains or an input list is null.
     */
    public static ContrySpecificValidation getAvailableCountryValidation(List<ContrySpecificValidation> countryConfigs, List<MultiProfileData> registeredCards){
        if (countryConfigs != null && registeredCards != null) {
            List<ContrySpecificValidation> finalList = new ArrayList<>(countryConfigs);
            for(int i = 0 ; i < countryConfigs.size(); i++){
                for(int j = 0 ; j<registeredCards.size(); j++){
                    if(countryConfigs.get(i).getCountry().equalsIgnoreCase(registeredCards.get(j).getCountryName())){
                        // With configs A, B and C and a card for B, the rest is A and C; a current
                        // country of C returns C, while a current country of B returns A.
                        finalList.remove(countryConfigs.get(i));
                        break;
                    }
                }
            }
            if (finalList.size() > 0) {
                for(int i = 0 ; i < finalList.size() ;i++){
                    if(PrefManager.getInstance().getCurrentCountry().equalsIgnoreCase(finalList.get(i).getCountry())){
                        return finalList.get(i);
                    }
                }
                return finalList.get(0);
            }
        }
        return null;
    }

    public static MultiProfileData findMatchingItem(List<MultiProfileData> dataList, String searchKey) {
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // First entry whose country name equals searchKey ignoring case; a null key or
                // list gives null.
                if (searchKey != null && dataList.get(i).getCountryName() != null && dataList.get(i).getCountryName().equalsIgnoreCase(searchKey)) {
                    return dataList.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Draws the first occurrence of targetString with the same rounded badge style as
     * buildPrepTimeText; an absent target gives -1 and setSpan throws.
     */
    public static SpannableStringBuilder applyBadgeSpan(Context context, String resultString, String targetString) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(resultString);
        int start = resultString.indexOf(targetString);
        int end = start + targetString.length();
        ssb.setSpan(new RoundedBackgroundSpan(ThemeResources.Companion.getOrCreate(context).getDrawable(R.drawable.d_prep_time_bg_black), ContextCompat.getColor(context, R.color.white), 16f, 10f, 25f, 0.0f, 0.0f),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;

    }

    public static String buildUrlWithParams(String baseUrl) {
        String brand = "BRD";
        String channel = "app";
        StringBuffer stringBuffer = new StringBuffer();
        // Starts the query with "?", so baseUrl must not already contain one; values are not
        // URL-encoded, and a null device id or client id is appended as the text "null".
        stringBuffer.append(baseUrl)
                .append("?language=").append(PrefManager.getInstance().getLanguage())
                .append("&brand=").append(brand)
                .append("&country=").append(PrefManager.getInstance().getCurrentCountry())
                .append("&trueCountry=").append("uae".toUpperCase())
                .append("&deviceId=").append(SolmeNoPrefManager.INSTANCE.getDeviceId())
                .append("&channel=").append(channel)
                .append("&clientId=").append(SolmeNoPrefManager.INSTANCE.getClientId())
                .append("&deviceType=").append("ANDROID");
        return stringBuffer.toString();
    }
    public static String buildUrlWithDeviceInfo(String baseUrl) {
        String brand = "BRD";
        String channel = "app";
        StringBuffer stringBuffer = new StringBuffer();
        // Differs from buildUrlWithParams by omitting deviceId and adding the device model; the
        // model name is appended unencoded and may contain spaces.
        stringBuffer.append(baseUrl)
                .append("?language=").append(PrefManager.getInstance().getLanguage())
                .append("&brand=").append(brand)
                .append("&country=").append(PrefManager.getInstance().getCurrentCountry())
                .append("&channel=").append(channel)
                .append("&clientId=").append(SolmeNoPrefManager.INSTANCE.getClientId())
                .append("&deviceType=").append("ANDROID")
                .append("&devicemodel=").append(DeviceInfo.getDeviceName())
                .append("&trueCountry=").append("uae".toUpperCase());
        return stringBuffer.toString();
    }
    /**
     * With a null context the empty builder is returned. A coupon shows only the applied sign;
     * otherwise the sentence follows, each piece with its own colour and font and unstyled spaces
     * between.
     */
    public static SpannableStringBuilder buildCouponAppliedText(Context ctx, double price, boolean isCoupon) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (ctx == null) {
            return ssb;
        }
        appendStyledText(ssb, ctx.getString(R.string.coupon_applied_sign), R.color.c_DC6B2F, com.solmeno.R.font.rubik_semi_bold, ctx);
        if (!isCoupon) {
            ssb.append(" ");
            appendStyledText(ssb, ctx.getString(R.string.you_just_received_a), R.color.c_707070, R.font.rubik_regular, ctx);
            ssb.append(" ");
            // "discount of" is literal English text rather than a string resource, so it is not
            // translated.
            appendStyledText(ssb, "discount of", R.color.c_2D2926, com.solmeno.R.font.rubik_medium, ctx);
            ssb.append(" ");
            CurrencyFormatter.Companion companion = CurrencyFormatter.Companion;
            Integer currencyFontId = companion.getCurrencyFontId();
            // Falls back to rubik_medium when CurrencyFormatter supplies no currency font.
            appendStyledText(ssb, companion.buildCurrencySpan().toString(), R.color.c_DC6B2F, currencyFontId != null ? currencyFontId.intValue() : com.solmeno.R.font.rubik_medium, ctx);
            ssb.append(" ");
            appendStyledText(ssb, CartSpanUtils.formatPrice(price), R.color.c_DC6B2F, com.solmeno.R.font.rubik_medium, ctx);
            ssb.append(".");
        }
        return ssb;
    }

    public static void appendStyledText(SpannableStringBuilder ssb, String text, int colorResId, int fontResId, Context ctx) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx, colorResId)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size 14 with dip set to true means 14dp, overriding the TextView's own text size for
        // this piece.
        spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface typeface = ResourcesCompat.getFont(ctx, fontResId);
        if (typeface != null) {
            spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ssb.append(spannable);
    }

    /**
     * Mutates the given object in place, setting the default value to 0 on every method whose id
     * equals the selected id, and returns that same object.
     */
    public static PaymentOption setDefaultMethod(PaymentOption res, int currentSelectedPaymentID) {
        if (res != null && res.getAvailableMethods() != null) {
            for (int i = 0; i < res.getAvailableMethods().size(); i++) {
                if (currentSelectedPaymentID == res.getAvailableMethods().get(i).getId().intValue()) {
                    res.getAvailableMethods().get(i).setDefaultValue(0);
                }
            }
        }
        return res;
    }
    public static HashMap<String, String> getTrackingParams() {
        HashMap<String, String> configValues=new HashMap<>();
        configValues.put("trueCountry", "uae");
        configValues.put("brandChannel", "brdapp");
        configValues.put("brandName", "BRD");
        configValues.put("appVerison", "11.19.1");
        configValues.put("deviceId", DeviceInfo.getDeviceId(App.getContext()));
        configValues.put("appBundleId", "com.example.brandapp");
        // An empty stored base URL falls back to a fixed production address.
        configValues.put("BASE_URL", CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getBaseUrl()) ? "https://brdprodapi.restaurants.example/" : PrefManager.getInstance().getBaseUrl());
        configValues.put("DEFAULT_COUNTRY", "uae".toUpperCase());
        // The fallback language is uppercased, while a stored language is passed through as
        // stored.
        configValues.put("DEFAULT_LANGUAGE", !CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getLanguage()) ? PrefManager.getInstance().getLanguage() : PrefManager.DEFAULT_LANGUAGE.toUpperCase());
        return configValues;
    }

    /**
     * Values mix strings, booleans, a String array and resource ids, so the consumer has to cast
     * each key's value to the type placed here.
     */
    public static HashMap<String, Object> getAppConfig(String countryCode, String deeplinkScheme) {
        String[] MobURL = new String[]{"mobapi.foodgroup.example", "prod-api.restaurants.example"};
        HashMap<String, Object> appconfig = new HashMap<>();
        appconfig.put("DEEPLINK_SCHEME",deeplinkScheme);
        appconfig.put("CURRENT_COUNTRY",countryCode);
        appconfig.put("BRAND", AppConstants.BRAND);
        appconfig.put("MOB_URLS",MobURL);
        appconfig.put("IS_PIZZAHUT",false);
        appconfig.put("IS_GALLERY_INVISIBLE",false);
        appconfig.put("QR_LOTTIE_NAME","loader.json");
        appconfig.put("PERMISSION_IMAGE",R.drawable.ic_camera_access);
        appconfig.put("QR_BACKGROUND_COLOR",R.color.black_overlay);
        appconfig.put("QR_SQUARE_IMAGE",com.pelrolia.sdk.R.drawable.ic_scan_border);
        appconfig.put("QR_SQUARE_BAR_DRAWABLE",com.pelrolia.sdk.R.drawable.d_rectangle_qr_scanner);
        appconfig.put("QR_TORCH_IMAGE",com.pelrolia.sdk.R.drawable.ic_qr_torch);
        appconfig.put("QR_TORCH_ON",com.pelrolia.sdk.R.drawable.ic_qr_torch_on);
        appconfig.put("QR_GALLERY_IMAGE",com.pelrolia.sdk.R.drawable.ic_qr_gallery);
        appconfig.put("QR_SQUARE_ERROR_DRAWABLE",com.pelrolia.sdk.R.drawable.d_rectangle_qr_error);
        appconfig.put("PERMISSION_TITLE",com.pelrolia.sdk.R.style.QrPermissionTitle);
        appconfig.put("PERMISSION_DESCRIPTION", com.pelrolia.sdk.R.style.QrPermissionDescStyle);
        appconfig.put("PERMISSION_BUTTON_TEXT",com.pelrolia.sdk.R.style.QrPermissionButtonText);
        appconfig.put("PERMISSION_BUTTON_BG",R.drawable.yello_button);
        return appconfig;
    }

    public static HashMap<String, String> getDeviceInfoParams() {
        HashMap<String, String> params = new HashMap();
        params.put("trueCountry"
                , "uae");
        params.put("BRAND_NAME"
                , "BRD");
        params.put("appVersion"
                , "11.19.1");
        params.put("deviceName"
                , DeviceInfo.getDeviceName());
        params.put("osVersion"
                , String.valueOf(Build.VERSION.SDK_INT));
        params.put("timeZone"
                , DeviceInfo.getTimeZone());
        // Puts "appVersion" a second time with the same value, so the map keeps a single entry for
        // it.
        params.put("appVersion"
                , "11.19.1");
        params.put("deviceId"
                , SolmeNoPrefManager.INSTANCE.getDeviceId());
        params.put("appBundle"
                , "com.example.brandapp");
        params.put("BASE_URL"
                , "https://ssoprodapi.restaurants.example");
        params.put("country"
                , "uae".toUpperCase());
        params.put("language"
                , !CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getLanguage()) ? PrefManager.getInstance().getLanguage()
                        : PrefManager.DEFAULT_LANGUAGE.toUpperCase());
        return params;
    }

    /**
     * Whether the daily cart purge (its cutoff hour, UTC, and lead time in minutes) has come since
     * the cart was last updated: AppUtils2.isAfterCutoffTime.
     */
    public static boolean isCartPurgeDue(long cartUpdatedAt, long cutoffHour, long leadTimeInMinutes) {
        // The long arguments are narrowed to int, so values outside the int range would be
        // truncated before AppUtils2.isAfterCutoffTime sees them.
        return app.shared.AppUtils2.isAfterCutoffTime(cartUpdatedAt, (int) cutoffHour, (int) leadTimeInMinutes);
    }
}
