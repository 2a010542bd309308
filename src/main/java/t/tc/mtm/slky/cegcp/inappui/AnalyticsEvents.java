/*
 * Static helpers that turn user actions in an Android ordering app into analytics events. Most log
 * methods build an Android Bundle from their arguments and from stored preferences (PrefManager,
 * AppSession), then send it through App.getFirebaseAnalytics().logEvent under a fixed or
 * caller-given event name. Shared put* helpers add the same keys (user type, store, order type,
 * discounts, delivery fees, currency) to every cart, checkout and purchase event. setCurrentScreen
 * records the screen name in a static field, and logApiError reads it later. A few methods hand
 * work to ProductEventTracker or app.shared.AnalyticsEvents instead, and logCartAsync runs the
 * cart log on an RxJava io thread.
 */
package t.tc.mtm.slky.cegcp.inappui;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.os.Bundle;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.DeliveryBreakupModel;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.ab_test.TestCases;
import com.sydevan.me.data.model.geocoder.Result;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.model.DeepLinkPickupData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static. Two public static fields are the only state, and any caller can read or
 * replace them.
 */
public class AnalyticsEvents {
    /**
     * The three sign-up events send this as their "Method" parameter. It is public and can be
     * reassigned, so they report whatever value was last stored, starting from "Manual".
     */
    public static String defaultSignupMethod = "Manual";
    /**
     * setCurrentScreen writes this field and logApiError reads it, turning it into a page name
     * with toPageName. It starts empty, which toPageName maps to an empty PageType.
     */
    public static String currentScreenName = "";

    /**
     * The single pageName fills both page_type and screen_name. The caller picks the event name,
     * so one helper covers several screen-view events.
     */
    public static void logUserTypeScreenView(String pageName, String userType, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", userType);
        bundle.putString("page_type", pageName);
        bundle.putString("screen_name", pageName);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * First calls AdjustTracker.trackEventFour, then logs Login_attempt with the method, the
     * stored region as Language and the stored country as Country. logGoogleSignUp and
     * logFacebookLogin pass their fixed method names through here.
     */
    public static void logLoginAttempt(String method) {
        AdjustTracker.trackEventFour();
        Bundle bundle = new Bundle();
        bundle.putString("Method", method);
        bundle.putString("Language", PrefManager.getInstance().getRegion());
        bundle.putString("Country", PrefManager.getInstance().getStoredCountry());
        App.getFirebaseAnalytics().logEvent("Login_attempt", bundle);
    }

    /**
     * The session ended because the server refused the access token; the reason says why.
     */
    public static void trackSessionExpired(String reason) {
        // The reason is stored as given. Language and Country are read from PrefManager on each
        // call, the same pair the login events carry, so expiries can be grouped with logins.
        Bundle bundle = new Bundle();
        bundle.putString("Reason", reason);
        bundle.putString("Language", PrefManager.getInstance().getRegion());
        bundle.putString("Country", PrefManager.getInstance().getStoredCountry());
        App.getFirebaseAnalytics().logEvent("Session_expired", bundle);
    }

    /**
     * Uses the same three keys as Login_attempt so successes can be matched to attempts. Unlike
     * the attempt, it calls no second tracker.
     */
    public static void logLoginSuccess(String method) {
        Bundle bundle = new Bundle();
        bundle.putString("Method", method);
        bundle.putString("Language", PrefManager.getInstance().getRegion());
        bundle.putString("Country", PrefManager.getInstance().getStoredCountry());
        App.getFirebaseAnalytics().logEvent("Login_Success", bundle);
    }

    /**
     * error_message and error_code are added on top of the three login keys. Both are put even
     * when null or empty; logGoogleLogin, for example, always passes an empty code.
     */
    public static void logLoginFailure(String errorMessage, String errorCode, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("Method", method);
        bundle.putString("Language", PrefManager.getInstance().getRegion());
        bundle.putString("Country", PrefManager.getInstance().getStoredCountry());
        bundle.putString("error_message", errorMessage);
        bundle.putString("error_code", errorCode);
        App.getFirebaseAnalytics().logEvent("Login_Failure", bundle);
    }

    /**
     * Sends str as a Login_Failure error message with an empty error code and Method "Google".
     * logGoogleSignIn sends the same event.
     */
    public static void logGoogleLogin(String str) {
        logLoginFailure(str, "", "Google");
    }

    /**
     * The events built on an empty Bundle carry no parameters of their own. Only the event name
     * tells them apart in reports.
     */
    public static void logSkipLogin() {
        App.getFirebaseAnalytics().logEvent("SkipLoginAndContinue", new Bundle());
    }

    public static void logOtpClick() {
        App.getFirebaseAnalytics().logEvent("OtpClick", new Bundle());
    }

    public static void logResendClick() {
        App.getFirebaseAnalytics().logEvent("ResendClicked", new Bundle());
    }

    public static void logOtpSuccess() {
        App.getFirebaseAnalytics().logEvent("OtpSuccess", new Bundle());
    }

    /**
     * The label is put even when null. No user type or country is added, unlike the OTP events
     * below.
     */
    public static void logOtpFailure(String eventLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", eventLabel);
        App.getFirebaseAnalytics().logEvent("OtpFailure", bundle);
    }

    /**
     * The optional fields are added only when StringUtils2.isBlank says they are not blank, so a
     * missing value leaves its key out instead of sending an empty text. EventCategory,
     * EventLabel, PaymentMode and the country are always put.
     */
    public static void logOtpPaymentMode(String eventCategory, String eventLabel, String eventAction, String country, String userType, String otpVerification, String zeroOmission, String paymentMode) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        bundle.putString("EventLabel", eventLabel);
        if (!StringUtils2.isBlank(eventAction)) {
            bundle.putString("EventAction", eventAction);
        }
        if (!StringUtils2.isBlank(userType)) {
            bundle.putString("user_type", userType);
        }
        if (!StringUtils2.isBlank(otpVerification)) {
            bundle.putString("OTPVerification", otpVerification);
        }
        if (!StringUtils2.isBlank(zeroOmission)) {
            bundle.putString("ZeroOmission", zeroOmission);
        }
        bundle.putString("PaymentMode", paymentMode);
        // The country goes under the key "county". Anything that reads this event must use that
        // exact key.
        bundle.putString("county", country);
        App.getFirebaseAnalytics().logEvent("OTP", bundle);
    }

    /**
     * Has the same shape as logOtpPaymentMode but without PaymentMode. Both log the event name
     * OTP, so they share one event stream and differ only in whether PaymentMode is present.
     */
    public static void logOtpEvent(String eventCategory, String eventLabel, String eventAction, String country, String userType, String otpVerification, String zeroOmission) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        bundle.putString("EventLabel", eventLabel);
        if (!StringUtils2.isBlank(eventAction)) {
            bundle.putString("EventAction", eventAction);
        }
        if (!StringUtils2.isBlank(userType)) {
            bundle.putString("user_type", userType);
        }
        if (!StringUtils2.isBlank(otpVerification)) {
            bundle.putString("OTPVerification", otpVerification);
        }
        if (!StringUtils2.isBlank(zeroOmission)) {
            bundle.putString("ZeroOmission", zeroOmission);
        }
        bundle.putString("county", country);
        App.getFirebaseAnalytics().logEvent("OTP", bundle);
    }

    /**
     * Sends only the current defaultSignupMethod. Reassigning that field before this call changes
     * what is reported.
     */
    public static void logSignUpAttempt() {
        Bundle bundle = new Bundle();
        bundle.putString("Method", defaultSignupMethod);
        App.getFirebaseAnalytics().logEvent("Sign_Up_attempt", bundle);
    }

    public static void logSignUpSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("Method", defaultSignupMethod);
        App.getFirebaseAnalytics().logEvent("Sign_Up_Success", bundle);
    }

    /**
     * A label longer than 100 characters keeps only its first 100. For example, a 130-character
     * server message is sent as characters 0 to 99. A null or blank label skips the cut and is put
     * as it is.
     */
    public static void logSignUpFailure(String eventLabel) {
        if (!StringUtils2.isBlank(eventLabel) && eventLabel.length() > 100) {
            eventLabel = eventLabel.substring(0, 100);
        }
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", eventLabel);
        bundle.putString("Method", defaultSignupMethod);
        App.getFirebaseAnalytics().logEvent("Sign_Up_failure", bundle);
    }

    public static void logAddNewAddress() {
        App.getFirebaseAnalytics().logEvent("AddNewAddress", new Bundle());
    }

    /**
     * The caller supplies the category that describes how the logout happened.
     */
    public static void logUserLoggedOut(String eventCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        App.getFirebaseAnalytics().logEvent("UserLoggedOut", bundle);
    }

    /**
     * num is a boxed Integer so that null can mean "no rating": then EventAction is left out,
     * otherwise it is stored as an int. Previous_orderid is put even when it is null.
     */
    public static void logFeedback(Integer num, String feedback, String eventLabel, String orderStatus, String previousOrderId) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "Feedback");
        if (num != null) {
            bundle.putInt("EventAction", num.intValue());
        }
        if (!StringUtils2.isBlank(eventLabel)) {
            bundle.putString("EventLabel", eventLabel);
        }
        if (!StringUtils2.isBlank(orderStatus)) {
            bundle.putString("orderStatus", orderStatus);
        }
        if (!StringUtils2.isBlank(feedback)) {
            bundle.putString("Feedback", feedback);
        }
        bundle.putString("Previous_orderid", previousOrderId);
        App.getFirebaseAnalytics().logEvent("UserReviews", bundle);
    }

    /**
     * Uses the same UserReviews event name as logFeedback. Its fixed EventCategory "RateUs" and
     * the integer StarNo tell the two apart.
     */
    public static void logRateUs(String eventLabel, int stars, OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "RateUs");
        bundle.putInt("StarNo", stars);
        bundle.putString("EventLabel", eventLabel);
        // With an order, getSdmOrderRef is boxed into a Long and turned into text, so 1234 becomes
        // "1234". With no order, the empty string is used. Both branches pass through
        // String.valueOf(Object).
        bundle.putString("Previous_orderid", String.valueOf(orderInfo != null ? Long.valueOf(orderInfo.getSdmOrderRef()) : ""));
        App.getFirebaseAnalytics().logEvent("UserReviews", bundle);
    }

    public static void logTagLocation(String eventLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", eventLabel);
        App.getFirebaseAnalytics().logEvent("TagLocation", bundle);
    }

    /**
     * A storeDetails of 0 means there are no store details, and the key is left out. EventCategory
     * and EventAction are always put.
     */
    public static void logScanQr(String eventCategory, String eventLabel, String eventAction, int storeDetails, String deeplink) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        bundle.putString("EventAction", eventAction);
        if (!StringUtils2.isBlank(eventLabel)) {
            bundle.putString("EventLabel", eventLabel);
        }
        if (storeDetails != 0) {
            bundle.putInt("StoreDetails", storeDetails);
        }
        if (!StringUtils2.isBlank(deeplink)) {
            // A deeplink longer than 99 characters keeps only its first 99. For example, a
            // 150-character link is sent as characters 0 to 98.
            bundle.putString("Deeplink", deeplink.length() > 99 ? deeplink.substring(0, 99) : deeplink);
        }
        App.getFirebaseAnalytics().logEvent("ScanQR", bundle);
    }

    /**
     * Category and action are fixed. Only the default country and the typed search text vary.
     */
    public static void logChangeCountrySearch(String defaultCountry, String searchedContent) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "SearchLocationOutsideCountry");
        bundle.putString("EventAction", "SearchContent");
        bundle.putString("DefaultCountry", defaultCountry);
        bundle.putString("SearchedContent", searchedContent);
        App.getFirebaseAnalytics().logEvent("ChangeCountry", bundle);
    }

    /**
     * The four ViewAll_click methods differ only in their Section value. All of them report the
     * page as "Home Page".
     */
    public static void logContactLessViewAll() {
        Bundle bundle = new Bundle();
        bundle.putString("Section", "ContactLess");
        bundle.putString("Page", "Home Page");
        App.getFirebaseAnalytics().logEvent("ViewAll_click", bundle);
    }

    public static void logBestSellerViewAll() {
        Bundle bundle = new Bundle();
        bundle.putString("Section", "BestSeller");
        bundle.putString("Page", "Home Page");
        App.getFirebaseAnalytics().logEvent("ViewAll_click", bundle);
    }

    public static void logWhatsNewViewAll() {
        Bundle bundle = new Bundle();
        bundle.putString("Section", "WhatsNew");
        bundle.putString("Page", "Home Page");
        App.getFirebaseAnalytics().logEvent("ViewAll_click", bundle);
    }

    public static void logExploreMenuViewAll() {
        Bundle bundle = new Bundle();
        bundle.putString("Section", "ExploreMenu");
        bundle.putString("Page", "Home Page");
        App.getFirebaseAnalytics().logEvent("ViewAll_click", bundle);
    }

    /**
     * Both numbers arrive as text and are stored as strings, not as numeric parameters.
     */
    public static void logViewCartButtonClick(String str, String value, String productCount) {
        Bundle bundle = new Bundle();
        bundle.putString("NoOfProducts", productCount);
        bundle.putString("value", value);
        App.getFirebaseAnalytics().logEvent("View_cart_button_click", bundle);
    }

    public static void logFloatingCartIconView(String productCount) {
        Bundle bundle = new Bundle();
        bundle.putString("NoOfProducts", productCount);
        App.getFirebaseAnalytics().logEvent("Floating_cart_icon_view", bundle);
    }

    /**
     * Sends the same NoOfProducts key as the icon view event, so views and clicks can be compared
     * per cart size.
     */
    public static void logFloatingCartIconClick(String productCount) {
        Bundle bundle = new Bundle();
        bundle.putString("NoOfProducts", productCount);
        App.getFirebaseAnalytics().logEvent("Floating_cart_icon_click", bundle);
    }

    public static void logExploreMenuOnCartClick() {
        App.getFirebaseAnalytics().logEvent("ClickOnExploreMenuOnCart", new Bundle());
    }

    /**
     * This event name has a lowercase t. logOrderTrackClick uses "Order_Track" with a capital T,
     * which is a separate event name.
     */
    public static void logOrderTrack() {
        App.getFirebaseAnalytics().logEvent("Order_track", new Bundle());
    }

    /**
     * Carries the label and the order id. Its event name differs from logOrderTrack only in the
     * case of one letter.
     */
    public static void logOrderTrackClick(String eventLabel, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", eventLabel);
        bundle.putString("Order_id", orderId);
        App.getFirebaseAnalytics().logEvent("Order_Track", bundle);
    }

    /**
     * Logs the change, then sets the select_language user property through setLanguage, so from
     * then on the property reads "English".
     */
    public static void logChangeToEnglish() {
        App.getFirebaseAnalytics().logEvent("ChangingLanguageToEnglish", new Bundle());
        setLanguage("English");
    }

    /**
     * Works like logChangeToEnglish, but the user property becomes "Arabic".
     */
    public static void logChangeToArabic() {
        App.getFirebaseAnalytics().logEvent("ChangingLanguageToArabic", new Bundle());
        setLanguage("Arabic");
    }

    public static void logTrackOrderRefresh() {
        App.getFirebaseAnalytics().logEvent("TrackOrderPageRefresh", new Bundle());
    }

    /**
     * All three values are put as given, nulls included, under one fixed event name.
     */
    public static void logMarketingConsent(String eventCategory, String eventLabel, String eventAction) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        bundle.putString("EventAction", eventAction);
        bundle.putString("EventLabel", eventLabel);
        App.getFirebaseAnalytics().logEvent("marketing_consent_promotions", bundle);
    }

    /**
     * Uses capitalised keys (Selection, Page), while logNavBarClick uses lowercase keys for the
     * same idea. Reports must query each event with its own spelling.
     */
    public static void logCategoryMenuSelected(String selection) {
        Bundle bundle = new Bundle();
        bundle.putString("Selection", selection);
        bundle.putString("Page", "MenuListing");
        App.getFirebaseAnalytics().logEvent("Category_Menu", bundle);
    }

    /**
     * The page is fixed to MenuListing. The keys here are lowercase.
     */
    public static void logNavBarClick(String selection) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", selection);
        bundle.putString("page", "MenuListing");
        App.getFirebaseAnalytics().logEvent("NavBar_click", bundle);
    }

    public static void logDealsMenuOpened() {
        App.getFirebaseAnalytics().logEvent("DealsAndOffersInHomePageNavigationMenu", new Bundle());
    }

    public static void logFaqMenuOpened() {
        App.getFirebaseAnalytics().logEvent("FAQInHomePageNavigationMenu", new Bundle());
    }

    public static void logExploreMenuNavOpened() {
        App.getFirebaseAnalytics().logEvent("ExploreMenuInHomePageNavigationMenu", new Bundle());
    }

    public static void logOrderHistoryNavMenu() {
        App.getFirebaseAnalytics().logEvent("OrderHistoryInHomePageNavigationMenu", new Bundle());
    }

    /**
     * The values land under keys that do not match their parameter names: key1 goes to page_type
     * and screenName to order_type. key3 decides the rest. When key3 is blank, key2 is stored as
     * location_access. Otherwise key2 becomes searched_landmark and key3 selected_landmark.
     */
    public static void logLocationSelection(String eventName, String key1, String screenName,
                                            String key2, String key3) {

        Bundle bundle = new Bundle();

        bundle.putString("page_type", key1);
        bundle.putString("order_type", screenName);

        if (StringUtils2.isBlank(key3)) {
            bundle.putString("location_access", key2);
        } else {
            bundle.putString("searched_landmark", key2);
            bundle.putString("selected_landmark", key3);
        }

        // noOpTrack has an empty body, so this call leaves the bundle unchanged before it is
        // logged.
        noOpTrack(eventName, bundle);

        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    public static void logHomeNavMenuTap() {
        App.getFirebaseAnalytics().logEvent("TenHomePageNavigationMenu", new Bundle());
    }

    public static void logOpeningHomeNavMenu() {
        App.getFirebaseAnalytics().logEvent("OpeningHomePageNavigationMenu", new Bundle());
    }

    public static void logClosingHomeNavMenu() {
        App.getFirebaseAnalytics().logEvent("ClosingHomePageNavigationMenu", new Bundle());
    }

    public static void logHomeAddressChange() {
        App.getFirebaseAnalytics().logEvent("HomePageChangePurchaseAddress", new Bundle());
    }

    public static void logChangeStoreClick() {
        App.getFirebaseAnalytics().logEvent("ChangeButtonOnStoreLocator", new Bundle());
    }

    /**
     * EventAction is left out when null and cut to its first 100 characters when longer.
     * EventLabel is put even when null. logAppOpen shares the App_Indexing event and is told apart
     * by its category app_open.
     */
    public static void logAppRedirect(String eventAction, String eventLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "app_redirect");
        if (eventAction != null) {
            if (eventAction.length() > 100) {
                bundle.putString("EventAction", eventAction.substring(0, 100));
            } else {
                bundle.putString("EventAction", eventAction);
            }
        }
        bundle.putString("EventLabel", eventLabel);
        App.getFirebaseAnalytics().logEvent("App_Indexing", bundle);
    }

    /**
     * The label and add-ons are added only when not blank. The category is always put.
     */
    public static void logMakeItAMeal(String eventCategory, String eventLabel, String addOns) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        if (!StringUtils2.isBlank(eventLabel)) {
            bundle.putString("EventLabel", eventLabel);
        }
        if (!StringUtils2.isBlank(addOns)) {
            bundle.putString("Add_Ons", addOns);
        }
        App.getFirebaseAnalytics().logEvent("MakeItaMeal", bundle);
    }

    /**
     * The category is fixed. The caller's action and label describe the silent push that was
     * handled.
     */
    public static void logSilentPush(String eventAction, String eventLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "ClearInBackground");
        bundle.putString("EventAction", eventAction);
        bundle.putString("EventLabel", eventLabel);
        App.getFirebaseAnalytics().logEvent("SilentPushNotification", bundle);
    }

    /**
     * Both counters are fixed at 1 on every call, so totals come from summing events. This is the
     * activation event; logSnackBarSuccess records the success together with its discount.
     */
    public static void logSnackBarCoupon(String couponCode, String couponName, String currency, String message, String pageType, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon_code", couponCode);
        bundle.putString("coupon_name", couponName);
        bundle.putString("currency", currency);
        bundle.putInt("snackbar_success_count", 1);
        bundle.putInt("snackbar_activation_count", 1);
        bundle.putString("message", message);
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        noOpTrack("snack_bar", bundle);
        App.getFirebaseAnalytics().logEvent("snack_bar", bundle);
    }

    /**
     * The discount is stored as a double. Unlike the activation event, there is no activation
     * counter, only the success counter.
     */
    public static void logSnackBarSuccess(String couponCode, String couponName, String currency, String message, String pageType, String orderType, double discount) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon_code", couponCode);
        bundle.putString("coupon_name", couponName);
        bundle.putInt("snackbar_success_count", 1);
        bundle.putString("currency", currency);
        bundle.putDouble("discount", discount);
        bundle.putString("message", message);
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", pageType);
        noOpTrack("snack_bar_success", bundle);
        App.getFirebaseAnalytics().logEvent("snack_bar_success", bundle);
    }

    /**
     * pageType fills both switch_from and page_type, because the bar is tapped on the page being
     * left. switchTo names the destination.
     */
    public static void logBottomBarClick(String switchTo, String orderType, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("switch_from", pageType);
        bundle.putString("switch_to", switchTo);
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", pageType);
        noOpTrack("bottom_bar_click", bundle);
        App.getFirebaseAnalytics().logEvent("bottom_bar_click", bundle);
    }

    /**
     * A generic two-key event under the caller's name, reused for several order screens.
     */
    public static void logOrderScreenEvent(String eventName, String pageType, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * coupon_count is stored as an int so the number of coupons offered can be summed or averaged.
     */
    public static void logCouponData(int couponCount, String pageType, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putInt("coupon_count", couponCount);
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        noOpTrack("coupon_data", bundle);
        App.getFirebaseAnalytics().logEvent("coupon_data", bundle);
    }

    /**
     * Adds user_id and user_type to the caller's own Bundle, so the object passed in is changed.
     * screen_name is set only when not blank, and it replaces any screen_name the bundle already
     * had.
     */
    public static void logScreenEvent(String eventName, Bundle bundle, String screenName) {
        putUserDetails(bundle);
        if (!StringUtils2.isBlank(screenName)) {
            bundle.putString("screen_name", screenName);
        }
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    public static void logDeliveryToPickup() {
        App.getFirebaseAnalytics().logEvent("DeliveryToPickup", new Bundle());
    }

    public static void logPickupToDelivery() {
        App.getFirebaseAnalytics().logEvent("PickupToDelivery", new Bundle());
    }

    /**
     * Applies the same 100-character cut to EventAction as logAppRedirect and shares its
     * App_Indexing event, with category app_open instead of app_redirect.
     */
    public static void logAppOpen(String eventAction) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "app_open");
        if (eventAction != null) {
            if (eventAction.length() > 100) {
                bundle.putString("EventAction", eventAction.substring(0, 100));
            } else {
                bundle.putString("EventAction", eventAction);
            }
        }
        App.getFirebaseAnalytics().logEvent("App_Indexing", bundle);
    }

    /**
     * A guest flag of exactly 1 reports Guest, and any other value, 0 included, reports
     * Registered. putUserType, by contrast, also requires stored user info before it reports
     * Registered.
     */
    public static void logSelectCityForPickup() {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        App.getFirebaseAnalytics().logEvent("SelectCityForPickup", bundle);
    }

    public static void logStoreForPickupSelect() {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        App.getFirebaseAnalytics().logEvent("SelectStoreForPickup", bundle);
    }

    /**
     * errorName and apiName are each cut to 100 characters. PageType comes from the last screen
     * given to setCurrentScreen: "CartFragment", for example, becomes "CartPage". If
     * setCurrentScreen has never run, PageType is empty.
     */
    public static void logApiError(int errorCode, String errorName, String apiName) {
        Bundle bundle = new Bundle();
        if (!StringUtils2.isBlank(errorName) && errorName.length() > 100) {
            errorName = errorName.substring(0, 100);
        }
        if (!StringUtils2.isBlank(apiName) && apiName.length() > 100) {
            apiName = apiName.substring(0, 100);
        }
        bundle.putInt("ErrorCode", errorCode);
        bundle.putString("ErrorName", errorName);
        bundle.putString("ApiName", apiName);
        bundle.putString("PageType", toPageName(currentScreenName));
        App.getFirebaseAnalytics().logEvent("ApiError", bundle);
    }

    /**
     * The action and page are fixed. The three order-status events below share this shape and
     * differ in event name and, for order_served, the extra is_served flag.
     */
    public static void logOrderStatusRefresh(String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", "Click");
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", "OrderStatusPage");
        App.getFirebaseAnalytics().logEvent("order_status_page_refresh", bundle);
    }

    public static void logCallStore(String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", "Click");
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", "OrderStatusPage");
        App.getFirebaseAnalytics().logEvent("call_store", bundle);
    }

    public static void logOrderServed(String isServed, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", "Click");
        bundle.putString("is_served", isServed);
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", "OrderStatusPage");
        App.getFirebaseAnalytics().logEvent("order_served", bundle);
    }

    /**
     * position is the zero- or one-based slot as the caller counts it. It is stored as an int next
     * to the selection.
     */
    public static void logContentSelect(String selection, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", selection);
        bundle.putInt("position", position);
        bundle.putString("Page", "Home Page");
        App.getFirebaseAnalytics().logEvent("select_content", bundle);
    }

    /**
     * Only the tapped position is sent. The menu item itself is not identified.
     */
    public static void logExploreMenuItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        App.getFirebaseAnalytics().logEvent("ClickOnMenusInExploreMenu", bundle);
    }

    /**
     * Delegates with null title and message, which are then put as null values rather than left
     * out.
     */
    public static void logPopUpView(String screenName) {
        logPopUpView(screenName, null, null);
    }

    /**
     * The single pageType fills both page_type and screen_name, matching logPopUpSelectCta so that
     * views and CTA taps share their keys.
     */
    public static void logPopUpView(String pageType, String popUpTitle, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("screen_name", pageType);
        bundle.putString("pop_up_title", popUpTitle);
        bundle.putString("message", message);
        App.getFirebaseAnalytics().logEvent("pop_up_view", bundle);
    }

    /**
     * Has the same keys as logPopUpView plus selected_cta, so click-through can be computed per
     * pop-up title.
     */
    public static void logPopUpSelectCta(String pageType, String selectedCta, String popUpTitle, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("screen_name", pageType);
        bundle.putString("selected_cta", selectedCta);
        bundle.putString("pop_up_title", popUpTitle);
        bundle.putString("message", message);
        App.getFirebaseAnalytics().logEvent("pop_up_select_cta", bundle);
    }

    public static void logCreativeClick(String itemId, String itemName, String creativeSlot, String creativeName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("creative_name", creativeName);
        bundle.putString("creative_slot", creativeSlot);
        ArrayList arrayList = new ArrayList();
        arrayList.add(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("items", arrayList);
        bundle2.putString("content_type", "");
        bundle2.putString("item_id", itemId);
    }

    /**
     * The media's sequence number serves as both creative_slot and promotion_id, and its URL as
     * creative_name. medium must not be null, because its getters are called directly.
     */
    public static void logPromotionSelect(Medium medium, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("creative_slot", String.valueOf(medium.getSequence()));
        bundle.putString("creative_name", medium.getMediaUrl());
        bundle.putString("promotion_name", medium.getTitle());
        bundle.putString("promotion_id", String.valueOf(medium.getSequence()));
        bundle.putString("page_type", "HomePage");
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle.putInt("position", position);
        App.getFirebaseAnalytics().logEvent("select_promotion", bundle);
    }

    public static void noOpInit() {
    }

    public static void noOpRefresh() {
    }

    public static void noOpLog(String str, String str2, String str3) {
    }

    /**
     * The coupon code is read from stored preferences, not passed in, so it reflects whatever code
     * was last saved.
     */
    public static void logCouponApplyFromCart() {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle.putString("CouponCode", PrefManager.getInstance().getCouponCode());
        App.getFirebaseAnalytics().logEvent("ClickOnCouponApplyFromCart", bundle);
    }

    /**
     * Records the code the caller reports as accepted, together with the derived user type.
     */
    public static void logCouponSuccess(String couponCode) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", couponCode);
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        App.getFirebaseAnalytics().logEvent("CouponSuccess", bundle);
    }

    /**
     * Deal fields are added only when there is a deal. The same AppUtils.getPromotionError text
     * for the deal's error code fills both not_applicability_reason and coupon_segment. position,
     * page_type and order_type are always put.
     */
    public static void logCouponApply(String couponCode, String pageType, Deal deal, String orderType, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", couponCode);
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        if (deal != null) {
            bundle.putString("coupon_name", deal.getRuleName());
            bundle.putString("is_coupon_applicabile", deal.isValidCoupon() ? "True" : "False");
            bundle.putString("not_applicability_reason", AppUtils.getPromotionError(deal.getCouponErrorCode()));
            bundle.putString("coupon_segment", AppUtils.getPromotionError(deal.getCouponErrorCode()));
        }
        bundle.putInt("position", position);
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        noOpTrack("ClickOnCouponApply", bundle);
        App.getFirebaseAnalytics().logEvent("ClickOnCouponApply", bundle);
    }

    /**
     * Started and paused use one event name, Video_click, and differ only in the Action value.
     */
    public static void logVideoStarted() {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Started");
        App.getFirebaseAnalytics().logEvent("Video_click", bundle);
    }

    public static void logVideoPaused() {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Paused");
        App.getFirebaseAnalytics().logEvent("Video_click", bundle);
    }

    public static void logViewSavedCard() {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "\u2013ViewSavedCardFromProfile");
        bundle.putString("EventAction", "Click");
        App.getFirebaseAnalytics().logEvent("ViewSavedCard", bundle);
    }

    /**
     * Has a fixed category and no other parameters beyond the event name.
     */
    public static void logTaxationClick() {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "Taxation");
        App.getFirebaseAnalytics().logEvent("TaxationClick", bundle);
    }

    /**
     * Records the payment method chosen at checkout, with where the cart came from and whether a
     * preferred mode is set.
     */
    public static void logPaymentMethodSelect(String str, boolean z, PaymentOption paymentOption, String str2, int i, int i2) {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", str);
        // First choice of category: AddPaymentMethod when no one-time payment is recorded or there
        // is no payment option. Otherwise it is SavedPaymentMethod when i2 is the id of the first
        // default method (see isDefaultMethod), and UpdatePaymentPreference when it is not.
        bundle.putString("EventCategory", (!PrefManager.getInstance().isOneTimePaymentDone() || paymentOption == null) ? "AddPaymentMethod" : isDefaultMethod(paymentOption.getAvailableMethods(), i2) ? "SavedPaymentMethod" : "UpdatePaymentPreference");
        // When a card token is given and the option lists cards, the category above is replaced.
        // It becomes SavedPaymentMethod if some card's token matches, ignoring case, and
        // UpdatePaymentPreference if none does.
        if (!StringUtils2.isBlank(str2) && paymentOption != null && paymentOption.getUserCards() != null) {
            boolean z2 = false;
            Iterator<SavedCard> it = paymentOption.getUserCards().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SavedCard next = it.next();
                // The first matching card also sets EventLabel to its brand, and the loop stops
                // there. For example, token "abc" against cards [x, ABC] uses the second card's
                // brand.
                if (next.getToken().equalsIgnoreCase(str2)) {
                    bundle.putString("EventLabel", next.getBrand());
                    z2 = true;
                    break;
                }
            }
            bundle.putString("EventCategory", z2 ? "SavedPaymentMethod" : "UpdatePaymentPreference");
        }
        bundle.putString("Origin", "Cart_Origin");
        // cartOriginLabel maps i: 1 to ZeroClickOrder, 2 to ReorderOnOrderListing, 3 to Reorder
        // and anything else to Menu.
        bundle.putString("Cart_Origin", cartOriginLabel(i));
        // z reports whether the user set this method as preferred: true gives Set, false gives
        // NotSet.
        bundle.putString("preferred_mode", z ? "Set" : "NotSet");
        App.getFirebaseAnalytics().logEvent("PaymentMethod", bundle);
    }

    /**
     * Shares the PaymentMethod event name with the selection events and is told apart by category
     * DeleteSavedCard. savedCard must not be null.
     */
    public static void logDeleteSavedCard(SavedCard savedCard) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "DeleteSavedCard");
        // Each value is a prefix plus the card field. A type of "credit", for example, gives
        // "CardType:credit".
        bundle.putString("EventAction", String.format("%s:%s", "CardType", savedCard.getType()));
        bundle.putString("EventLabel", String.format("%s:%s", "paymentNetworkProcessor", savedCard.getBrand()));
        bundle.putString("CardStatus", cardExpiryStatus(savedCard));
        App.getFirebaseAnalytics().logEvent("PaymentMethod", bundle);
    }

    /**
     * Compares the card's expiry with the device clock. A year before the current year is Expired.
     * In the current year, a month before the current month is also Expired; Calendar months start
     * at 0, hence the +1. Everything else, including the current month, is NotExpired. For
     * example, with the clock in month 6 of year Y, a card ending 5/Y is Expired and 6/Y is
     * NotExpired.
     */
    public static String cardExpiryStatus(SavedCard savedCard) {
        // A missing card, year or month, or an empty one, returns an empty status instead of a
        // guess. Text that is not a number makes Integer.parseInt throw NumberFormatException.
        if (savedCard != null && savedCard.getExpiryYear() != null && savedCard.getExpiryMonth() != null
                && savedCard.getExpiryYear().length() > 0 && savedCard.getExpiryMonth().length() > 0) {
            int expiryYear = Integer.parseInt(savedCard.getExpiryYear());
            int expiryMonth = Integer.parseInt(savedCard.getExpiryMonth());
            if (expiryYear < Calendar.getInstance().get(Calendar.YEAR)) {
                return "Expired";
            }
            if (expiryMonth < Calendar.getInstance().get(Calendar.MONTH) + 1 && expiryYear == Calendar.getInstance().get(Calendar.YEAR)) {
                return "Expired";
            }
            return "NotExpired";
        }
        return "";
    }

    /**
     * The price difference is stored as a float so upgrades can be summed by amount.
     */
    public static void logUpgradeProceed(String selectedItem, String selectedItemType, float upgradeAmountDifference) {
        Bundle bundle = new Bundle();
        bundle.putString("select_item", selectedItem);
        bundle.putString("selected_item_type", selectedItemType);
        bundle.putFloat("upgrade_Amount_diff", upgradeAmountDifference);
        noOpTrack("proceed_upgrades", bundle);
        App.getFirebaseAnalytics().logEvent("proceed_upgrades", bundle);
    }

    /**
     * drawerOpened and itemName are stored as text, and the price as a float under the key
     * "price".
     */
    public static void logUpsellDrawer(String drawerOpened, String itemName, float price) {
        Bundle bundle = new Bundle();
        bundle.putString("draweropened", drawerOpened);
        bundle.putString("itemname", itemName);
        bundle.putFloat("price", price);
        noOpTrack("upsell_drawer", bundle);
        App.getFirebaseAnalytics().logEvent("upsell_drawer", bundle);
    }

    /**
     * Logs the tap on a store icon on the map. Store fields are added only when a store is given.
     */
    public static void logStoreIconClick(String orderType, Store store) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventAction", "ClickedOnStoreIcon");
        bundle.putString("EventLabel", "StoreIcon");
        bundle.putString("order_type", orderType);
        if (store != null) {
            bundle.putString("store_name", store.getLocalizedName());
            bundle.putInt("store_id", store.getStoreId());
            // parseDistance returns -1 for a blank distance, and that value is the signal to leave
            // distance out. Otherwise the text is divided by 1000: "2500", for example, becomes
            // 2.5.
            double parseDistance = parseDistance(store.getDistance()).doubleValue();
            if (parseDistance != -1.0d) {
                bundle.putDouble("distance", parseDistance);
            }
        }
        logMapEvent("MapBasedPickup", bundle);
    }

    /**
     * Fixed action and label. Only the order type varies, and the event goes out as MapBasedPickup
     * through logMapEvent.
     */
    public static void logLocationNotAllowedPopup(String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventAction", "ViewSelectLandmarkNearyouPopup");
        bundle.putString("EventLabel", "LocationNotAllowed");
        bundle.putString("order_type", orderType);
        logMapEvent("MapBasedPickup", bundle);
    }

    /**
     * The caller's action describes the step of the landmark search. The label is fixed to
     * SearchLandmark.
     */
    public static void logLandmarkSearch(String orderType, String eventAction) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventLabel", "SearchLandmark");
        bundle.putString("EventAction", eventAction);
        bundle.putString("order_type", orderType);
        logMapEvent("MapBasedPickup", bundle);
    }

    /**
     * The closed, all-closed, offline and mode-unavailable pop-ups all use category MapView and
     * action ClickedOnStoreIcon. Only EventLabel tells them apart, and each is sent as
     * MapBasedPickup.
     */
    public static void logAllStoresClosedPopup(String orderType, Store store) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventAction", "ClickedOnStoreIcon");
        bundle.putString("order_type", orderType);
        bundle.putString("EventLabel", "StoreIconAllStoreClosedPopup");
        if (store != null) {
            bundle.putString("store_name", store.getLocalizedName());
            bundle.putInt("store_id", store.getStoreId());
        }
        logMapEvent("MapBasedPickup", bundle);
    }

    public static void logStoreClosedPopup(String orderType, Store store) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventAction", "ClickedOnStoreIcon");
        bundle.putString("order_type", orderType);
        bundle.putString("EventLabel", "StoreIconStoreClosedPopup");
        if (store != null) {
            bundle.putString("store_name", store.getLocalizedName());
            bundle.putInt("store_id", store.getStoreId());
        }
        logMapEvent("MapBasedPickup", bundle);
    }

    public static void logStoreOfflinePopup(String orderType, Store store) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventAction", "ClickedOnStoreIcon");
        bundle.putString("order_type", orderType);
        bundle.putString("EventLabel", "StoreIconStoreOfflinePopup");
        if (store != null) {
            bundle.putString("store_name", store.getLocalizedName());
            bundle.putInt("store_id", store.getStoreId());
        }
        logMapEvent("MapBasedPickup", bundle);
    }

    public static void logOrderModeUnavailablePopup(String orderType, Store store) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventAction", "ClickedOnStoreIcon");
        bundle.putString("order_type", orderType);
        bundle.putString("EventLabel", "StoreIconOrderModeNotAvailablePopup");
        if (store != null) {
            bundle.putString("store_name", store.getLocalizedName());
            bundle.putInt("store_id", store.getStoreId());
        }
        logMapEvent("MapBasedPickup", bundle);
    }

    /**
     * Fires when the map view opens. Store fields and distance follow the same rules as
     * logStoreIconClick.
     */
    public static void logMapViewed(String orderType, Store store) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventAction", "ViewMapView");
        bundle.putString("order_type", orderType);
        if (store != null) {
            bundle.putString("store_name", store.getLocalizedName());
            bundle.putInt("store_id", store.getStoreId());
            // Only store status type 2 reports "yes". Every other status value reports "no".
            bundle.putString("isStoreOpen", store.getStoreStatusType() == 2 ? "yes" : "no");

            double parseDistance = parseDistance(store.getDistance()).doubleValue();
            if (parseDistance != -1.0d) {
                bundle.putDouble("distance", parseDistance);
            }
        }
        logMapEvent("MapBasedPickup", bundle);
    }

    /**
     * The list-view events use category ListView, but they are still sent under the MapBasedPickup
     * event name.
     */
    public static void logListViewClick(String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "ListView");
        bundle.putString("EventAction", "ViewListView");
        bundle.putString("order_type", orderType);
        logMapEvent("MapBasedPickup", bundle);
    }

    public static void logListViewMapClick(String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "ListView");
        bundle.putString("EventAction", "ClickedOnMapView");
        bundle.putString("order_type", orderType);
        logMapEvent("MapBasedPickup", bundle);
    }

    /**
     * The action is fixed to Clicked. The caller's label names what on the map was clicked.
     */
    public static void logMapClick(String orderType, String eventLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventLabel", eventLabel);
        bundle.putString("EventAction", "Clicked");
        bundle.putString("order_type", orderType);
        logMapEvent("MapBasedPickup", bundle);
    }

    /**
     * The most general map helper: category MapView, with the caller choosing both the action and
     * the label.
     */
    public static void logMapAction(String orderType, String eventAction, String eventLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventLabel", eventLabel);
        bundle.putString("EventAction", eventAction);
        bundle.putString("order_type", orderType);
        logMapEvent("MapBasedPickup", bundle);
    }

    /**
     * The label is fixed to StoreSelection. The caller's action says how the store was chosen.
     */
    public static void logMapStoreSelection(String orderType, String eventAction) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "MapView");
        bundle.putString("EventAction", eventAction);
        bundle.putString("EventLabel", "StoreSelection");
        bundle.putString("order_type", orderType);
        logMapEvent("MapBasedPickup", bundle);
    }

    public static void logMoveMapToSelectLocation() {
        App.getFirebaseAnalytics().logEvent("MoveMapToSelectLocation", new Bundle());
    }

    public static void logConfirmLocationSuccess() {
        App.getFirebaseAnalytics().logEvent("ConfirmLocationSuccess", new Bundle());
    }

    /**
     * The label carries the reason the location could not be confirmed.
     */
    public static void logConfirmLocationFailure(String eventLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", eventLabel);
        App.getFirebaseAnalytics().logEvent("ConfirmLocationFailure", bundle);
    }

    public static void logProductSearchIcon() {
        App.getFirebaseAnalytics().logEvent("ProductSearchIcon", new Bundle());
    }

    /**
     * noOfResults arrives as text and is stored as a string next to the search term.
     */
    public static void logProductSearch(String key, String noOfResults) {
        Bundle bundle = new Bundle();
        bundle.putString("search_term", key);
        bundle.putString("no_of_results", noOfResults);
        App.getFirebaseAnalytics().logEvent("ProductSearch", bundle);
    }

    /**
     * Uses snake_case keys (event_action, event_category) where most events here use EventAction
     * and EventCategory. The page is fixed to NonDeliveryCheckoutPopUp.
     */
    public static void logNonDeliveryPopup(String eventAction, String serviceType, String eventCategory, String isRange, String deliveryTime, int storeId, String orderType, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("event_action", eventAction);
        bundle.putString("service_type", serviceType);
        bundle.putString("event_category", eventCategory);
        bundle.putString("is_range", isRange);
        bundle.putString("delivery_time", deliveryTime);
        bundle.putInt("store_id", storeId);
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", "NonDeliveryCheckoutPopUp");
        bundle.putString("message", message);
        App.getFirebaseAnalytics().logEvent("checkout_non_delivery_popup", bundle);
    }

    /**
     * The three thirty-minute events share message, order_type and page_type, and the
     * store-selection one also adds Store_ID and store_name.
     */
    public static void logThirtyMinTag(String message, String orderType, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", pageType);
        App.getFirebaseAnalytics().logEvent("thirty_min_delivery_tag", bundle);
    }

    /**
     * The store id arrives as text and goes under Store_ID with capitals, unlike the store_id int
     * key used elsewhere.
     */
    public static void logThirtyMinStoreSelection(String eventAction, String message, String orderType, String storeId, String storeName, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", eventAction);
        bundle.putString("message", message);
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", pageType);
        bundle.putString("Store_ID", storeId);
        bundle.putString("store_name", storeName);
        App.getFirebaseAnalytics().logEvent("thirty_min_delivery_store_selection", bundle);
    }

    public static void logThirtyMinPopupView(String eventAction, String message, String orderType, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", eventAction);
        bundle.putString("message", message);
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", pageType);
        App.getFirebaseAnalytics().logEvent("thirty_min_delivery_popup_view", bundle);
    }

    /**
     * i == 1 means a pickup order, reported as "Pickup (CarHop)" when z is set and "Pickup
     * (FromStore)" otherwise. Any other i reports Delivery.
     */
    public static void logMinimumOrderValue(float f, int i, float f2, boolean z) {
        String str;
        Bundle bundle = new Bundle();
        if (i == 1) {
            str = "Pickup (FromStore)";
            if (z) {
                str = "Pickup (CarHop)";
            }
        } else {
            str = "Delivery";
        }
        bundle.putString("EventCategory", str);
        // The cart total is folded into the action text: 45.5, for example, gives
        // "CartTotal:45.5". f2 goes as a float EventLabel.
        bundle.putString("EventAction", "CartTotal:" + f);
        bundle.putFloat("EventLabel", f2);
        App.getFirebaseAnalytics().logEvent("MinimumOrderValue", bundle);
    }

    public static void logNutritionMenuOpened() {
        App.getFirebaseAnalytics().logEvent("NutritionInformationNavigationMenu", new Bundle());
    }

    /**
     * Passes empty CTA and title, which logPopUpEvent leaves out whenever StringUtils2.isBlank
     * reports them blank.
     */
    public static void logSimplePopUp(String str, String str2, String str3) {
        logPopUpEvent(str, str2, str3, "", "");
    }

    /**
     * A generic store-selection event under the caller's name. store_id is stored as an int.
     */
    public static void logStoreSelectionEvent(String eventName, String pageType, String orderType, int storeId, String storeName) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        bundle.putInt("store_id", storeId);
        bundle.putString("store_name", storeName);
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * Records a move from one store to another. Both ids are stored as ints under
     * switch_storeid_from and switch_storeid_to.
     */
    public static void logStoreSwitch(String eventName, String pageType, String orderMode, String mode, int storeIdFrom, int storeIdTo) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_mode", orderMode);
        bundle.putString("mode", mode);
        bundle.putInt("switch_storeid_from", storeIdFrom);
        bundle.putInt("switch_storeid_to", storeIdTo);
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * The label is fixed to ChangeOrderMode. The caller's category says where the order mode was
     * changed.
     */
    public static void logOrderModeChange(String orderType, String eventCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        bundle.putString("EventLabel", "ChangeOrderMode");
        bundle.putString("order_type", orderType);
        logMapEvent("MapBasedPickup", bundle);
    }

    /**
     * Uses camelCase keys switchFrom and switchTo, unlike the switch_from and switch_to used by
     * the toggle events.
     */
    public static void logOrderModeSwitch(String switchFrom, String switchTo) {
        Bundle bundle = new Bundle();
        bundle.putString("switchFrom", switchFrom);
        bundle.putString("switchTo", switchTo);
        App.getFirebaseAnalytics().logEvent("order_mode_switch", bundle);
    }

    /**
     * Logs an attempt to select a store for an area. Store fields are added only when a store is
     * given.
     */
    public static void logStoreSelectionAttempt(String area, Store store, String selectionMethod, String preSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("Area", area);
        if (store != null) {
            bundle.putString("store_id", String.valueOf(store.getStoreId()));
            // Uses the store's English name, while the map events use getLocalizedName.
            bundle.putString("store_name", store.getNameEn());
            bundle.putString("city_id", String.valueOf(store.getCityId()));
        }
        putUserType(bundle);
        bundle.putString("selection_method", selectionMethod);
        bundle.putString("pre_selected", preSelected);
        // selectionMethod is sent twice, under selection_method and SelectionMethod, so reports
        // built on either key keep working.
        bundle.putString("SelectionMethod", selectionMethod);
        App.getFirebaseAnalytics().logEvent("store_selection_attempt", bundle);
    }

    /**
     * The event name comes from the caller. preSelected goes under the camelCase key preSelected,
     * unlike the pre_selected boolean used by putPreSelected.
     */
    public static void logAreaSelection(String area, String str2, String eventName, String selectionMethod, String preSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("Area", area);
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle.putString("preSelected", preSelected);
        bundle.putString("SelectionMethod", selectionMethod);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * Every argument is put as given. The three ids are stored as ints under area_id, city_id and
     * store_id.
     */
    public static void logStoreDetails(String eventName, String pageType, String orderType, String storeName, int areaId, int storeId, int cityId, String countryName, String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        bundle.putString("store_name", storeName);
        bundle.putInt("area_id", areaId);
        bundle.putInt("city_id", cityId);
        bundle.putString("country_name", countryName);
        bundle.putString("mode", mode);
        bundle.putInt("store_id", storeId);
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * preSelected is unboxed, so a null Boolean throws NullPointerException. user_type comes from
     * userTypeLabel, which needs both stored user info and guest flag 0 to report Registered.
     */
    public static void logStoreSelected(String eventName, String selectionMethod, String selectedOrderType, int areaId, int storeId, int drivingDistance, String extraDetails, String storeName, Boolean preSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("selection_method", selectionMethod);
        bundle.putString("selected_order_type", selectedOrderType);
        bundle.putInt("area_id", areaId);
        bundle.putInt("store_id", storeId);
        bundle.putInt("store_id", storeId);
        bundle.putInt("driving_distance", drivingDistance);
        bundle.putString("user_type", userTypeLabel());
        bundle.putString("extra_details", extraDetails);
        bundle.putString("store_name", storeName);
        bundle.putBoolean("pre_selected", preSelected.booleanValue());
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * Logs a failed store change from the saved location to the target store.
     */
    public static void logStoreSelectionFailure(Store store, SavedAddress savedAddress, String selectionMethod, FailureResponse failureResponse) {
        Bundle bundle = new Bundle();
        // The "from" side prefers the saved address's store and falls back to its address, which
        // has no name. The "to" side comes from store.
        if (savedAddress != null && savedAddress.getStore() != null) {
            bundle.putString("store_id_from", String.valueOf(savedAddress.getStore().getStoreId()));
            bundle.putString("store_name_from", String.valueOf(savedAddress.getStore().getNameEn()));
            bundle.putString("city_id", String.valueOf(savedAddress.getStore().getCityId()));
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            bundle.putString("store_id_from", String.valueOf(savedAddress.getAddress().getStoreId()));
            bundle.putString("city_id", String.valueOf(savedAddress.getAddress().getCityId()));
        }
        // city_id may be written twice, and the target store's value wins. For example, a saved
        // store in city 3 and a target in city 7 log city_id "7".
        if (store != null) {
            bundle.putString("store_id_to", String.valueOf(store.getStoreId()));
            bundle.putString("store_name_to", String.valueOf(store.getNameEn()));
            bundle.putString("city_id", String.valueOf(store.getCityId()));
        }
        putUserType(bundle);
        // pre_selected is true whenever there is a saved address, whichever branch filled the
        // "from" side.
        putPreSelected(bundle, savedAddress != null);
        bundle.putString("selection_method", selectionMethod);
        if (failureResponse != null) {
            // A code of 0 is treated as "no code" and left out. A blank message is also left out.
            if (failureResponse.getCode() != 0) {
                bundle.putString("error_code", String.valueOf(failureResponse.getCode()));
            }
            if (!StringUtils2.isBlank(failureResponse.getMessage())) {
                bundle.putString("error_message", failureResponse.getMessage());
            }
        }
        App.getFirebaseAnalytics().logEvent("Store_selection_failure", bundle);
    }

    /**
     * Has the same from, to, user type and pre_selected rules as the failure event, but no error
     * fields.
     */
    public static void logStoreSelectionSuccess(Store store, SavedAddress savedAddress, String selectionMethod) {
        Bundle bundle = new Bundle();
        if (savedAddress != null && savedAddress.getStore() != null) {
            bundle.putString("store_id_from", String.valueOf(savedAddress.getStore().getStoreId()));
            bundle.putString("store_name_from", String.valueOf(savedAddress.getStore().getNameEn()));
            bundle.putString("city_id", String.valueOf(savedAddress.getStore().getCityId()));
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            bundle.putString("store_id_from", String.valueOf(savedAddress.getAddress().getStoreId()));
            bundle.putString("city_id", String.valueOf(savedAddress.getAddress().getCityId()));
        }
        if (store != null) {
            bundle.putString("store_id_to", String.valueOf(store.getStoreId()));
            bundle.putString("store_name_to", String.valueOf(store.getNameEn()));
            bundle.putString("city_id", String.valueOf(store.getCityId()));
        }
        putUserType(bundle);
        putPreSelected(bundle, savedAddress != null);
        bundle.putString("selection_method", selectionMethod);
        App.getFirebaseAnalytics().logEvent("store_selection_success", bundle);
    }

    /**
     * Built entirely from the put helpers. With a null saved address, only pre_selected=false is
     * set, because each helper checks for null first.
     */
    public static void logPreselectedOrderMode(SavedAddress savedAddress) {
        Bundle bundle = new Bundle();
        putOrderType(bundle, savedAddress);
        putStoreDetails(bundle, savedAddress);
        putAreaId(bundle, savedAddress);
        putPreSelected(bundle, savedAddress != null);
        App.getFirebaseAnalytics().logEvent("preselected_order_mode", bundle);
    }

    /**
     * Each lightning-pay event passes its bundle through noOpTrack first and then logs it under a
     * fixed name.
     */
    public static void logLightningPayDrawerView(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        noOpTrack("lightning_pay_drawer_view", bundle);
        App.getFirebaseAnalytics().logEvent("lightning_pay_drawer_view", bundle);
    }

    public static void logLightningPayDrawerClick(String pageType, String selectedCta) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("selected_cta", selectedCta);
        noOpTrack("lightning_pay_drawer_Click", bundle);
        App.getFirebaseAnalytics().logEvent("lightning_pay_drawer_Click", bundle);
    }

    /**
     * action and selected_item describe what happened in the timer pop-up.
     */
    public static void logLightningPayTimer(String action, String selectedItem) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("selected_item", selectedItem);
        noOpTrack("lightning_pay_timer_popup", bundle);
        App.getFirebaseAnalytics().logEvent("lightning_pay_timer_popup", bundle);
    }

    /**
     * bool is unboxed, so null throws. true logs switch_from Disable and switch_to Enable; false
     * logs the reverse.
     */
    public static void logLightningPayToggle(Boolean bool, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("switch_from", bool.booleanValue() ? "Disable" : "Enable");
        bundle.putString("switch_to", !bool.booleanValue() ? "Disable" : "Enable");
        noOpTrack("lightning_pay_toggle", bundle);
        App.getFirebaseAnalytics().logEvent("lightning_pay_toggle", bundle);
    }

    /**
     * i == 1 logs unchecked to checked, and any other value logs checked to unchecked.
     */
    public static void logGoGreenToggle(int i, String pageType, String selectionItem) {
        Bundle bundle = new Bundle();
        if (i == 1) {
            bundle.putString("switch_from", "unchecked");
            bundle.putString("switch_to", "checked");
        } else {
            bundle.putString("switch_from", "checked");
            bundle.putString("switch_to", "unchecked");
        }
        bundle.putString("page_type", pageType);
        bundle.putString("selection_item", selectionItem);
        App.getFirebaseAnalytics().logEvent("go_green", bundle);
    }

    /**
     * page_type and order_type are always put. The CTA, title and message are added only when not
     * blank. The message key here is pop_up_message, where other pop-up events use message.
     */
    public static void logPopUpSelection(String eventName, String popUpTitle, String pageType, String popUpMessage, String orderType, String selectedCta) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        if (!StringUtils2.isBlank(selectedCta)) {
            bundle.putString("selected_cta", selectedCta);
        }
        if (!StringUtils2.isBlank(popUpTitle)) {
            bundle.putString("pop_up_title", popUpTitle);
        }
        if (!StringUtils2.isBlank(popUpMessage)) {
            bundle.putString("pop_up_message", popUpMessage);
        }
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * Like logPopUpSelection but without a message. Blank CTA and title are left out.
     */
    public static void logPopUpEvent(String eventName, String pageType, String orderType, String selectedCta, String popUpTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        if (!StringUtils2.isBlank(selectedCta)) {
            bundle.putString("selected_cta", selectedCta);
        }
        if (!StringUtils2.isBlank(popUpTitle)) {
            bundle.putString("pop_up_title", popUpTitle);
        }
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * The drawer title goes under title_of_the_drawer. All values are put as given.
     */
    public static void logDrawerEvent(String eventName, String pageType, String orderType, String drawerTitle, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        bundle.putString("title_of_the_drawer", drawerTitle);
        bundle.putString("message", message);
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * Records the order mode before and after a choice, plus what was available, so switches can
     * be counted per starting mode.
     */
    public static void logOrderModeSelection(String eventName, String pageType, String availableOrderMode, String previousOrderMode, String selectedOrderMode, String method, String selectedCta) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("method", method);
        bundle.putString("selected_cta", selectedCta);
        bundle.putString("available_order_mode", availableOrderMode);
        bundle.putString("previous_order_mode", previousOrderMode);
        bundle.putString("selected_order_mode", selectedOrderMode);
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * Unlike logOrderModeSelection, there is no selected mode: this records an action taken while
     * a previous mode was set.
     */
    public static void logOrderModeAction(String eventName, String pageType, String orderType, String action, String availableOrderMode, String previousOrderMode) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        bundle.putString("action", action);
        bundle.putString("available_order_mode", availableOrderMode);
        bundle.putString("previous_order_mode", previousOrderMode);
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * Checks for null or empty length instead of StringUtils2.isBlank, so a string of spaces is
     * still sent. The category is always put.
     */
    public static void logCountryDetection(String eventName, String eventCategory, String eventAction, String defaultCountry, String detectedCountry) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        if (eventAction != null && eventAction.length() > 0) {
            bundle.putString("EventAction", eventAction);
        }
        if (defaultCountry != null && defaultCountry.length() > 0) {
            bundle.putString("DefaultCountry", defaultCountry);
        }
        if (detectedCountry != null && detectedCountry.length() > 0) {
            bundle.putString("DetectedCountry", detectedCountry);
        }
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * The default country is sent twice, as DefaultCountry and switchFrom, next to switchTo for
     * the detected country.
     */
    public static void logChangeCountryGuide(String defaultCountry, String detectedCountry, String label) {

        Bundle bundle = new Bundle();

        bundle.putString("EventCategory", "GuidetoChangeCountry");
        bundle.putString("EventAction", "MapLocationOutsideCountry");

        bundle.putString("DefaultCountry", defaultCountry);
        bundle.putString("switchFrom", defaultCountry);
        bundle.putString("switchTo", detectedCountry);
        bundle.putString("EventLabel", label);

        App.getFirebaseAnalytics().logEvent("ChangeCountry", bundle);
    }

    /**
     * Sets a user property, not an event, so the chosen country stays attached to the user.
     */
    public static void setCountry(String country) {
        App.getFirebaseAnalytics().setUserProperty("select_country", country);
    }

    /**
     * Shares the SelectCityForPickup event with logSelectCityForPickup but adds city_name.
     */
    public static void logCitySelected(String cityName) {
        Bundle bundle = new Bundle();
        bundle.putString("city_name", cityName);
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        App.getFirebaseAnalytics().logEvent("SelectCityForPickup", bundle);
    }

    public static void logGoogleSignIn(String str) {
        logLoginFailure(str, "", "Google");
    }

    /**
     * Reuses the login-attempt event with method Google, so sign-ups through that button are
     * counted as login attempts.
     */
    public static void logGoogleSignUp() {
        logLoginAttempt("Google");
    }

    public static void logFacebookLogin() {
        logLoginAttempt("Facebook");
    }

    /**
     * Sets the analytics user id, refreshes the user_type property, and then stores the same id
     * under the user properties user_id and externalDeviceId.
     */
    public static void setUserIdentity(String userId) {
        App.getFirebaseAnalytics().setUserId(userId);
        setUserTypeProperty();
        App.getFirebaseAnalytics().setUserProperty("user_id", userId);
        App.getFirebaseAnalytics().setUserProperty("externalDeviceId", userId);
    }

    public static void setUserTypeProperty() {
        // Registered needs both stored user info and a guest flag of 0. Any other combination
        // reports Guest.
        String str = AppSession.getInstance().getPrefManager().hasUserInfo() && AppSession.getInstance().getPrefManager().getGuestFlagOrDefault() == 0 ? "Registered" : "Guest";
        App.getFirebaseAnalytics().setUserProperty("user_type", str);
    }

    /**
     * Stores screenName for later logApiError calls before logging. activity must not be null.
     * screen_class and PageType both hold the class name that Activity.getLocalClassName returns.
     */
    public static void setCurrentScreen(Activity activity, String screenName) {
        currentScreenName = screenName;
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", activity.getLocalClassName());
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle.putString("PageType", activity.getLocalClassName());
        App.getFirebaseAnalytics().logEvent("screen_view", bundle);
    }

    /**
     * toScreenName removes "Fragment" from the name, so "MenuFragment" is reported with page_type
     * "Menu". Store details are added only when the saved address has them.
     */
    public static void logCustomScreenView(String screenName, SavedAddress savedAddress) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("page_type", toScreenName(screenName));
        putUserType(bundle);
        putStoreDetails(bundle, savedAddress);
        App.getFirebaseAnalytics().logEvent("screen_view_custom", bundle);
    }

    public static void setLanguage(String language) {
        App.getFirebaseAnalytics().setUserProperty("select_language", language);
    }

    /**
     * A user property: 1 gives "guestuser" and any other value gives "user".
     */
    public static void logLoggedIn(int i) {
        App.getFirebaseAnalytics().setUserProperty("LoggedIn", i == 1 ? "guestuser" : "user");
    }

    /**
     * Records where a location came from, its city, area and country, the previous location, and
     * whether location access was allowed.
     */
    public static void logLocationSelected(int i, String status, boolean z, Result result, String label, String city, String area, String country, String str5, String previousArea, String previousCity, String previousStatus, LatLng latLng) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", locationSourceLabel(i));
        bundle.putString("EventLabel", label);
        bundle.putString("SelectedLocationStatus", status);
        bundle.putString("SelectedLocationCountry", country);
        bundle.putString("SelectedLocationCity", city);
        bundle.putString("SelectedLocationArea", area);
        bundle.putString("LocationAccess", z ? "Allowed" : "NotAllowed");
        // A null area or city prints as "null". For example, a missing previous area with city C
        // gives "null, C".
        bundle.putString("PreviousLocation", String.format("%s, %s", previousArea, previousCity));
        bundle.putString("PreviousLocationStatus", previousStatus);
        // Coordinates are added only when the isLocPassEnabled preference is on and a point is
        // given. %f prints six decimals in the device's default locale, so 1.5 and 2.25 become
        // "1.500000 , 2.250000".
        if (PrefManager.getInstance().isLocPassEnabled() && latLng != null) {
            bundle.putString("Location_details", String.format("%f , %f", Double.valueOf(latLng.latitude), Double.valueOf(latLng.longitude)));
        }
        App.getFirebaseAnalytics().logEvent("LOCATION", bundle);
    }

    /**
     * Maps 1 to 5 to the five location sources. Any other value, 0 included, gives an empty
     * category.
     */
    public static String locationSourceLabel(int i) {
        if (i == 1) {
            return "AutoLocation";
        }
        if (i == 2) {
            return "LocateMe";
        }
        if (i == 3) {
            return "SearchLocation";
        }
        if (i == 4) {
            return "DragMap";
        }
        if (i == 5) {
            return "UseMyLocation";
        }
        return "";
    }

    /**
     * Uses the same LOCATION event as logLocationSelected, but always reports LocationAccess
     * NotAllowed.
     */
    public static void logLocationDenied(String eventCategory, String eventAction) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        bundle.putString("EventAction", eventAction);
        bundle.putString("LocationAccess", "NotAllowed");
        App.getFirebaseAnalytics().logEvent("LOCATION", bundle);
    }

    /**
     * putOrderDetails leaves out blank strings but always puts store_id, so 0 is sent when the
     * caller has no store.
     */
    public static void logEnableLocationView(String orderId, int storeId, String orderType, String pageType, String screenName, String orderNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("event_action", "view");
        putUserDetails(bundle);
        putOrderDetails(bundle, orderId, screenName, storeId, orderType, pageType, orderNumber);
        App.getFirebaseAnalytics().logEvent("view_info_popup_from_enable_location", bundle);
    }

    /**
     * Passes null order id and order number, so those two keys are left out and only store,
     * screen, order type and page are put.
     */
    public static void logEnableLocationPopupView(int storeId, String orderType, String pageType, String screenName, String tableNumber, String eventAction) {
        Bundle bundle = new Bundle();
        bundle.putString("event_action", eventAction);
        bundle.putString("table_number", tableNumber);
        putUserDetails(bundle);
        putOrderDetails(bundle, null, screenName, storeId, orderType, pageType, null);
        App.getFirebaseAnalytics().logEvent("view_info_popup_from_enable_location", bundle);
    }

    /**
     * The order_* and delivery_* values are put as given. User and order details follow through
     * the shared helpers.
     */
    public static void logOrderScheduledClick(String orderId, int storeId, String orderType, String pageType, String screenName, String orderNumber, String orderState, String eventAction, String deliveryDate, String deliveryTime, String orderStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("order_status", orderStatus);
        bundle.putString("order_state", orderState);
        bundle.putString("delivery_date", deliveryDate);
        bundle.putString("delivery_time", deliveryTime);
        bundle.putString("event_action", eventAction);
        putUserDetails(bundle);
        putOrderDetails(bundle, orderId, screenName, storeId, orderType, pageType, orderNumber);
        App.getFirebaseAnalytics().logEvent("clicked_on_order_scheduled", bundle);
    }

    /**
     * This method takes deliveryTime before deliveryDate, the reverse of logOrderScheduledClick.
     * Callers must match each signature.
     */
    public static void logBackgroundLocationBarClick(String orderId, int storeId, String orderType, String pageType, String screenName, String orderNumber, String orderState, String eventAction, String deliveryTime, String deliveryDate, String orderStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("order_status", orderStatus);
        bundle.putString("order_state", orderState);
        bundle.putString("delivery_date", deliveryDate);
        bundle.putString("delivery_time", deliveryTime);
        bundle.putString("event_action", eventAction);
        putUserDetails(bundle);
        putOrderDetails(bundle, orderId, screenName, storeId, orderType, pageType, orderNumber);
        App.getFirebaseAnalytics().logEvent("clicked_on_background_location_bar", bundle);
    }

    /**
     * Carries both the scheduled time and the delivery time, so the difference can be read from
     * one event.
     */
    public static void logPrepareNowPopupClick(String orderId, int storeId, String orderType, String pageType, String screenName, String orderNumber, String scheduledTime, String eventAction, String deliveryTime) {
        Bundle bundle = new Bundle();
        bundle.putString("delivery_time", deliveryTime);
        bundle.putString("scheduled_time", scheduledTime);
        bundle.putString("event_action", eventAction);
        putUserDetails(bundle);
        putOrderDetails(bundle, orderId, screenName, storeId, orderType, pageType, orderNumber);
        App.getFirebaseAnalytics().logEvent("clicked_on_prepare_now_popup", bundle);
    }

    /**
     * The action is fixed to "view". logReschedulePopupClick records the later choice.
     */
    public static void logRescheduleConfirmationView(String orderId, int storeId, String orderType, String pageType, String screenName, String orderNumber, String rescheduleTime) {
        Bundle bundle = new Bundle();
        bundle.putString("reschedule_time", rescheduleTime);
        bundle.putString("event_action", "view");
        putUserDetails(bundle);
        putOrderDetails(bundle, orderId, screenName, storeId, orderType, pageType, orderNumber);
        App.getFirebaseAnalytics().logEvent("view_confirmation_reschedule_popup", bundle);
    }

    public static void logReschedulePopupClick(String orderId, int storeId, String orderType, String pageType, String screenName, String orderNumber, String rescheduleTimeSelected, String eventAction) {
        Bundle bundle = new Bundle();
        bundle.putString("reschedule_time_selected", rescheduleTimeSelected);
        bundle.putString("event_action", eventAction);
        putUserDetails(bundle);
        putOrderDetails(bundle, orderId, screenName, storeId, orderType, pageType, orderNumber);
        App.getFirebaseAnalytics().logEvent("clicked_on_reschedule_popup", bundle);
    }

    /**
     * A null category becomes an empty string so the key is always present. The action is added
     * only when not blank.
     */
    public static void logLocationEvent(String eventName, String eventCategory, String eventAction) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory == null ? "" : eventCategory);
        if (!StringUtils2.isBlank(eventAction)) {
            bundle.putString("EventAction", eventAction);
        }
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * The caller decides on which side of the three-hour mark the time away falls. This method
     * only turns the flag into a label.
     */
    public static void logAppForeground(boolean overThreeHours) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "appForeground");
        bundle.putString("EventLabel", overThreeHours ? ">3hrs" : "<3hrs");
        App.getFirebaseAnalytics().logEvent("appForeground", bundle);
    }

    /**
     * "Force", in any letter case, sets EventAction to the fixed text "410", and anything else to
     * empty. eventCategory must not be null. The label is a fixed constant.
     */
    public static void logAppUpdateNotification(String eventCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        bundle.putString("EventAction", eventCategory.equalsIgnoreCase("Force") ? "410" : "");
        bundle.putString("EventLabel", "11.19.1");
        App.getFirebaseAnalytics().logEvent("AppUpdateNotification", bundle);
    }

    /**
     * Here an int chooses the action instead of the category text: i == 1 gives "410".
     */
    public static void logAppUpdateClick(int i, String eventCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        bundle.putString("EventAction", i == 1 ? "410" : "");
        bundle.putString("EventLabel", "11.19.1");
        App.getFirebaseAnalytics().logEvent("AppUpdateClick", bundle);
    }

    public static void logSavedAddressSelected() {
        App.getFirebaseAnalytics().logEvent("SelectedFromSavedAddress", new Bundle());
    }

    public static void logRecentSearchSelected() {
        App.getFirebaseAnalytics().logEvent("SelectedFromRecentSearches", new Bundle());
    }

    /**
     * Records an opened deeplink with its type, country, store and source URL.
     */
    public static void logDeeplink(DeepLinkPickupData deepLinkPickupData, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", deepLinkPickupData.getType());
        // The action joins fixed labels with the link's values, e.g. "CountryName: 5, StoreID: 12"
        // for country id 5 and store id 12.
        bundle.putString("EventAction", String.format("%s: %s, %s: %s", "CountryName", deepLinkPickupData.getCountryId(), "StoreID", deepLinkPickupData.getStoreId()));
        // Launches marked as first-time are labelled "Deferred deeplink", and all others
        // "deeplink".
        bundle.putString("EventLabel", PrefManager.getInstance().isFirstTimeLaunch() ? "Deferred deeplink" : "deeplink");
        // URLs longer than 100 characters keep only their first 100. Null or blank URLs are put
        // unchanged.
        bundle.putString("AdjustURL", !StringUtils2.isBlank(str) && str.length() > 100 ? str.substring(0, 100) : str);
        App.getFirebaseAnalytics().logEvent("Deeplink", bundle);
    }

    /**
     * z true means the menu was not received: str becomes the label and no download time is sent.
     * z false sends downloadTime from j2 instead. The gap j and both tags are always sent as text.
     */
    public static void logEtagIssue(boolean z, String str, long j, long j2, String str2, String str3) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("EventCategory", z ? "DidnotReceiveMenu" : "ReceivedMenu");
            if (z) {
                bundle.putString("EventLabel", str);
            }
            if (!z) {
                bundle.putString("downloadTime", "" + j2);
            }
            bundle.putString("gap", "" + j);
            bundle.putString("newtag", str2);
            bundle.putString("existingetag", str3);
            App.getFirebaseAnalytics().logEvent("EtagIssues", bundle);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * true labels the purge as caused by an idle cart, and false as the purge time being exceeded.
     */
    public static void logCartPurge(boolean cartIdle) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "cartPurge");
        bundle.putString("EventLabel", cartIdle ? "CartIdleFor24Hrs" : "PurgeTimeExceeded");
        App.getFirebaseAnalytics().logEvent("cartPurge", bundle);
    }

    public static void logChatSupportClick(String eventCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        App.getFirebaseAnalytics().logEvent("ClickedOnChatsupport", bundle);
    }

    /**
     * All store status fields are put as given. store_id goes in as an int after the string keys.
     */
    public static void logStoreStatusClick(String eventName, String pageType, String orderType, String storeName, String storeStatus, int storeId, String cityName, String countryName, String selectedCta) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);
        bundle.putString("store_name", storeName);
        bundle.putString("store_status", storeStatus);
        bundle.putString("city_name", cityName);
        bundle.putString("country_name", countryName);
        bundle.putString("selected_cta", selectedCta);
        bundle.putInt("store_id", storeId);
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * The single pageType fills both page_type and screen_name, as in logLtoExpiredView.
     */
    public static void logLtoCta(String pageType, String selectedCta) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("screen_name", pageType);
        bundle.putString("selected_cta", selectedCta);
        App.getFirebaseAnalytics().logEvent("LTO_expired_CTA", bundle);
    }

    public static void logLtoExpiredView(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("screen_name", pageType);
        App.getFirebaseAnalytics().logEvent("LTO_expired_view", bundle);
    }

    /**
     * The category is always put. Action, label and free-text feedback are added only when not
     * blank.
     */
    public static void logAccountDeletion(String eventCategory, String eventAction, String eventLabel, String additionalFeedback) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        if (!StringUtils2.isBlank(eventAction)) {
            bundle.putString("EventAction", eventAction);
        }
        if (!StringUtils2.isBlank(eventLabel)) {
            bundle.putString("EventLabel", eventLabel);
        }
        if (!StringUtils2.isBlank(additionalFeedback)) {
            bundle.putString("AdditionalFeedback", additionalFeedback);
        }
        App.getFirebaseAnalytics().logEvent("AccountDeletion", bundle);
    }

    /**
     * There are two AB test events. This one uses lowercase keys under "ab_test"; logAbTestEvent
     * uses uppercase keys under "AB_TEST".
     */
    public static void logAbTestVariant(String testName, String testVariant) {
        Bundle bundle = new Bundle();
        bundle.putString("test_name", testName);
        bundle.putString("test_variant", testVariant);
        App.getFirebaseAnalytics().logEvent("ab_test", bundle);
    }

    public static void logAbTestEvent(String testName, String testVariant) {
        Bundle bundle = new Bundle();
        bundle.putString("TEST_NAME", testName);
        bundle.putString("TEST_VARIANT", testVariant);
        App.getFirebaseAnalytics().logEvent("AB_TEST", bundle);
    }

    /**
     * user_type is fixed to "logged_in" whatever the guest flag says. The user id is read from
     * PrefManager, and brand comes from AppConstants.BRAND.
     */
    public static void logEntryPointsView(String eventAction, int extraPoints, int balancePoints) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "ALPRewardsHome");
        bundle.putString("screen_name", "ALPRewardsHome");
        bundle.putString("event_action", eventAction);
        bundle.putString("user_id", PrefManager.getInstance().getUserId());
        bundle.putString("user_type", "logged_in");
        bundle.putInt("extra_points", extraPoints);
        bundle.putString("EventLabel", "ViewKFCLoyaltyHome");
        bundle.putString("EventCategory", "KFCLoyaltyHome");
        bundle.putInt("BalancePoints", balancePoints);
        bundle.putString("brand", AppConstants.BRAND);
        App.getFirebaseAnalytics().logEvent("view_entry_points", bundle);
    }

    /**
     * Carries the same keys as the view event, including the same EventLabel. Only the event name
     * marks it as a click.
     */
    public static void logEntryPointsClick(String eventAction, int extraPoints, int balancePoints) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "ALPRewardsHome");
        bundle.putString("screen_name", "ALPRewardsHome");
        bundle.putString("event_action", eventAction);
        bundle.putString("user_id", PrefManager.getInstance().getUserId());
        bundle.putString("user_type", "logged_in");
        bundle.putInt("extra_points", extraPoints);
        bundle.putString("EventLabel", "ViewKFCLoyaltyHome");
        bundle.putString("EventCategory", "KFCLoyaltyHome");
        bundle.putInt("BalancePoints", balancePoints);
        bundle.putString("brand", AppConstants.BRAND);
        App.getFirebaseAnalytics().logEvent("click_on_entry_points", bundle);
    }

    /**
     * A null model logs nothing. eventCategory must not be null because it is compared directly.
     */
    public static void logFoodInstructions(AddInstructionModel addInstructionModel, List<Instructions> list, String eventCategory) {
        if (addInstructionModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EventCategory", eventCategory);
            bundle.putString("EventAction", joinInstructions(addInstructionModel.getUserAddedInstructions()));
            // The save-for-future checkbox is reported for every category except ClickEmpty, in
            // any letter case.
            if (!eventCategory.equalsIgnoreCase("ClickEmpty")) {
                bundle.putString("EventLabel", addInstructionModel.isSaveForFuture() ? "checked" : "unchecked");
            }
            bundle.putString("PreviousInstructions", joinInstructions(list));
            App.getFirebaseAnalytics().logEvent("FoodInstructions", bundle);
        }
    }

    /**
     * Puts a comma after every instruction, so the text keeps a trailing comma: ["Less salt", "No
     * ice"] gives "Less salt,No ice,". A null or empty list gives "".
     */
    public static String joinInstructions(List<Instructions> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (Instructions instructions : list) {
                sb.append(instructions.getInstructionText());
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Logs a tapped product as select_item, with one nested item Bundle.
     */
    public static void logItemSelected(ProductDbDto productDbDto, CartItemWrapper cartItemWrapper, String str, String itemCategory, String itemListName, int position) {
        float specialPrice;
        // A cart line's price wins when there is one. Otherwise the special price is used when
        // above 0, and the final price when not.
        if (cartItemWrapper == null || cartItemWrapper.getCartItem() == null) {
            specialPrice = productDbDto.getSpecialPrice() > 0.0f ? productDbDto.getSpecialPrice() : productDbDto.getFinalPrice();
        } else {
            specialPrice = cartItemWrapper.getCartItem().getPrice();
        }
        // An empty category falls back to the name from categoryName. A blank list name then falls
        // back to that category.
        if (itemCategory == null || itemCategory.equalsIgnoreCase("")) {
            itemCategory = categoryName(productDbDto.getCatId());
        }
        if (StringUtils2.isBlank(itemListName)) {
            itemListName = itemCategory;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(productDbDto.getId()));
        bundle.putString("item_name", productDbDto.getName());
        bundle.putString("item_category", itemCategory);
        bundle.putLong("quantity", 1);
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", specialPrice);
        if (productDbDto.getOriginalProductTypeId() != null) {
            bundle.putString("item_category2", productDbDto.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        }
        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        bundle.putLong("index", 1);
        Bundle bundle2 = new Bundle();
        // The item goes in as a single nested Bundle under "items", with quantity and index fixed
        // at 1.
        bundle2.putBundle("items", bundle);
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle2.putString("item_list_name", itemListName);
        bundle2.putString("item_list_id", String.valueOf(productDbDto.getCatId()));
        bundle2.putInt("position", position);
        App.getFirebaseAnalytics().logEvent("select_item", bundle2);
    }

    /**
     * Logs add_to_cart for a product from the menu, with price, list and store details.
     */
    public static void logAddToCartProduct(ProductDbDto productDbDto, CartItemWrapper cartItemWrapper, String str, String pageType, String str3, String method, float f) {
        PrefManager.getInstance().getCartAmount().floatValue();
        int customized;
        float price;
        // Without a wrapper: special price if above 0, else final price if above 0, else original
        // price. With a wrapper, the line counts as customized and the final price is used.
        if (cartItemWrapper == null) {
            customized = 0;
            price = productDbDto.getSpecialPrice() > 0.0f ? productDbDto.getSpecialPrice() : productDbDto.getFinalPrice() > 0.0f ? productDbDto.getFinalPrice() : productDbDto.getOriginalPrice();
        } else {
            price = productDbDto.getFinalPrice();
            customized = 1;
        }
        // A caller price above 0 overrides the computed one. The negated test also sends NaN to
        // the fallback, so f = 0, for example, logs the computed price.
        if (!(f > 0.0f)) {
            f = price;
        }
        // The list name falls back to the category name, but item_category below holds the raw
        // category id.
        String listName = str3 == null || str3.equalsIgnoreCase("") ? categoryName(productDbDto.getCatId()) : str3;
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(productDbDto.getId()));
        bundle.putString("item_name", productDbDto.getName());
        bundle.putLong("quantity", 1);
        bundle.putString("item_category", String.valueOf(productDbDto.getCatId()));
        bundle.putString("item_category2", CategoryFormatter.INSTANCE.formatCategories(productDbDto.getCategories()));
        bundle.putString("item_category3", String.valueOf(productDbDto.getOriginalProductBundleTypeId()));
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", f);
        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        bundle.putString("Customized", String.valueOf(customized));
        bundle.putLong("index", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putBundle("items", bundle);
        bundle2.putString("currency", PrefManager.getInstance().getCurrency());
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        // The value is stored as text here, not as a number.
        bundle2.putString("value", String.valueOf(f));
        bundle2.putString("item_list_name", listName);
        bundle2.putString("item_list_id", String.valueOf(productDbDto.getCatId()));
        bundle2.putString("method", method);
        bundle2.putString("page_type", pageType);
        putStoreDetails(bundle2, AppSession.getInstance().getPrefManager().getSavedAddress());
        App.getFirebaseAnalytics().logEvent("add_to_cart", bundle2);
    }

    /**
     * Logs add_to_wishlist for a product, with its price, quantity and list.
     */
    public static void logAddToWishlist(ProductDbDto productDbDto, CartItemWrapper cartItemWrapper, String str) {
        float specialPrice;
        // Without a wrapper, the special price is used when above 0, else the final price. With a
        // wrapper, the cart line's price is used.
        if (cartItemWrapper == null) {
            if (productDbDto.getSpecialPrice() > 0.0f) {
                specialPrice = productDbDto.getSpecialPrice();
            } else {
                specialPrice = productDbDto.getFinalPrice();
            }
        } else {
            specialPrice = cartItemWrapper.getCartItem().getPrice();
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(productDbDto.getId()));
        bundle.putString("item_name", productDbDto.getName());
        bundle.putString("item_category", categoryName(productDbDto.getCatId()));
        if (productDbDto.getOriginalProductTypeId() != null) {
            bundle.putString("item_category2", productDbDto.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        }
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", specialPrice);
        // A stored quantity of 0 is reported as 1.
        bundle.putLong("quantity", productDbDto.getQty() == 0 ? 1 : productDbDto.getQty());
        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        bundle.putLong("index", 1L);
        Bundle bundle2 = new Bundle();
        bundle2.putBundle("items", bundle);
        bundle2.putString("currency", PrefManager.getInstance().getCurrency());
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle2.putString("Page_Type", "Listing Page");
        if (productDbDto.getOriginalProductTypeId() != null) {
            bundle2.putString("ProductType", productDbDto.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        }
        // Locale.ENGLISH keeps the number format fixed: id 12, name "Burger", price 3.5 give "12,
        // Burger, 3.5".
        bundle2.putString("ITEM_LIST", String.format(Locale.ENGLISH, "%d, %s, %s", Integer.valueOf(productDbDto.getId()), productDbDto.getName(), Float.valueOf(specialPrice)));
        bundle2.putString("item_list_name", categoryName(productDbDto.getCatId()));
        bundle2.putString("item_list_id", String.valueOf(productDbDto.getCatId()));
        App.getFirebaseAnalytics().logEvent("add_to_wishlist", bundle2);
    }

    /**
     * Records the campaign source, medium and campaign name as given.
     */
    public static void logCampaignDetails(String source, String medium, String campaign) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("medium", medium);
        bundle.putString("campaign", campaign);
        App.getFirebaseAnalytics().logEvent("CAMPAIGN_DETAILS", bundle);
    }

    /**
     * Builds the purchase event from a placed order. A null order logs nothing.
     */
    public static void logPurchase(OrderInfo orderInfo, String str, String str2) {
        if (orderInfo == null) {
            return;
        }
        float f = 0.0f;
        float f2 = 0.0f;
        // Scans the order amounts. The last SHIPPING entry becomes shipping and the last TOTAL
        // entry becomes value. A type that is missing stays 0.
        if (orderInfo.getAmount() != null && orderInfo.getAmount().size() > 0) {
            for (com.sydevan.me.data.model.checkoutApi.Amount amount : orderInfo.getAmount()) {
                if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                    f2 = amount.getAmount();
                }
                if (amount.getType().equalsIgnoreCase("TOTAL")) {
                    f = amount.getAmount();
                }
            }
        }
        JSONObjectDecryptHelper jSONObjectDecryptHelper = JSONObjectDecryptHelper.getInstance();
        ArrayList<Bundle> arrayList = new ArrayList<>();
        // Each order item is read through JSONObjectDecryptHelper. getItems must not be null. A
        // quantity of 0 is reported as 1, and index starts at 1.
        for (int i = 0; i < orderInfo.getItems().size(); i++) {
            Bundle bundle = new Bundle();
            int categoryID = jSONObjectDecryptHelper.getCatId(orderInfo.getItems().get(i));
            bundle.putLong("quantity", JSONObjectDecryptHelper.getInstance().getQuantity(orderInfo.getItems().get(i)) == 0 ? 1 : JSONObjectDecryptHelper.getInstance().getQuantity(orderInfo.getItems().get(i)));
            bundle.putString("item_id", String.valueOf(JSONObjectDecryptHelper.getInstance().getProductId(orderInfo.getItems().get(i))));
            bundle.putString("item_name", JSONObjectDecryptHelper.getInstance().getName(orderInfo.getItems().get(i)));
            bundle.putString("item_category", String.valueOf(categoryID));
            bundle.putString("item_category2", CategoryFormatter.INSTANCE.formatCategories(new ArrayList<>(CategoryFormatter.INSTANCE.getCategoryIds(Integer.valueOf(categoryID)))));
            bundle.putString("item_category3", String.valueOf(jSONObjectDecryptHelper.getProductTypeId(orderInfo.getItems().get(i))));
            bundle.putString("item_brand", "HRD");
            bundle.putDouble("price", JSONObjectDecryptHelper.getInstance().getPrice(orderInfo.getItems().get(i)));
            bundle.putString("currency", PrefManager.getInstance().getCurrency());
            bundle.putLong("index", i + 1L);
            arrayList.add(bundle);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("Menu", AppSession.getInstance().getPrefManager().getMenuConfigId());
        // A non-zero advance time marks a future order, and the slot is formatted in the stored
        // time zone. If formatting fails, the error is logged and slot_time is left out.
        if (orderInfo.getAdvanceTime() != null && orderInfo.getAdvanceTime().longValue() != 0L) {
            bundle2.putString("preferred_mode", "FutureOrder");
            try {
                bundle2.putString("slot_time", AppUtils.formatTimestamp(orderInfo.getAdvanceTime(), "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZone()));
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        } else {
            bundle2.putString("preferred_mode", "CurrentOrder");
        }
        bundle2.putParcelableArrayList("items", arrayList);
        bundle2.putString("transaction_id", orderInfo.getOrderId());
        bundle2.putString("affiliation", String.valueOf(orderInfo.getStore().getNameEn()));
        bundle2.putDouble("value", f);
        bundle2.putDouble("shipping", f2);
        try {
            // No VAT gives an empty tax text. Errors are logged rather than thrown, so the event
            // is still sent.
            bundle2.putString("tax", orderInfo.getVat() == null ? "" : String.valueOf(orderInfo.getVat().getAmount()));
        } catch (Exception e2) {
            AppUtils.logException(e2);
        }
        SavedAddress savedAddress = AppSession.getInstance().getPrefManager().getSavedAddress();
        // The shared helpers add discounts, store, user type, coupon, order type, payment name and
        // currency in that order. getStore and getPayment must not be null.
        putCheckoutDiscounts(bundle2, orderInfo);
        putStoreDetails(bundle2, savedAddress);
        putUserType(bundle2);
        putCouponCode(bundle2);
        putOrderType(bundle2, savedAddress);
        putPaymentType(bundle2, orderInfo.getPayment().getName());
        putCurrency(bundle2);
        // str2 only acts as a switch: when it is not blank, segment and base coupon are read from
        // preferences and added if present.
        if (!StringUtils2.isBlank(str2)) {
            String segmentName = PrefManager.getInstance().getSegmentName();
            if (!StringUtils2.isBlank(segmentName)) {
                bundle2.putString("segment_name", segmentName);
            }
            String baseCoupon = PrefManager.getInstance().getBaseCoupon();
            if (!StringUtils2.isBlank(baseCoupon)) {
                bundle2.putString("base_coupon", baseCoupon);
            }
        }
        // Passes the order and its total to ProductEventTracker before the purchase event is sent.
        logPurchaseAnalytics(orderInfo, str, f);
        App.getFirebaseAnalytics().logEvent("purchase", bundle2);
    }

    /**
     * Store details and checkout discounts only. Nothing is added when the order or address is
     * missing.
     */
    public static void logThankYouScreenView(OrderInfo orderInfo, SavedAddress savedAddress) {
        Bundle bundle = new Bundle();
        putStoreDetails(bundle, savedAddress);
        putCheckoutDiscounts(bundle, orderInfo);
        App.getFirebaseAnalytics().logEvent("thankyou_screen_view", bundle);
    }

    /**
     * The same as logItemSelected, except that the price comes from the order line wrapper when
     * one is given.
     */
    public static void logItemSelectedDetailed(ProductDbDto productDbDto, OrderItemWrapper orderItemWrapper, String str, String itemCategory, String itemListName, int position) {
        float specialPrice;
        if (orderItemWrapper == null) {
            specialPrice = productDbDto.getSpecialPrice() > 0.0f ? productDbDto.getSpecialPrice() : productDbDto.getFinalPrice();
        } else {
            specialPrice = orderItemWrapper.getPrice();
        }
        if (itemCategory == null || itemCategory.equalsIgnoreCase("")) {
            itemCategory = categoryName(productDbDto.getCatId());
        }
        if (StringUtils2.isBlank(itemListName)) {
            itemListName = itemCategory;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(productDbDto.getId()));
        bundle.putString("item_name", productDbDto.getName());
        bundle.putString("item_category", itemCategory);
        bundle.putLong("quantity", 1);
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", specialPrice);
        if (productDbDto.getOriginalProductTypeId() != null) {
            bundle.putString("item_category2", productDbDto.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        }
        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        bundle.putLong("index", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putBundle("items", bundle);
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle2.putString("item_list_name", itemListName);
        bundle2.putString("item_list_id", String.valueOf(productDbDto.getCatId()));
        bundle2.putInt("position", position);
        App.getFirebaseAnalytics().logEvent("select_item", bundle2);
    }

    /**
     * Only the first method whose default value is 1 counts: the result is whether its id equals
     * i. For example, with [id 4 default 0, id 7 default 1, id 9 default 1] and i = 9, the result
     * is false.
     */
    public static boolean isDefaultMethod(List<MethodsData> list, int i) {
        if (list != null && list.size() > 0) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (list.get(i2).getDefaultValue().intValue() == 1) {
                    return list.get(i2).getId().intValue() == i;
                }
            }
        }
        return false;
    }

    /**
     * Looks the id up in CategoryFormatter's name map and falls back to the id as text. For
     * example, 42 with no entry gives "42".
     */
    public static String categoryName(int categoryId) {
        HashMap<Integer, String> categoryNames = CategoryFormatter.INSTANCE.getCategoryNames();
        return (categoryNames == null || categoryNames.size() <= 0 || !categoryNames.containsKey(Integer.valueOf(categoryId))) ? String.valueOf(categoryId) : categoryNames.get(Integer.valueOf(categoryId));
    }

    /**
     * 1 gives ZeroClickOrder, 2 gives ReorderOnOrderListing, 3 gives Reorder, and any other value
     * gives Menu.
     */
    public static String cartOriginLabel(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "Menu" : "Reorder" : "ReorderOnOrderListing" : "ZeroClickOrder";
    }

    /**
     * The same rule as putUserType: stored user info plus guest flag 0 gives Registered.
     */
    public static String userTypeLabel() {
        return AppSession.getInstance().getPrefManager().hasUserInfo() && AppSession.getInstance().getPrefManager().getGuestFlagOrDefault() == 0 ? "Registered" : "Guest";
    }

    /**
     * Adds coupon_code only when a non-blank code is stored, so orders without a coupon carry no
     * key.
     */
    public static void putCouponCode(Bundle bundle) {
        String couponCode = PrefManager.getInstance().getCouponCode();
        if (!StringUtils2.isBlank(couponCode)) {
            bundle.putString("coupon_code", couponCode);
        }
    }

    public static void putUserType(Bundle bundle) {
        bundle.putString("user_type", AppSession.getInstance().getPrefManager().hasUserInfo() && AppSession.getInstance().getPrefManager().getGuestFlagOrDefault() == 0 ? "Registered" : "Guest");
    }

    /**
     * Adds the user id before the user type. Both values come from stored preferences.
     */
    public static void putUserDetails(Bundle bundle) {
        putUserId(bundle);
        putUserType(bundle);
    }

    /**
     * A blank or null stored id is sent as the empty string, so user_id is always present.
     */
    public static void putUserId(Bundle bundle) {
        String userId = PrefManager.getInstance().getUserId();
        if (StringUtils2.isBlank(userId)) {
            userId = "";
        }
        bundle.putString("user_id", userId);
    }

    /**
     * Each text field is added only when not blank. store_id is always added, so 0 reaches the
     * event when the caller has no store.
     */
    public static void putOrderDetails(Bundle bundle, String orderId, String screenName, int storeId, String orderType, String pageType, String orderNumber) {
        if (!StringUtils2.isBlank(orderId)) {
            bundle.putString("order_id", orderId);
        }
        if (!StringUtils2.isBlank(screenName)) {
            bundle.putString("screen_name", screenName);
        }
        bundle.putInt("store_id", storeId);
        if (!StringUtils2.isBlank(orderType)) {
            bundle.putString("order_type", orderType);
        }
        if (!StringUtils2.isBlank(pageType)) {
            bundle.putString("page_type", pageType);
        }
        if (!StringUtils2.isBlank(orderNumber)) {
            bundle.putString("order_number", orderNumber);
        }
    }

    /**
     * A blank distance gives -1, which callers use to mean "unknown". Other text must be a whole
     * number, which is divided by 1000: "1250", for example, gives 1.25. A decimal such as "1.2"
     * makes Long.parseLong throw.
     */
    public static Double parseDistance(String str) {
        if (StringUtils2.isBlank(str)) {
            return Double.valueOf(-1.0d);
        }
        return Double.valueOf(Long.parseLong(str) / 1000.0d);
    }

    /**
     * Removes every "Fragment" in the name: "CartFragment" gives "Cart". Null or blank input is
     * returned unchanged.
     */
    public static String toScreenName(String str) {
        return !StringUtils2.isBlank(str) ? str.replace("Fragment", "") : str;
    }

    /**
     * Replaces each "Fragment" with "Page", and empty input gives "". A null argument throws, so
     * currentScreenName must never be set to null.
     */
    public static String toPageName(String str) {
        return !str.equalsIgnoreCase("") ? str.replace("Fragment", "Page") : "";
    }

    public static void putPaymentType(Bundle bundle, String paymentType) {
        bundle.putString("payment_type", paymentType);
    }

    /**
     * Maps the saved delivery type to an order_type label. Nothing is added for a null address or
     * an unknown type.
     */
    public static void putOrderType(Bundle bundle, SavedAddress savedAddress) {
        String str;
        if (savedAddress != null) {
            // 2 with an address gives DELIVERY. 1 with a store gives CARHOP when the store's sub
            // type is CARHOP in any case, and STORE otherwise. 4 with a store gives DINEIN, and 5
            // with a store gives DRIVETHRU.
            if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
                str = "DELIVERY";
            } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                if (savedAddress.getStore().getAddressSubType() == null || !savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                    str = "STORE";
                } else {
                    str = "CARHOP";
                }
            } else if (savedAddress.getDeliveryType() == 4 && savedAddress.getStore() != null) {
                str = "DINEIN";
            } else if (savedAddress.getDeliveryType() != 5 || savedAddress.getStore() == null) {
                str = null;
            } else {
                str = "DRIVETHRU";
            }
            if (!StringUtils2.isBlank(str)) {
                bundle.putString("order_type", str);
            }
        }
    }

    /**
     * An address wins over a store. The address branch adds store and city ids but no name; the
     * store branch also adds the store's English name.
     */
    public static void putStoreDetails(Bundle bundle, SavedAddress savedAddress) {
        if (savedAddress != null && savedAddress.getAddress() != null) {
            bundle.putString("store_id", String.valueOf(savedAddress.getAddress().getStoreId()));
            bundle.putString("city_id", String.valueOf(savedAddress.getAddress().getCityId()));
        } else if (savedAddress != null && savedAddress.getStore() != null) {
            bundle.putString("store_id", String.valueOf(savedAddress.getStore().getStoreId()));
            bundle.putString("store_name", savedAddress.getStore().getNameEn());
            bundle.putString("city_id", String.valueOf(savedAddress.getStore().getCityId()));
        }
    }

    /**
     * Follows the same order as putStoreDetails: the address's area id first, then the store's.
     */
    public static void putAreaId(Bundle bundle, SavedAddress savedAddress) {
        if (savedAddress != null && savedAddress.getAddress() != null) {
            bundle.putString("area_id", String.valueOf(savedAddress.getAddress().getAreaId()));
        } else if (savedAddress != null && savedAddress.getStore() != null) {
            bundle.putString("area_id", String.valueOf(savedAddress.getStore().getAreaId()));
        }
    }

    /**
     * Each amount's type, lowercased, becomes a key: TOTAL 12.5, for example, gives "total" =
     * 12.5. A repeated type overwrites the earlier one, and a null type throws.
     */
    public static void putAmounts(Bundle bundle, List<Amount> list) {
        if (list != null) {
            for (Amount amount : list) {
                bundle.putDouble(amount.getType().toLowerCase(), amount.getAmount());
            }
        }
    }

    public static void putCurrency(Bundle bundle) {
        bundle.putString("currency", AppSession.getInstance().getPrefManager().getCurrency());
    }

    public static void putPreSelected(Bundle bundle, boolean preSelected) {
        bundle.putBoolean("pre_selected", preSelected);
    }

    /**
     * Fills discount and delivery-fee keys from the cart validation amounts.
     */
    public static void putDiscounts(Bundle bundle, CartValidationResModel cartValidationResModel) {
        Amount amount = null;
        // With any amounts, total_discount starts as "0" and is replaced by each DISCOUNT found,
        // so the last one wins. The last SHIPPING amount goes on to putDeliveryFees. Null entries
        // are skipped, and a null or empty list adds nothing.
        if (cartValidationResModel != null && cartValidationResModel.getAmounts() != null && cartValidationResModel.getAmounts().size() > 0) {
            bundle.putString("total_discount", String.valueOf(0));
            for (int i = 0; i < cartValidationResModel.getAmounts().size(); i++) {
                Amount amount2 = cartValidationResModel.getAmounts().get(i);
                if (amount2 == null || !amount2.getType().equalsIgnoreCase("SHIPPING")) {
                    if (amount2 != null && amount2.getType().equalsIgnoreCase("DISCOUNT")) {
                        bundle.putString("total_discount", String.valueOf(amount2.getAmount()));
                    }
                } else {
                    amount = amount2;
                }
            }
            putDeliveryFees(bundle, amount);
        }
    }

    /**
     * The same rules as putDiscounts, applied to the order's checkout amounts.
     */
    public static void putCheckoutDiscounts(Bundle bundle, OrderInfo orderInfo) {
        com.sydevan.me.data.model.checkoutApi.Amount amount = null;
        if (orderInfo != null && orderInfo.getAmount() != null && orderInfo.getAmount().size() > 0) {
            bundle.putString("total_discount", String.valueOf(0));
            for (int i = 0; i < orderInfo.getAmount().size(); i++) {
                com.sydevan.me.data.model.checkoutApi.Amount amount2 = orderInfo.getAmount().get(i);
                if (amount2 == null || !amount2.getType().equalsIgnoreCase("SHIPPING")) {
                    if (amount2 != null && amount2.getType().equalsIgnoreCase("DISCOUNT")) {
                        bundle.putString("total_discount", String.valueOf(amount2.getAmount()));
                    }
                } else {
                    amount = amount2;
                }
            }
            putCheckoutDeliveryFees(bundle, amount);
        }
    }

    /**
     * Only the first TOTAL amount is used, stored as text under "amount", and the loop ends there.
     * Without one, no key is added.
     */
    public static void putTotalAmount(Bundle bundle, CartValidationResModel cartValidationResModel) {
        if (cartValidationResModel != null && cartValidationResModel.getAmounts() != null && cartValidationResModel.getAmounts().size() > 0) {
            for (int i = 0; i < cartValidationResModel.getAmounts().size(); i++) {
                Amount amount = cartValidationResModel.getAmounts().get(i);
                if (amount != null && amount.getType().equalsIgnoreCase("TOTAL")) {
                    bundle.putString("amount", String.valueOf(amount.getAmount()));
                    return;
                }
            }
        }
    }

    /**
     * Adds the delivery fee and its breakdown for one shipping amount.
     */
    public static void putDeliveryFees(Bundle bundle, Amount amount) {
        if (amount != null) {
            bundle.putString("delivery_fee", String.valueOf(amount.getAmount()));
            // With a breakdown, surge_charge and delivery_discount default to "0" and base_fee is
            // added only if a baseprice part exists. For example, parts baseprice and surcharge
            // leave delivery_discount at "0".
            if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0) {
                bundle.putString("surge_charge", String.valueOf(0));
                bundle.putString("delivery_discount", String.valueOf(0));
                for (int i = 0; i < amount.getDeliveryBreakup().size(); i++) {
                    DeliveryBreakupModel deliveryBreakupModel = amount.getDeliveryBreakup().get(i);
                    if (deliveryBreakupModel != null) {
                        if (deliveryBreakupModel.getType().equalsIgnoreCase("baseprice")) {
                            bundle.putString("base_fee", String.valueOf(deliveryBreakupModel.getValue()));
                        } else if (deliveryBreakupModel.getType().equalsIgnoreCase("surcharge")) {
                            bundle.putString("surge_charge", String.valueOf(deliveryBreakupModel.getValue()));
                        } else if (deliveryBreakupModel.getType().equalsIgnoreCase("DISCOUNT")) {
                            bundle.putString("delivery_discount", String.valueOf(deliveryBreakupModel.getValue()));
                        }
                    }
                }
            }
        }
    }

    /**
     * The same rules as putDeliveryFees, for the checkout Amount type.
     */
    public static void putCheckoutDeliveryFees(Bundle bundle, com.sydevan.me.data.model.checkoutApi.Amount amount) {
        if (amount != null) {
            bundle.putString("delivery_fee", String.valueOf(amount.getAmount()));
            if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0) {
                bundle.putString("surge_charge", String.valueOf(0));
                bundle.putString("delivery_discount", String.valueOf(0));
                for (int i = 0; i < amount.getDeliveryBreakup().size(); i++) {
                    DeliveryBreakupModel deliveryBreakupModel = amount.getDeliveryBreakup().get(i);
                    if (deliveryBreakupModel != null) {
                        if (deliveryBreakupModel.getType().equalsIgnoreCase("baseprice")) {
                            bundle.putString("base_fee", String.valueOf(deliveryBreakupModel.getValue()));
                        } else if (deliveryBreakupModel.getType().equalsIgnoreCase("surcharge")) {
                            bundle.putString("surge_charge", String.valueOf(deliveryBreakupModel.getValue()));
                        } else if (deliveryBreakupModel.getType().equalsIgnoreCase("DISCOUNT")) {
                            bundle.putString("delivery_discount", String.valueOf(deliveryBreakupModel.getValue()));
                        }
                    }
                }
            }
        }
    }

    /**
     * The body is empty, so the calls placed before logEvent leave every bundle unchanged.
     */
    public static void noOpTrack(String str, Bundle bundle) {
    }

    public static void prepareUserTypeBundle() {
        new Bundle().putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
    }

    /**
     * A null or empty list adds nothing. Otherwise it adds the currency and one item Bundle per
     * cart line under "items".
     */
    public static void putCartItems(Bundle bundle, List<CartTable> list, String currency) {
        if (list != null && list.size() > 0) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("item_name", list.get(i).getProductName());
                bundle2.putFloat("price", list.get(i).getPrice());
                bundle2.putString("item_category", String.valueOf(list.get(i).getTypeId()));
                bundle2.putString("item_category2", list.get(i).getBrandName());
                bundle2.putInt("quantity", list.get(i).getStoreId());
                bundle2.putString("item_brand", AppConstants.BRAND);
                bundle2.putString("currency", currency);
                bundle2.putDouble("value", list.get(i).getPrice() * list.get(i).getStoreId());
                bundle2.putString("item_id", String.valueOf(list.get(i).getBrandId()));
                arrayList.add(bundle2);
            }
            bundle.putString("currency", currency);
            bundle.putParcelableArrayList("items", arrayList);
        }
    }

    public static void buildCheckoutBundle(List<CartTable> list, String str, String str2) {
        String str3;
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(list.get(i).getBrandId()));
                bundle.putString("item_name", list.get(i).getProductName());
                bundle.putString("item_category", categoryName(list.get(i).getTypeId()));
                bundle.putString("item_brand", "HRD");
                bundle.putFloat("price", list.get(i).getPrice() / list.get(i).getStoreId());
                bundle.putString("currency", PrefManager.getInstance().getCurrency());
                bundle.putLong("index", i + 1);
                arrayList.add(bundle);
            }
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("items", arrayList);
            StringBuilder sb = new StringBuilder();
            for (int i2 = 0; i2 < list.size(); i2++) {
                sb.append("ID:");
                sb.append(String.valueOf(list.get(i2).getBrandId()));
                sb.append(", ");
                sb.append("Qty:");
                sb.append(String.valueOf(list.get(i2).getStoreId()));
                sb.append(", ");
                sb.append(String.valueOf(list.get(i2).getFinalPrice()));
                sb.append(", ");
            }
            if (!StringUtils2.isBlank(sb) && sb.length() > 100) {
                str3 = sb.substring(0, 100);
            } else {
                str3 = "";
            }
            bundle2.putString("ITEM_LIST", str3.toString());
            bundle2.putString("currency", PrefManager.getInstance().getCurrency());
            bundle2.putLong("CHECKOUT_STEP", 2);
            bundle2.putString("CHECKOUT_OPTION", str2);
        }
    }

    /**
     * Every MapBasedPickup event passes through here: noOpTrack, then logEvent with the caller's
     * name.
     */
    public static void logMapEvent(String eventName, Bundle bundle) {
        noOpTrack(eventName, bundle);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * The action is fixed to Click. The caller's category says which payment option was tapped.
     */
    public static void logPaymentMethodClick(String eventCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventCategory);
        bundle.putString("EventAction", "Click");
        App.getFirebaseAnalytics().logEvent("PaymentMethod", bundle);
    }

    /**
     * Uses the go_green event name that logGoGreenToggle also uses.
     */
    public static void logCartChangeClick(boolean isChecked, boolean fromCart, boolean isNoCutlery) {
        Bundle bundle = new Bundle();
        // fromCart picks whether the change was made on the cart or the checkout. isNoCutlery
        // picks between the cutlery and ketchup actions.
        if (fromCart) {
            bundle.putString("EventCategory", "ChangeFromCart");
        } else {
            bundle.putString("EventCategory", "ChangeFromCheckout");
        }
        if (isNoCutlery) {
            bundle.putString("EventAction", "ClickedOnNoCutlery");
        } else {
            bundle.putString("EventAction", "ClickedOnNoKetchup");
        }
        // isChecked is the new state, and Previous records the opposite.
        if (isChecked) {
            bundle.putString("Previous", "unchecked");
            bundle.putString("EventLabel", "checked");
        } else {
            bundle.putString("Previous", "checked");
            bundle.putString("EventLabel", "unchecked");
        }
        App.getFirebaseAnalytics().logEvent("go_green", bundle);
    }

    /**
     * Shared helpers add payment, store, discounts, order type, user type, coupon, currency and
     * total. pre_selected is always true here.
     */
    public static void logAddPaymentInfo(List<CartTable> list, String str, CartValidationResModel cartValidationResModel, SavedAddress savedAddress) {
        Bundle bundle = new Bundle();
        putPaymentType(bundle, str);
        putStoreDetails(bundle, savedAddress);
        putDiscounts(bundle, cartValidationResModel);
        putOrderType(bundle, savedAddress);
        putUserType(bundle);
        putCouponCode(bundle);
        putCurrency(bundle);
        putPreSelected(bundle, true);
        putTotalAmount(bundle, cartValidationResModel);
        ArrayList arrayList = new ArrayList();
        // For each line, the line's getStoreId value is logged as the quantity and the price is
        // divided by it.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("item_id", String.valueOf(list.get(i).getBrandId()));
                bundle2.putString("item_name", list.get(i).getProductName());
                bundle2.putString("item_category", categoryName(list.get(i).getTypeId()));
                bundle2.putString("item_category2", list.get(i).getBrandName().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
                long storeId = list.get(i).getStoreId();
                bundle2.putLong("quantity", storeId);
                bundle2.putString("item_brand", "HRD");
                bundle2.putDouble("price", list.get(i).getPrice() / storeId);
                bundle2.putLong("index", i + 1);
                arrayList.add(bundle2);
            }
        }
        bundle.putParcelableArrayList("items", arrayList);
        // The event's value comes from the stored cart amount, not from the line list.
        bundle.putDouble("value", PrefManager.getInstance().getCartAmount().floatValue());
        App.getFirebaseAnalytics().logEvent("add_payment_info", bundle);
    }

    /**
     * Sent through logScreenEvent, which adds user id and type and sets screen_name to "Checkout".
     */
    public static void logAddShippingInfo(List<CartTable> list, CartValidationResModel cartValidationResModel, SavedAddress savedAddress, String str) {
        Bundle bundle = new Bundle();
        putStoreDetails(bundle, savedAddress);
        putDiscounts(bundle, cartValidationResModel);
        putCartItems(bundle, list, str);
        putCouponCode(bundle);
        logScreenEvent("add_shipping_info", bundle, "Checkout");
    }

    /**
     * list must not be null. Each line's getStoreId value, with 0 taken as 1, is used as its
     * quantity.
     */
    public static void logCartView(List<CartTable> list) throws Exception {
        ArrayList arrayList = new ArrayList();
        float f = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(list.get(i).getBrandId()));
            bundle.putString("item_name", list.get(i).getProductName());
            bundle.putString("item_category", categoryName(list.get(i).getTypeId()));
            bundle.putString("item_category2", list.get(i).getBrandName().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
            long j = list.get(i).getStoreId() == 0 ? 1 : list.get(i).getStoreId();
            float price = list.get(i).getPrice();
            float f2 = j;
            // Dividing by the count and multiplying back returns each line's price, up to float
            // rounding. For example, 10 with a count of 3 adds about 10 to value.
            f += price / f2 * f2;
            bundle.putLong("quantity", j);
            bundle.putString("item_brand", "HRD");
            bundle.putDouble("price", list.get(i).getPrice() / f2);
            bundle.putLong("index", i + 1);
            arrayList.add(bundle);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("items", arrayList);
        bundle2.putString("currency", PrefManager.getInstance().getCurrency());
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle2.putDouble("value", f);
        bundle2.putString("coupon", PrefManager.getInstance().getCouponCode());
        putStoreDetails(bundle2, AppSession.getInstance().getPrefManager().getSavedAddress());
        App.getFirebaseAnalytics().logEvent("view_cart", bundle2);
    }

    public static void logCartAsync(List<CartTable> list) {
        // Runs logCartView on the RxJava io scheduler. Completion calls the empty onCartLogged,
        // and any error goes to AppUtils::logThrowable, so it never reaches the caller. The list
        // is read later on that thread, so callers should not change it afterwards.
        Completable.fromAction(() -> logCartView(list)).subscribeOn(Schedulers.io()).subscribe(() -> onCartLogged(), AppUtils::logThrowable);
    }

    public static void onCartLogged() throws Exception {
    }

    /**
     * cartValidationResModel must not be null, because getAmounts is called on it directly.
     */
    public static void logBeginCheckout(List<app.shared.CartItem> list, String str, CartValidationResModel cartValidationResModel) {
        ArrayList<Bundle> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(list.get(i).getProductId()));
            bundle.putString("item_name", list.get(i).getProductName());
            bundle.putString("item_category", String.valueOf(list.get(i).getProduct().getCatId()));
            bundle.putString("item_category2", CategoryFormatter.INSTANCE.formatCategories(new ArrayList<>(CategoryFormatter.INSTANCE.getCategoryIds(Integer.valueOf(list.get(i).getProduct().getCatId())))));
            // A quantity of 0 is reported as 1, and price is the selling price per unit: 30 for 3
            // units gives 10.0.
            long quantity = list.get(i).getQuantity() != 0 ? list.get(i).getQuantity() : 1;
            bundle.putLong("quantity", quantity);
            bundle.putString("item_brand", "HRD");
            bundle.putDouble("price", list.get(i).getSellingPrice() / quantity);
            bundle.putString("currency", PrefManager.getInstance().getCurrency());
            bundle.putLong("index", i + 1L);
            arrayList.add(bundle);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("currency", PrefManager.getInstance().getCurrency());
        bundle2.putString("coupon", PrefManager.getInstance().getCouponCode());
        bundle2.putParcelableArrayList("items", arrayList);
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle2.putDouble("value", PrefManager.getInstance().getCartAmount().floatValue());
        // putAmounts adds one lowercase key per amount type. putDiscounts then adds total_discount
        // and the delivery-fee keys, which do not clash with those.
        putAmounts(bundle2, cartValidationResModel.getAmounts());
        putDiscounts(bundle2, cartValidationResModel);
        putStoreDetails(bundle2, AppSession.getInstance().getPrefManager().getSavedAddress());
        App.getFirebaseAnalytics().logEvent("begin_checkout", bundle2);
    }

    /**
     * Uses snake_case keys like the non-delivery pop-up. The page is fixed to PayOnlinePopUp.
     */
    public static void logPayOnlinePopup(String eventAction, String eventCategory, int storeId, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("event_action", eventAction);
        bundle.putString("event_category", eventCategory);
        bundle.putInt("store_id", storeId);
        bundle.putString("order_type", orderType);
        bundle.putString("page_type", "PayOnlinePopUp");
        App.getFirebaseAnalytics().logEvent("pay_online_popup", bundle);
    }

    /**
     * Records the toggle's before and after values for one menu category.
     */
    public static void logMenuCategoryToggle(String category, String toggleFrom, String toggleTo) {
        Bundle bundle = new Bundle();
        bundle.putString("toggle_from", toggleFrom);
        bundle.putString("toggle_to", toggleTo);
        bundle.putString("category", category);
        App.getFirebaseAnalytics().logEvent("menu_category_toggle", bundle);
    }

    /**
     * Logs only when the user falls into a savings test variant. "None" means no event at all. The
     * variant name goes in EventAction.
     */
    public static void logAbTestSavings(String eventLabel, String itemId) {
        String resolveAbTestVariant = resolveAbTestVariant();
        if (!"None".equals(resolveAbTestVariant)) {
            Bundle bundle = new Bundle();
            bundle.putString("EventName", "AB_TEST");
            bundle.putString("EventCategory", "PerceptionOfSavings");
            bundle.putString("EventLabel", eventLabel);
            bundle.putString("EventAction", resolveAbTestVariant);
            bundle.putString("ItemID", itemId);
            App.getFirebaseAnalytics().logEvent("AB_TEST", bundle);
        }
    }

    /**
     * Returns "None" when the test is off, when there are no configs or no phone, or when there is
     * no active PerceptionOfSavings config with cases.
     */
    public static String resolveAbTestVariant() {
        AppSession appSession = AppSession.getInstance();
        if (!appSession.getPrefManager().isAbTestEnabled()) {
            return "None";
        }
        List<AbTestConfig> abTestConfigs = appSession.getPrefManager().getAbTestConfigs();
        String phone = appSession.getPrefManager().getPhone();
        if (abTestConfigs != null && !abTestConfigs.isEmpty() && phone != null) {
            AbTestConfig abTestConfig = abTestConfigs.stream().filter(config -> isSavingsTest(config)).findFirst().orElse(null);
            if (abTestConfig != null && abTestConfig.getCasesList() != null && abTestConfig.getStatus() != 0) {
                // Only the first case whose range matches decides the variant.
                TestCases matchedCase = null;
                // Each range is a Java regular expression that must match the whole phone number.
                // A range of ".*[02468]", for example, would match a number ending in an even
                // digit. An invalid pattern throws PatternSyntaxException.
                for (TestCases testCases : abTestConfig.getCasesList()) {
                    String range = testCases.getRange();
                    if (range != null && !range.isEmpty() && phone.matches(range)) {
                        matchedCase = testCases;
                        break;
                    }
                }
                if (matchedCase == null) {
                    return "None";
                }
                // Test type A gives Show_Percentage, B gives Show_Savings and C gives Control. Any
                // other type falls through to "None".
                if ("A".equals(matchedCase.getTestType())) {
                    return "Show_Percentage";
                }
                if ("B".equals(matchedCase.getTestType())) {
                    return "Show_Savings";
                }
                if ("C".equals(matchedCase.getTestType())) {
                    return "Control";
                }
            }
        }
        return "None";
    }

    /**
     * The name must match exactly, including case. A null name gives false.
     */
    public static boolean isSavingsTest(AbTestConfig abTestConfig) {
        return "PerceptionOfSavings".equals(abTestConfig.getName());
    }

    /**
     * Records which sub product was changed inside which main product, with the derived user type.
     */
    public static void logProductCustomization(String mainProduct, String subProduct, String eventLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", eventLabel);
        bundle.putString("SubProduct", subProduct);
        bundle.putString("MainProduct", mainProduct);
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        App.getFirebaseAnalytics().logEvent("ProductCustomization", bundle);
    }

    public static void logProductCustomizationReset(String eventLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", eventLabel);
        App.getFirebaseAnalytics().logEvent("ProductCustomizationReset", bundle);
    }

    /** A product's lines removed from the cart, by product id. */
    public static void logRemoveFromCart(int productId) {
        // Carries only item_id, yet uses the remove_from_cart event name that the richer overloads
        // also use.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(productId));
        App.getFirebaseAnalytics().logEvent("remove_from_cart", bundle);
    }

    /** The number of items in the list shown. */
    public static void logItemCount(int count) {
        // The int count is widened to a long for the item_count parameter.
        Bundle bundle = new Bundle();
        bundle.putLong("item_count", count);
        App.getFirebaseAnalytics().logEvent("ItemCount", bundle);
    }

    /** A search term whose result was picked. */
    public static void logSearchTerm(String searchTerm) {
        Bundle bundle = new Bundle();
        bundle.putString("search_term", searchTerm);
        App.getFirebaseAnalytics().logEvent("search", bundle);
    }

    /**
     * The item id comes from the cart row's id, and the category from its type id. A brand name of
     * bundle_group, in any case, marks the item as combo.
     */
    public static void logRemoveFromCart(CartTable productDbDto, String str) {
        float price = productDbDto.getPrice();
        String categoryName = categoryName(productDbDto.getTypeId());
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(productDbDto.getCartId()));
        bundle.putString("item_name", productDbDto.getProductName());
        bundle.putString("item_category", categoryName);
        bundle.putLong("quantity", 1);
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", price);
        if (productDbDto.getBrandName() != null) {
            bundle.putString("item_category2", productDbDto.getBrandName().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        }
        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        bundle.putLong("index", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putBundle("items", bundle);
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle2.putString("item_list_name", categoryName);
        bundle2.putString("item_list_id", String.valueOf(productDbDto.getTypeId()));
        bundle2.putString("currency", PrefManager.getInstance().getCurrency());
        App.getFirebaseAnalytics().logEvent("remove_from_cart", bundle2);
    }

    /**
     * Price: a cart line's price when a wrapper is given, otherwise the special price if above 0,
     * else the final price. An empty category falls back to categoryName.
     */
    public static void logRemoveFromCartProduct(ProductDbDto productDbDto, CartItemWrapper cartItemWrapper, String str, String itemCategory) {
        float f;
        if (cartItemWrapper == null) {
            f = productDbDto.getSpecialPrice() > 0.0f ? productDbDto.getSpecialPrice() : productDbDto.getFinalPrice();
        } else {
            f = cartItemWrapper.getCartItem().getPrice();
        }
        if (itemCategory == null || itemCategory.equalsIgnoreCase("")) {
            itemCategory = categoryName(productDbDto.getCatId());
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(productDbDto.getId()));
        bundle.putString("item_name", productDbDto.getName());
        bundle.putString("item_category", itemCategory);
        bundle.putLong("quantity", 1);
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", f);
        if (productDbDto.getOriginalProductTypeId() != null) {
            bundle.putString("item_category2", productDbDto.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        }
        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        bundle.putLong("index", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putBundle("items", bundle);
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle2.putString("item_list_name", itemCategory);
        bundle2.putString("item_list_id", String.valueOf(productDbDto.getCatId()));
        bundle2.putString("currency", PrefManager.getInstance().getCurrency());
        App.getFirebaseAnalytics().logEvent("remove_from_cart", bundle2);
    }

    /**
     * A null product is ignored. Every add goes to ProductEventTracker, but trackAddedProduct
     * fires only when the quantity is exactly 1.
     */
    public static void trackProductEvent(ProductDbDto productDbDto, String currency, int quantity, float price) {
        if (productDbDto == null) {
            return;
        }
        ProductEventTracker.INSTANCE.trackAddToCart(productDbDto, quantity, currency, price);
        if (quantity == 1) {
            trackAddedProduct(productDbDto.getId());
        }
    }

    public static void trackAddedProduct(int i) {
        ProductEventTracker.INSTANCE.trackProductAdded(i);
    }

    /**
     * The timestamp is taken when this call runs, as ISO text in UTC from DateUtils2.
     */
    public static void logPurchaseAnalytics(OrderInfo orderInfo, String str, float f) {
        String isoUtc = DateUtils2.nowIsoUtc();
        ProductEventTracker.INSTANCE.trackPlaceOrder(orderInfo, str, f, isoUtc);
    }

    /**
     * The same keys as logCouponSuccess, under the CouponFailure event name.
     */
    public static void logCouponFailure(String couponCode) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", couponCode);
        bundle.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        App.getFirebaseAnalytics().logEvent("CouponFailure", bundle);
    }

    /**
     * Logs add_to_cart from a stored cart row rather than a menu product.
     */
    public static void logAddToCart(CartTable productDbDto, String str) {
        PrefManager.getInstance().getCartAmount().floatValue();
        float price = productDbDto.getPrice();
        String categoryName = categoryName(productDbDto.getTypeId());
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(productDbDto.getCartId()));
        bundle.putString("item_name", productDbDto.getProductName());
        bundle.putLong("quantity", 1);
        int typeId = productDbDto.getTypeId();
        bundle.putString("item_category", String.valueOf(typeId));
        bundle.putString("item_category2", CategoryFormatter.INSTANCE.formatCategories(new ArrayList<>(CategoryFormatter.INSTANCE.getCategoryIds(Integer.valueOf(typeId)))));
        bundle.putString("item_category3", String.valueOf(productDbDto.getBrandName()));
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", price);
        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        // Customized carries the row's serial number as text, not the 0 or 1 flag that
        // logAddToCartProduct sends.
        bundle.putString("Customized", String.valueOf(productDbDto.getSerialNumber()));
        bundle.putLong("index", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putBundle("items", bundle);
        bundle2.putString("currency", PrefManager.getInstance().getCurrency());
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle2.putString("value", String.valueOf(price));
        bundle2.putString("item_list_name", categoryName);
        bundle2.putString("item_list_id", String.valueOf(productDbDto.getTypeId()));
        putStoreDetails(bundle2, AppSession.getInstance().getPrefManager().getSavedAddress());
        App.getFirebaseAnalytics().logEvent("add_to_cart", bundle2);
    }

    /**
     * Without a wrapper, the price is the special price if above 0, else the final price if above
     * 0, else the original price. With a wrapper, the cart line's price is used.
     */
    public static void logViewItem(ProductDbDto productDbDto, CartItemWrapper cartItemWrapper, String itemCategory, String itemListName) {
        float specialPrice;
        if (cartItemWrapper == null) {
            if (productDbDto.getSpecialPrice() > 0.0f) {
                specialPrice = productDbDto.getSpecialPrice();
            } else {
                specialPrice = productDbDto.getFinalPrice() > 0.0f ? productDbDto.getFinalPrice() : productDbDto.getOriginalPrice();
            }
        } else {
            specialPrice = cartItemWrapper.getCartItem().getPrice();
        }
        if (itemCategory == null || itemCategory.equalsIgnoreCase("")) {
            itemCategory = categoryName(productDbDto.getCatId());
        }
        if (StringUtils2.isBlank(itemListName)) {
            itemListName = itemCategory;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(productDbDto.getId()));
        bundle.putString("item_name", productDbDto.getName());
        bundle.putString("item_category", itemCategory);
        if (productDbDto.getOriginalProductTypeId() != null) {
            bundle.putString("item_category2", productDbDto.getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        }
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", specialPrice);
        bundle.putString("currency", PrefManager.getInstance().getCurrency());
        bundle.putLong("index", 1);
        Bundle bundle2 = new Bundle();
        bundle2.putBundle("items", bundle);
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        bundle2.putString("currency", PrefManager.getInstance().getCurrency());
        bundle2.putString("item_list_name", itemListName);
        bundle2.putString("item_list_id", String.valueOf(productDbDto.getCatId()));
        App.getFirebaseAnalytics().logEvent("view_item", bundle2);
    }

    /**
     * Logs view_item_list for a list of products.
     */
    public static void logItemListView(List<ProductEntry> list, String itemCategory, String itemListName) {
        String str3;
        float finalPrice;
        ArrayList arrayList = new ArrayList();
        // An empty list returns without logging. A null list throws.
        if (list.size() == 0) {
            return;
        }
        String str4 = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCartItem() == null || list.get(i).getCartItem().getCartItem() == null) {
                if (list.get(i).getProduct().getSpecialPrice() > 0.0f) {
                    finalPrice = list.get(i).getProduct().getSpecialPrice();
                } else {
                    finalPrice = list.get(i).getProduct().getFinalPrice();
                }
            } else {
                finalPrice = list.get(i).getCartItem().getCartItem().getPrice();
            }
            // item_list_id is the first entry's category id. Later entries do not change it.
            if (i == 0) {
                str4 = String.valueOf(list.get(i).getProduct().getCatId());
            }
            if (itemCategory == null || itemCategory.equalsIgnoreCase("")) {
                str3 = categoryName(list.get(i).getProduct().getCatId());
            } else {
                str3 = itemCategory;
            }
            // A blank list name falls back to itemCategory, which may itself be blank.
            if (StringUtils2.isBlank(itemListName)) {
                itemListName = itemCategory;
            }
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(list.get(i).getProduct().getId()));
            bundle.putString("item_name", list.get(i).getProduct().getName());
            bundle.putString("item_category", str3);
            bundle.putString("item_brand", "HRD");
            bundle.putFloat("price", finalPrice);
            if (list.get(i).getProduct().getOriginalProductTypeId() != null) {
                bundle.putString("item_category2", list.get(i).getProduct().getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
            }
            bundle.putString("currency", PrefManager.getInstance().getCurrency());
            bundle.putLong("index", i + 1);
            arrayList.add(bundle);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("items", arrayList);
        bundle2.putString("item_list_name", itemListName);
        bundle2.putString("item_list_id", str4);
        bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
        App.getFirebaseAnalytics().logEvent("view_item_list", bundle2);
    }

    /**
     * A null or empty list logs nothing. The list name is the home section's title, and
     * item_list_id is always empty.
     */
    public static void logItemListFromHome(List<ProductEntry> list, HomeJsonData homeJsonData, String str) {
        float specialPrice;
        if (list != null && list.size() != 0) {
            ArrayList arrayList = new ArrayList();
            if (list.size() == 0) {
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCartItem() == null || list.get(i).getCartItem().getCartItem() == null) {
                    if (list.get(i).getProduct().getSpecialPrice() > 0.0f) {
                        specialPrice = list.get(i).getProduct().getSpecialPrice();
                    } else {
                        specialPrice = list.get(i).getProduct().getFinalPrice();
                    }
                } else {
                    specialPrice = list.get(i).getCartItem().getCartItem().getPrice();
                }
                String categoryName = categoryName(list.get(i).getProduct().getCatId());
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(list.get(i).getProduct().getId()));
                bundle.putString("item_name", list.get(i).getProduct().getName());
                bundle.putString("item_category", categoryName);
                bundle.putString("item_brand", "HRD");
                bundle.putFloat("price", specialPrice);
                if (list.get(i).getProduct().getOriginalProductTypeId() != null) {
                    bundle.putString("item_category2", list.get(i).getProduct().getOriginalProductTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
                }
                bundle.putString("currency", PrefManager.getInstance().getCurrency());
                bundle.putLong("index", i + 1);
                arrayList.add(bundle);
            }
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("items", arrayList);
            bundle2.putString("item_list_name", homeJsonData.getTitle());
            bundle2.putString("item_list_id", "");
            bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
            App.getFirebaseAnalytics().logEvent("view_item_list", bundle2);
        }
    }

    /**
     * The helpers build the same cart fields as add_payment_info, and value comes from the stored
     * cart amount.
     */
    public static void logPaymentAttempt(CartValidationResModel cartValidationResModel, SavedAddress savedAddress, String str) {
        Bundle bundle = new Bundle();
        putStoreDetails(bundle, savedAddress);
        putDiscounts(bundle, cartValidationResModel);
        putPaymentType(bundle, str);
        putOrderType(bundle, savedAddress);
        putUserType(bundle);
        putTotalAmount(bundle, cartValidationResModel);
        putCouponCode(bundle);
        putCurrency(bundle);
        bundle.putDouble("value", PrefManager.getInstance().getCartAmount().floatValue());
        App.getFirebaseAnalytics().logEvent("payment_attempt", bundle);
    }

    /**
     * Logs add_shipping_info with the cart lines, order type, payment type and coupon.
     */
    public static void logShippingInfo(List<CartTable> list, String str, String str2, String str3, String str4, CartValidationResModel cartValidationResModel, SavedAddress savedAddress) {
        // Everything runs inside one try. Any exception is logged through AppUtils.logException
        // and no event is sent.
        try {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(list.get(i).getBrandId()));
                bundle.putString("item_name", list.get(i).getProductName());
                bundle.putString("item_category", categoryName(list.get(i).getTypeId()));
                bundle.putString("item_category2", list.get(i).getBrandName().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
                long storeId = list.get(i).getStoreId() == 0 ? 1 : list.get(i).getStoreId();
                bundle.putLong("quantity", storeId);
                bundle.putString("item_brand", "HRD");
                bundle.putDouble("price", list.get(i).getPrice() / storeId);
                bundle.putString("currency", PrefManager.getInstance().getCurrency());
                bundle.putLong("index", i + 1);
                arrayList.add(bundle);
            }
            Bundle bundle2 = new Bundle();
            StringBuilder sb = new StringBuilder();
            // Each line adds "id:<id>, Qty:<count>, <unit price>, ": id 12, count 2 and price 9.0,
            // for example, give "id:12, Qty:2, 4.5, ".
            for (int i2 = 0; i2 < list.size(); i2++) {
                long storeId2 = list.get(i2).getStoreId() == 0 ? 1 : list.get(i2).getStoreId();
                sb.append("id:");
                sb.append(String.valueOf(list.get(i2).getBrandId()));
                sb.append(", ");
                sb.append("Qty:");
                sb.append(String.valueOf(list.get(i2).getStoreId()));
                sb.append(", ");
                sb.append(String.valueOf(list.get(i2).getPrice() / storeId2));
                sb.append(", ");
            }
            bundle2.putString("currency", PrefManager.getInstance().getCurrency());
            bundle2.putDouble("value", PrefManager.getInstance().getCartAmount().floatValue());
            bundle2.putString("shipping_tier", "Ground");
            // Text longer than 100 characters keeps only its first 100. A null coupon is sent as
            // the empty string.
            bundle2.putString("ITEM_LIST", (!StringUtils2.isBlank(sb) && sb.length() > 100) ? sb.substring(0, 100) : sb.toString());
            bundle2.putParcelableArrayList("items", arrayList);
            bundle2.putString("user_type", PrefManager.getInstance().getGuestFlagOrDefault() == 1 ? "Guest" : "Registered");
            bundle2.putString("coupon", str2 != null ? str2 : "");
            bundle2.putString("payment_type", str4);
            bundle2.putString("pre_filled", "true");
            bundle2.putString("order_type", str3);
            putStoreDetails(bundle2, savedAddress);
            putDiscounts(bundle2, cartValidationResModel);
            App.getFirebaseAnalytics().logEvent("add_shipping_info", bundle2);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * amount must not be null. putDeliveryFees accepts null, but the breakup check below calls a
     * method on it.
     */
    public static void logDynamicDeliveryClick(Amount amount, String pageType, SavedAddress savedAddress) {
        Bundle bundle = new Bundle();
        putStoreDetails(bundle, savedAddress);
        putDeliveryFees(bundle, amount);
        putOrderType(bundle, savedAddress);
        bundle.putString("page_type", pageType);
        // The generic delivery text is added only when the fee has no breakdown.
        if (amount.getDeliveryBreakup() == null
                || amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() == 0) {
            String genericText = AppSession.getInstance().getPrefManager().getDynamicDeliveryText();
            if (!StringUtils2.isBlank(genericText)) {
                // Text of 100 or more characters keeps its first 98, so 120 characters become 98,
                // while 99 characters are kept whole.
                bundle.putString("generic_text", genericText.length() >= 100 ? genericText.substring(0, 98) : genericText);
            }
        }
        App.getFirebaseAnalytics().logEvent("dynamic_delivery_click", bundle);
    }

    /**
     * The same rules as the other logDynamicDeliveryClick overload, for the checkout Amount type.
     */
    public static void logDynamicDeliveryClick(com.sydevan.me.data.model.checkoutApi.Amount amount, String pageType, SavedAddress savedAddress) {
        Bundle bundle = new Bundle();
        putStoreDetails(bundle, savedAddress);
        putCheckoutDeliveryFees(bundle, amount);
        putOrderType(bundle, savedAddress);
        bundle.putString("page_type", pageType);
        if (amount.getDeliveryBreakup() == null
                || amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() == 0) {
            String genericText = AppSession.getInstance().getPrefManager().getDynamicDeliveryText();
            if (!StringUtils2.isBlank(genericText)) {
                bundle.putString("generic_text", genericText.length() >= 100 ? genericText.substring(0, 98) : genericText);
            }
        }
        App.getFirebaseAnalytics().logEvent("dynamic_delivery_click", bundle);
    }

    /**
     * The caller chooses the event name. Only the CTA, action, page and order id are put.
     */
    public static void logOrderPopupAction(String pageType, String eventName, String str3, String orderId, String str5, String str6, String selectedCta, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("selected_cta", selectedCta);
        bundle.putString("action", action);
        bundle.putString("page_type", pageType);
        bundle.putString("Order_id", orderId);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * Page and action are fixed. Only the chosen CTA varies, and the view event below uses a
     * differently cased name.
     */
    public static void logReorderPopupClick(String selectedCta) {
        Bundle bundle = new Bundle();
        bundle.putString("selected_cta", selectedCta);
        bundle.putString("page_type", "Checkout");
        bundle.putString("action", "Click");
        App.getFirebaseAnalytics().logEvent("reorder_Popup_click", bundle);
    }

    public static void logReorderPopupView() {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "Checkout");
        bundle.putString("action", "view");
        App.getFirebaseAnalytics().logEvent("reorder_popup_view", bundle);
    }

    /**
     * A checkout event under the caller's event name: the order, its value, the country and the
     * payment type; a null value is left out.
     */
    public static void logCheckoutEvent(String eventName, String orderId, String orderValue, String country, String label, String paymentType, String screenName) {
        // Every argument is stored as passed, so a null value is still put under its key.
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("value", orderValue);
        bundle.putString("country", country);
        bundle.putString("EventLabel", label);
        putPaymentType(bundle, paymentType);
        bundle.putString("screen_name", screenName);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * The same keys as logCheckoutEvent plus currency, under the caller's event name.
     */
    public static void logCheckoutStep(String eventName, String orderId, String orderValue, String country, String label, String paymentType, String screenName, String currency) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putString("value", orderValue);
        bundle.putString("country", country);
        bundle.putString("EventLabel", label);
        putPaymentType(bundle, paymentType);
        bundle.putString("screen_name", screenName);
        bundle.putString("currency", currency);
        App.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /** The payment option chosen on the checkout, with its place in the list. */
    public static void logPaymentInfo(int position, String itemName, String itemId, String category, String orderType, String source) {
        // The position is stored as a long under index, next to the option's name, id and
        // category.
        Bundle bundle = new Bundle();
        bundle.putLong("index", position);
        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);
        bundle.putString("item_category", category);
        bundle.putString("order_type", orderType);
        bundle.putString("source", source);
        App.getFirebaseAnalytics().logEvent("payment_info", bundle);
    }

    /**
     * The currency comes from AppSession's preferences through putCurrency.
     */
    public static void logOrderSubmit(String apiKey) {
        Bundle bundle = new Bundle();
        bundle.putString("api_key", apiKey);
        putCurrency(bundle);
        App.getFirebaseAnalytics().logEvent("order_submit", bundle);
    }

    /** The cart viewed, with its lines (the cart screen's call; app.shared AnalyticsEvents logs it). */
    public static void trackViewCart(List<app.shared.CartItem> lines) {
        // Converts the lines with app.shared.CartEntry.fromLines before delegating. No Bundle is
        // built here.
        app.shared.AnalyticsEvents.trackViewCart(app.shared.CartEntry.fromLines(lines));
    }

    public static void trackPopupShown(String screenName, String popUpTitle, String eventName) {
        // Passes the three arguments to app.shared.AnalyticsEvents.trackPopUpView in the same
        // order.
        app.shared.AnalyticsEvents.trackPopUpView(screenName, popUpTitle, eventName);
    }

    public static void trackPopupClick(String screenName, String selectedCta, String popUpTitle, String eventName) {
        // Passes the four arguments to app.shared.AnalyticsEvents.trackPopUpSelectCta unchanged.
        app.shared.AnalyticsEvents.trackPopUpSelectCta(screenName, selectedCta, popUpTitle, eventName);
    }

    /** The cart's delivery promise shown: its text, the user type and the screen. */
    public static void trackDeliveryPromise(String label, String userType, String screenName) {
        // All three values are put as given, and user_type comes from the caller instead of stored
        // preferences.
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        bundle.putString("user_type", userType);
        bundle.putString("screen_name", screenName);
        App.getFirebaseAnalytics().logEvent("delivery_promise", bundle);
    }
}
