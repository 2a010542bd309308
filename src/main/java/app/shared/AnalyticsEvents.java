/*
 * Turns user actions and screen states into Firebase Analytics events through static methods; none
 * of them needs an instance or any call order. Each tracker builds an Android Bundle of parameters
 * and logs it under a fixed or caller-supplied event name, or sets a user property instead. The
 * put* helpers fill shared keys such as store, city, order type, delivery fees, discounts, coupon
 * and user type from a SavedAddress, a cart validation result or an order, so cart, checkout and
 * purchase events report those fields the same way. One piece of shared state links the methods:
 * trackScreenView stores the current screen name, and trackApiError reads it to tag errors with a
 * page type. trackViewCart is the one tracker that builds and logs its event on an RxJava IO
 * thread rather than on the caller's thread.
 */
package app.shared;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import io.reactivex.Completable;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.DeliveryBreakupModel;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.Result;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.rating.RatingModel;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.torlevex.api.model.feedback.userfeedback.Userfeedback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Static holder for every tracker; each method fetches the analytics instance from
 * App.getFirebaseAnalytics() at call time instead of keeping a reference, so nothing here has to
 * be initialised first.
 */
public class AnalyticsEvents {
    /**
     * Sent as the Method parameter by the three sign-up events; the field is public and not final,
     * so code that reassigns it changes what all later sign-up events report.
     */
    public static String manualMethodName = "Manual";

    /**
     * Written only by trackScreenView and read by trackApiError to build PageType; until the first
     * trackScreenView call it stays empty, so API errors logged that early carry an empty page
     * type.
     */
    public static String currentScreenName = "";

    /**
     * Logs the standard screen_view event with the activity's local class name sent twice, as
     * screen_class and as PageType, and remembers screenName for later API error events.
     */
    public static void trackScreenView(Activity mActivity, String screenName) {
        // Stored before anything is logged; passing null here makes the next trackApiError call
        // fail in toPageType, which calls equalsIgnoreCase on this value.
        currentScreenName = screenName;

        Bundle mBundle = new Bundle();
        mBundle.putString("screen_name", screenName);
        mBundle.putString("screen_class", mActivity.getLocalClassName());
        // Uses the plain guest-status check: status 1 gives "Guest" and any other value, 0 or 2
        // for example, gives "Registered", whether or not the user is logged in.
        mBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus() == 1 ? "Guest" : "Registered");
        mBundle.putString("PageType", mActivity.getLocalClassName());

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("screen_view", mBundle);

    }
    /**
     * Custom screen event that leaves currentScreenName untouched; page_type drops the word
     * Fragment, so "CartFragment" becomes "Cart", and user type follows the login-aware rule in
     * putUserType.
     */
    public static void trackScreenViewCustom(String screenName,SavedAddress savedAddress) {

        Bundle mBundle = new Bundle();
        mBundle.putString("screen_name", screenName);
        mBundle.putString("page_type", stripFragmentSuffix(screenName));
        putUserType(mBundle);
        // Store fields come from the saved address: when it has an address, its store and city ids
        // win and no store_name is sent; only a store-only address adds store_name.
        putStoreDetails(mBundle, savedAddress);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("screen_view_custom", mBundle);

    }

    /**
     * The event name is screenName itself, so callers must pass a value that is valid as a
     * Firebase event name; page_type and order_type are always set, while CTA and pop-up title are
     * optional.
     */
    public static void trackPageOrderType(String screenName, String value, String orderType, String action, String title_of_the_bottomsheet) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", value);
        mBundle.putString("order_type", orderType);
        // A blank action, as judged by StringUtils.isBlank, leaves out selected_cta entirely
        // instead of sending an empty value.
        if (!StringUtils.isBlank(action))
            mBundle.putString("selected_cta", action);
        if (!StringUtils.isBlank(title_of_the_bottomsheet)) {
            mBundle.putString("pop_up_title", title_of_the_bottomsheet);
        }
        // The bundle is handed to logScreenBundle first and only then logged, so any key that
        // method adds would reach Firebase in the same event.
        logScreenBundle(screenName, mBundle);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);


    }

    /**
     * Same event shape as trackPageOrderType without the optional CTA and pop-up keys; screenName
     * again names the event.
     */
    public static void trackPageOrderTypeEvent(String screenName, String value, String orderType) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", value);
        mBundle.putString("order_type", orderType);

        logScreenBundle(screenName, mBundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);

    }

    /**
     * Delegates with empty strings for the CTA and pop-up title, so whether those keys appear
     * depends on how the blank checks in trackPageOrderType treat an empty string.
     */
    public static void trackOrderTypeEvent(String screenName,String value, String orderType){

        trackPageOrderType(screenName,value,orderType,"","");
    }

    /**
     * Every argument is put unconditionally, so a null action or order mode is stored as a null
     * value under its key rather than skipped.
     */
    public static void trackOrderModeAction(String screenName, String value, String orderType, String action, String available_order_mode, String previous_order_mode) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", value);
        mBundle.putString("order_type", orderType);
        mBundle.putString("action", action);
        mBundle.putString("available_order_mode", available_order_mode);
        mBundle.putString("previous_order_mode", previous_order_mode);

        logScreenBundle(screenName, mBundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);

    }

    /**
     * Records a choice between order modes, sending the available, previous and newly selected
     * modes together with the method and CTA that caused it; screenName names the event.
     */
    public static void trackOrderModeSelection(String screenName, String available_order_mode, String previous_order_mode, String selected_order_mode, String pageType, String method, String selectedCTA) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", pageType);
        mBundle.putString("method", method);
        mBundle.putString("selected_cta", selectedCTA);
        mBundle.putString("available_order_mode", available_order_mode);
        mBundle.putString("previous_order_mode", previous_order_mode);
        mBundle.putString("selected_order_mode", selected_order_mode);

        logScreenBundle(screenName, mBundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);


    }


    public static void logScreenBundle(String screenName, Bundle mBundle) {
    }


    /**
     * Drawer variant of the screen-named events: page and order type plus the drawer's title and
     * message text, all put unconditionally.
     */
    public static void trackDrawerOrderMode(String screenName, String value, String orderType, String titleOfTheDrawer, String message) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", value);
        mBundle.putString("order_type", orderType);
        mBundle.putString("title_of_the_drawer", titleOfTheDrawer);
        mBundle.putString("message", message);

        logScreenBundle(screenName, mBundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);

    }

    /**
     * Sends the store id with putInt, while the store selection attempt, success and failure
     * events send store_id as a string, so the same key carries two value types across events.
     */
    public static void trackStoreEvent(String screenName, String value, String orderType, String storeName, String storeStatus, int storeId, String cityName, String countryName, String action) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", value);
        mBundle.putString("order_type", orderType);
        mBundle.putString("store_name", storeName);
        mBundle.putString("store_status", storeStatus);
        mBundle.putString("city_name", cityName);
        mBundle.putString("country_name", countryName);
        mBundle.putString("selected_cta", action);
        mBundle.putInt("store_id", storeId);

        logScreenBundle(screenName, mBundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);

    }

    /**
     * Logs page type, order type and an int store id under the screen-named event; the fifth
     * argument is sent under the store_name key.
     */
    public static void trackOrderStoreEvent(String screenName, String value, String orderType, int storeId, String cityName) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", value);
        mBundle.putString("order_type", orderType);
        mBundle.putInt("store_id", storeId);
        mBundle.putString("store_name", cityName);

        logScreenBundle(screenName, mBundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);

    }



    /**
     * preSelected is a boxed Boolean unboxed by putBoolean, so passing null throws a
     * NullPointerException before anything is logged.
     */
    public static void trackStoreSelected(String screenName, String selectionMethod, String selectedOrdertype, int selectedStoreId, int areaId, int distance, String area_name, String store_name, Boolean preSelected) {
        Bundle mBundle = new Bundle();
        mBundle.putString("selection_method", selectionMethod);
        mBundle.putString("selected_order_type", selectedOrdertype);
        mBundle.putInt("area_id", selectedStoreId);
        mBundle.putInt("store_id", areaId);
        // putInt replaces any value already under the same key, so the repeated put leaves exactly
        // one store_id entry.
        mBundle.putInt("store_id", areaId);
        mBundle.putInt("driving_distance", distance);
        // User type here comes from userTypeLabel, the login-aware rule, unlike the guest-status
        // check used by trackScreenView.
        mBundle.putString("user_type", userTypeLabel());
        mBundle.putString("extra_details", area_name);
        mBundle.putString("store_name", store_name);
        mBundle.putBoolean("pre_selected", preSelected);



        logScreenBundle(screenName, mBundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);

    }

    /**
     * Sends area, city and store ids as ints with page and order type; the last argument goes
     * under mode and the event is named by screenName.
     */
    public static void trackStoreSelectionByArea(String screenName, String pageType, String orderType, String cityName, int areaId, int storeId, int cityId, String country_id, String store_list) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", pageType);
        mBundle.putString("order_type", orderType);
        mBundle.putString("store_name", cityName);
        mBundle.putInt("area_id", areaId);
        mBundle.putInt("city_id", cityId);
        mBundle.putString("country_name", country_id);
        mBundle.putString("mode", store_list);
        mBundle.putInt("store_id", storeId);

        logScreenBundle(screenName, mBundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);

    }

    /**
     * Logs under eventName rather than screenName; the bundle carries the CTA, the action,
     * screenName as page_type and the order id under Order_id.
     */
    public static void trackActionClick(String screenName, String eventName, String userType, String orderId, String Location, String platform_type, String selectedCta, String action) {
        Bundle mBundle = new Bundle();
        mBundle.putString("selected_cta", selectedCta);
        mBundle.putString("action", action);
        mBundle.putString("page_type", screenName);
        mBundle.putString("Order_id", orderId);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(eventName, mBundle);

    }

    /**
     * The event name is fixed to pop_up_view; screenName fills both page_type and screen_name, and
     * the eventName argument travels only as the message parameter.
     */
    public static void trackPopUpView(String screenName, String popUpTitle, String eventName) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", screenName);
        mBundle.putString("screen_name", screenName);
        mBundle.putString("pop_up_title", popUpTitle);
        mBundle.putString("message", eventName);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("pop_up_view", mBundle);
    }

    /**
     * Companion to trackPopUpView for a button press on the pop-up: same keys plus selected_cta,
     * under the fixed pop_up_select_cta event.
     */
    public static void trackPopUpSelectCta(String screenName, String selectedCta, String popUpTitle, String eventName) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", screenName);
        mBundle.putString("screen_name", screenName);
        mBundle.putString("selected_cta", selectedCta);
        mBundle.putString("pop_up_title", popUpTitle);
        mBundle.putString("message", eventName);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("pop_up_select_cta", mBundle);
    }

    /**
     * Bottom-sheet action event named by screenName; page_type comes from value, and the CTA,
     * title and message are each added only when StringUtils.isBlank says they are not blank.
     */
    public static void trackPopUpAction(String screenName, String title_of_the_bottomsheet, String value, String message, String type_of_order, String action) {
        Bundle mBundle = new Bundle();
        mBundle.putString("page_type", value);
        mBundle.putString("order_type", type_of_order);

        if (!StringUtils.isBlank(action))
            mBundle.putString("selected_cta", action);
        if (!StringUtils.isBlank(title_of_the_bottomsheet))
            mBundle.putString("pop_up_title", title_of_the_bottomsheet);
        if (!StringUtils.isBlank(message))
            mBundle.putString("pop_up_message", message);

        logScreenBundle(screenName, mBundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, mBundle);

    }


    /**
     * A null store leaves out store_id, store_name and city_id but still logs the attempt; the ids
     * are converted to strings.
     */
    public static void trackStoreSelectionAttempt(String Area, Store store, String selectionMethod, String preSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("Area", Area);
        if (store != null) {
            bundle.putString("store_id", String.valueOf(store.getStoreId()));
            bundle.putString("store_name", store.getNameEn());
            bundle.putString("city_id", String.valueOf(store.getCityId()));
        }

        // User type follows the login-aware rule, so a logged-out user with guest status 0 is
        // reported as "Guest" here but "Registered" by trackScreenView.
        putUserType(bundle);

        bundle.putString("selection_method", selectionMethod);
        // pre_selected is sent as a string here, whereas the success and failure events send it as
        // a boolean through putPreSelected.
        bundle.putString("pre_selected", preSelected);


        // The selection method is written under two keys, selection_method and SelectionMethod,
        // which Firebase keeps as separate parameters.
        bundle.putString("SelectionMethod", selectionMethod);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("store_selection_attempt", bundle);
    }

    /**
     * Describes a store switch that failed: the "from" side comes from the current saved address
     * and the "to" side from the store that could not be selected.
     */
    public static void trackStoreSelectionFailure(Store storeFailed, SavedAddress currentSavedAddress, String selectionMethod, FailureResponse furFailuerResponse) {

        Bundle bundle = new Bundle();

        // A saved store wins over a saved address; the address branch sends only the store and
        // city ids, with no store_name_from.
        if (currentSavedAddress != null && currentSavedAddress.getStore() != null) {
            bundle.putString("store_id_from", String.valueOf(currentSavedAddress.getStore().getStoreId()));
            bundle.putString("store_name_from", String.valueOf(currentSavedAddress.getStore().getNameEn()));
            bundle.putString("city_id", String.valueOf(currentSavedAddress.getStore().getCityId()));

        } else if (currentSavedAddress != null && currentSavedAddress.getAddress() != null) {
            bundle.putString("store_id_from", String.valueOf(currentSavedAddress.getAddress().getStoreId()));
            bundle.putString("city_id", String.valueOf(currentSavedAddress.getAddress().getCityId()));
        }

        // city_id is overwritten here when the failed store is known, so a move from city 3 to a
        // store in city 7 reports city_id "7"; without a failed store the current city stays.
        if (storeFailed != null) {
            bundle.putString("store_id_to", String.valueOf(storeFailed.getStoreId()));
            bundle.putString("store_name_to", String.valueOf(storeFailed.getNameEn()));
            bundle.putString("city_id", String.valueOf(storeFailed.getCityId()));
        }

        putUserType(bundle);
        // pre_selected is true whenever a current saved address exists, whether or not it holds a
        // store or an address.
        putPreSelected(bundle, currentSavedAddress != null);
        bundle.putString("selection_method", selectionMethod);
        // A null failure response logs the event without any error keys.
        if(furFailuerResponse!=null) {
            // Code 0 is treated as no code, so error_code is sent only for non-zero codes.
            if(furFailuerResponse.getCode()!=0) {

                bundle.putString("error_code", String.valueOf(furFailuerResponse.getCode()));
            }

            // The message is sent only when it is not blank, independently of whether a code was
            // present.
            if(!StringUtils.isBlank(furFailuerResponse.getMessage())) {

                bundle.putString("error_message", furFailuerResponse.getMessage());
            }

        }

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Store_selection_failure", bundle);



    }



    /**
     * Mirror of the failure event for a completed switch, logged as store_selection_success and
     * without error keys.
     */
    public static void trackStoreSelectionSuccess(Store selectedStore, SavedAddress currentSavedAddress, String selectionMethod) {

        Bundle bundle = new Bundle();

        // Same precedence as the failure event: the saved store fills the "from" fields, and only
        // when it is missing do the address's store and city ids fill them.
        if (currentSavedAddress != null && currentSavedAddress.getStore() != null) {
            bundle.putString("store_id_from", String.valueOf(currentSavedAddress.getStore().getStoreId()));
            bundle.putString("store_name_from", String.valueOf(currentSavedAddress.getStore().getNameEn()));
            bundle.putString("city_id", String.valueOf(currentSavedAddress.getStore().getCityId()));

        } else if (currentSavedAddress != null && currentSavedAddress.getAddress() != null) {
            bundle.putString("store_id_from", String.valueOf(currentSavedAddress.getAddress().getStoreId()));
            bundle.putString("city_id", String.valueOf(currentSavedAddress.getAddress().getCityId()));
        }

        // The selected store's city replaces any city_id set above, so the event reports the
        // destination city whenever a store is given.
        if (selectedStore != null) {
            bundle.putString("store_id_to", String.valueOf(selectedStore.getStoreId()));
            bundle.putString("store_name_to", String.valueOf(selectedStore.getNameEn()));
            bundle.putString("city_id", String.valueOf(selectedStore.getCityId()));
        }

        putUserType(bundle);
        // Sent as a boolean: true when a current saved address was passed in, false for null.
        putPreSelected(bundle, currentSavedAddress != null);
        bundle.putString("selection_method", selectionMethod);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("store_selection_success", bundle);


    }


    /**
     * The result count arrives and is sent as a string, not a number.
     */
    public static void trackProductSearch(String searchTerm ,
                                          String noOfResults) {
        Bundle bundle = new Bundle();
        bundle.putString("search_term", searchTerm);
        bundle.putString("no_of_results", noOfResults);


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ProductSearch", bundle);
    }



    /**
     * user_type is derived from the stored guest status, and the event name is the eventName
     * argument; preSelected and SelectionMethod are stored under camel-case keys.
     */
    public static void trackAreaSelection(String Area, String userType, String eventName, String selectionMethod, String preSelected) {
        Bundle bundle = new Bundle();
        bundle.putString("Area", Area);
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus() == 1 ? "Guest" : "Registered");

        bundle.putString("preSelected", preSelected);
        bundle.putString("SelectionMethod", selectionMethod);


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Records a switch between menu categories, with the selected category plus the names it moved
     * from and to.
     */
    public static void trackMenuCategoryToggle(String selectedName, String toggleFrom, String toggleTo) {
        Bundle bundle = new Bundle();
        bundle.putString("toggle_from", toggleFrom);
        bundle.putString("toggle_to", toggleTo);
        bundle.putString("category", selectedName);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("menu_category_toggle", bundle);
    }

    /**
     * Parameterless event; an empty Bundle is passed rather than null.
     */
    public static void trackClosingHomeNavigation() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ClosingHomePageNavigationMenu", new Bundle());
    }

    public static void trackCloseListingHamburgerMenuNav() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("CloseListingPageMenuCategories", new Bundle());
    }

    /**
     * Everything, including fetching the analytics instance, runs inside the try, so any Exception
     * is passed to AppUtils2.logException instead of reaching the caller.
     */
    public static void trackEtagIssues(boolean etagReceived, String eTagId, long gap, long downloadTime, String newEtag, String existingEtag) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("EventCategory", etagReceived ? "DidnotReceiveMenu" : "ReceivedMenu");
            // EventLabel with the tag id is added only when the flag is true, and downloadTime
            // only when it is false, so each event carries exactly one of the two.
            if (etagReceived)
                bundle.putString("EventLabel", eTagId);

            if (!etagReceived)
                bundle.putString("downloadTime", "" + downloadTime);
            bundle.putString("gap", "" + gap);
            bundle.putString("newtag", newEtag);
            bundle.putString("existingetag", existingEtag);
            FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
            mFirebaseAnalytics.logEvent("EtagIssues", bundle);
        } catch (Exception ex) {
            AppUtils2.logException(ex);
        }

    }

    /**
     * Keys are lower-case here; trackCategoryMenu uses "Selection" and "Page", which Firebase
     * treats as different parameters.
     */
    public static void trackNavBarClick(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", category);
        bundle.putString("page", "MenuListing");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("NavBar_click", bundle);
    }

    /**
     * Same information as trackNavBarClick under a different event name and with capitalised keys.
     */
    public static void trackCategoryMenu(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("Selection", category);
        bundle.putString("Page", "MenuListing");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Category_Menu", bundle);
    }

    /**
     * Parameterless event logged when the order tracking page is refreshed, per the event name.
     */
    public static void trackOrderPageRefresh() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("TrackOrderPageRefresh", new Bundle());
    }

    public static void trackOpeningHomeNavigation() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("OpeningHomePageNavigationMenu", new Bundle());
    }

    public static void trackExploreMenuNavigation() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ExploreMenuInHomePageNavigationMenu", new Bundle());
    }

    public static void trackFaqNavigation() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("FAQInHomePageNavigationMenu", new Bundle());
    }

    public static void trackNutritionInformationNavigation() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("NutritionInformationNavigationMenu", new Bundle());
    }

    /**
     * The four ViewAll_click trackers share one event name and differ only in Section, so reports
     * split them by that parameter.
     */
    public static void trackViewAllBestSeller() {
        Bundle bundle = new Bundle();
        bundle.putString("Section", "BestSeller");
        bundle.putString("Page", "Home Page");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ViewAll_click", bundle);
    }

    public static void trackViewAllWhatsNew() {

        Bundle bundle = new Bundle();
        bundle.putString("Section", "WhatsNew");
        bundle.putString("Page", "Home Page");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ViewAll_click", bundle);
    }

    public static void trackViewAllExploreMenu() {
        Bundle bundle = new Bundle();
        bundle.putString("Section", "ExploreMenu");
        bundle.putString("Page", "Home Page");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ViewAll_click", bundle);
    }

    public static void trackViewAllContactLess() {
        Bundle bundle = new Bundle();
        bundle.putString("Section", "ContactLess");
        bundle.putString("Page", "Home Page");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ViewAll_click", bundle);
    }

    public static void trackExploreMenuOnCartClick() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ClickOnExploreMenuOnCart", new Bundle());
    }

    /**
     * The position is sent as given, with no shift between zero-based and one-based indexing.
     */
    public static void trackExploreMenuItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ClickOnMenusInExploreMenu", bundle);
    }

    /**
     * Category and action are always sent; label, store id and deep link are added only when
     * present.
     */
    public static void trackScanQr(String category, String label, String action, int storeId, String deeplink) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("EventAction", action);
        if (!StringUtils.isBlank(label))
            bundle.putString("EventLabel", label);
        // A store id of 0 is treated as absent and the StoreDetails key is left out.
        if (storeId != 0) {
            bundle.putInt("StoreDetails", storeId);
        }
        if (!StringUtils.isBlank(deeplink)) {
            // Long links are cut to their first 99 characters: a 150-character link is sent as
            // characters 0 to 98, while a link of exactly 99 characters is sent unchanged.
            if (deeplink.length() > 99) {
                deeplink = deeplink.substring(0, 99);
            }
            bundle.putString("Deeplink", deeplink);
        }
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ScanQR", bundle);
    }

    /**
     * Builds one wishlist item nested inside the event bundle; product must be non-null and carry
     * a non-null original type id.
     */
    public static void trackAddToWishlist(ProductDbDto product, CartCustomization cartCustomization,
                                          String carouselName) {

        float totaltount = 0;

        // Without a customization, a positive special price wins over the final price: special 0
        // and final 12.5 give 12.5, special 9 and final 12.5 give 9.
        if (cartCustomization == null) {
            if(product.getSpecialPrice()>0) {
                totaltount = product.getSpecialPrice();
            } else{
                totaltount = product.getFinalPrice();
            }
        } else  {

            // With a customization, its own selling price is used, so
            // cartCustomization.getCustomization() must not return null here.
            totaltount = cartCustomization.getCustomization().getSellingPrice();

        }


        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(product.getId()));
        bundle.putString("item_name", product.getName());
        bundle.putString("item_category", categoryNameById(product.getCatId()));
        // An original type id equal to "bundle_group", ignoring case, is reported as "combo";
        // every other type id is reported as "individual".
        bundle.putString("item_category2", product.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");


        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", totaltount);
        // A stored quantity of 0 is reported as 1, so the item never shows a zero quantity.
        bundle.putLong("quantity", product.getQty() == 0 ? 1 : product.getQty());
        bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());

        bundle.putLong("index", 1);


        Bundle billBundle = new Bundle();
        // Unlike the list events, which send an ArrayList of bundles, "items" here is a single
        // nested Bundle.
        billBundle.putBundle("items", bundle);
        billBundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());

        billBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");
        billBundle.putString("Page_Type", "Listing Page");
        billBundle.putString("ProductType", product.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        // Locale.ENGLISH keeps the digits in ASCII whatever the device language, giving text such
        // as "42, Burger, 12.5"; %d requires the product id to be an integer type.
        billBundle.putString("ITEM_LIST", String.format(Locale.ENGLISH, "%d, %s, %s", product.getId(), product.getName(), totaltount));
        billBundle.putString("item_list_name", categoryNameById(product.getCatId()));
        billBundle.putString("item_list_id", String.valueOf(product.getCatId()));

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("add_to_wishlist", billBundle);

    }

    /**
     * Reports one unit added to the cart; page type, method and store details go on the outer
     * bundle, and the item bundle is nested under "items".
     */
    public static void trackAddToCart(ProductDbDto product, CartCustomization cartCustomization,
                                      String orderType, String pageType, String categoryName, String method) {

        AppPreferences.getInstance().getCartAmount().floatValue();
        float totaltount = 0.0f;
        int isCustomized = 0;
        // A non-customized item uses the special price when positive, else the final price; a
        // customized item is marked Customized "1" and priced at the product's final price, not at
        // the customization's selling price.
        if (cartCustomization == null) {

            if (product.getSpecialPrice() > 0) {
                totaltount = product.getSpecialPrice();
            } else {
                totaltount = product.getFinalPrice();
            }

        } else {
            isCustomized = 1;
            totaltount = product.getFinalPrice();

        }

        // A null or empty category name is replaced by the name looked up from the product's
        // category id, which may itself be empty.
        if (categoryName == null || categoryName.equalsIgnoreCase("")) {
            categoryName = categoryNameById(product.getCatId());
        }


        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(product.getId()));
        bundle.putString("item_name", product.getName());
        // Quantity is always 1 because the event describes a single addition, whatever the cart
        // holds.
        bundle.putLong("quantity", 1);
        bundle.putString("item_category", categoryName);

        bundle.putString("item_category2", product.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");

        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", totaltount);
        bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
        bundle.putString("Customized", String.valueOf(isCustomized));
        bundle.putLong("index", 1);

        Bundle billBundle = new Bundle();
        billBundle.putBundle("items", bundle);
        billBundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());

        billBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");
        // value is the unit price as text, not the cart total.
        billBundle.putString("value", String.valueOf(totaltount));

        billBundle.putString("item_list_name", categoryName);
        billBundle.putString("item_list_id", String.valueOf(product.getCatId()));
        billBundle.putString("method", method);
        billBundle.putString("page_type", pageType);

        // Store and city come from the address saved in preferences at the moment of the call, not
        // from an argument.
        putStoreDetails(billBundle,AppContainer.getInstance().getPreferences().getSavedAddress());

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("add_to_cart", billBundle);


    }

    /**
     * Home page content selection with the tapped item's position as an int.
     */
    public static void trackSelectContent(String selection, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", selection);
        bundle.putInt("position", position);
        bundle.putString("Page", "Home Page");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("select_content", bundle);
    }

    /**
     * Same price and category rules as trackAddToWishlist, logged as remove_from_cart with a
     * quantity of 1; a non-null customization must carry a non-null inner customization.
     */
    public static void trackRemoveFromCart(ProductDbDto product, CartCustomization cartCustomization, String productType, String categoryName) {
        float totaltount = 0;

        if (cartCustomization == null) {

            if(product.getSpecialPrice()>0) {
                totaltount = product.getSpecialPrice();
            } else{
                totaltount = product.getFinalPrice();
            }
        } else {
            totaltount = cartCustomization.getCustomization().getSellingPrice();

        }

        // Falls back to the category looked up by id when no name is given, so item_category and
        // item_list_name always agree.
        if (categoryName == null || categoryName.equalsIgnoreCase("")) {
            categoryName = categoryNameById(product.getCatId());

        }

                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(product.getId()));
                bundle.putString("item_name", product.getName());
                bundle.putString("item_category", categoryName);
                bundle.putLong("quantity", 1);
                bundle.putString("item_category2", product.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");

                bundle.putString("item_brand", "HRD");
                bundle.putFloat("price", totaltount);
                bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
                bundle.putLong("index", 1);

                Bundle billBundle = new Bundle();
                billBundle.putBundle("items", bundle);
                billBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");
                billBundle.putString("item_list_name", categoryName);
                billBundle.putString("item_list_id", String.valueOf(product.getCatId()));


                billBundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());


                FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
                mFirebaseAnalytics.logEvent("remove_from_cart", billBundle);

    }


    /**
     * Unlike the cart methods, a customization wrapper whose inner customization is null falls
     * back to the product prices instead of failing.
     */
    public static void trackViewItem(ProductDbDto products, CartCustomization customizationId, String categoryName, String productType) {
        float totaltount = 0;

        if (customizationId == null || customizationId.getCustomization() == null) {

            if(products.getSpecialPrice()>0) {
                totaltount = products.getSpecialPrice();
            } else{
                totaltount = products.getFinalPrice();
            }
        } else {
            totaltount = customizationId.getCustomization().getSellingPrice();

        }

        if (categoryName == null || categoryName.equalsIgnoreCase("")) {
            categoryName = categoryNameById(products.getCatId());

        }


        // The list name prefers productType: productType "Offers" with category "Burgers" gives
        // item_list_name "Offers"; a blank productType gives "Burgers".
        String subCategoryName=categoryName;
        if(StringUtils.isBlank(productType)) {
            subCategoryName=categoryName;
        } else{
            subCategoryName=productType;
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(products.getId()));
        bundle.putString("item_name", products.getName());
        bundle.putString("item_category", categoryName);
        bundle.putString("item_category2", products.getOriginalTypeId().equalsIgnoreCase("bundle_group")?"combo":"individual");
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", totaltount);
        bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
        bundle.putLong("index", 1);


        Bundle billBundle = new Bundle();
        billBundle.putBundle("items", bundle);
        billBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");
        billBundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
        billBundle.putString("item_list_name", subCategoryName);
        billBundle.putString("item_list_id", String.valueOf(products.getCatId()));

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("view_item", billBundle);

    }

    /**
     * Logs one view_item_list event holding a bundle for each product; an empty list returns
     * before any work, and a null list throws on size().
     */
    public static void trackViewItemList(List<ProductItem> products, String categoryName, String productType) {


        String listId = "";

        float totaltount = 0;
        List<Bundle> itemList = new ArrayList<>();
        Bundle billBundle = null;
        if (products.size() == 0) {
            return;
        }

        // Each product's price is chosen anew: the customization's selling price when both levels
        // are present, otherwise a positive special price, otherwise the final price.
        for (int i = 0; i < products.size(); i++) {
            String productName = "";

            totaltount = 0;

            if (products.get(i).getCustomization() != null && products.get(i).getCustomization().getCustomization() != null) {
                totaltount = products.get(i).getCustomization().getCustomization().getSellingPrice();


            } else {

                if(products.get(i).getProduct().getSpecialPrice()>0) {
                    totaltount = products.get(i).getProduct().getSpecialPrice();
                } else{
                    totaltount = products.get(i).getProduct().getFinalPrice();
                }
            }


            // item_list_id is taken from the first product's category only, so a mixed list is
            // reported under that first category.
            if (i == 0) {
                listId = String.valueOf(products.get(i).getProduct().getCatId());
                productName = String.valueOf(products.get(i).getProduct().getOriginalTypeId());
            }
            String categoryName1 = categoryName;

            // A given category name is used for every item; without one, each item gets the name
            // looked up from its own category id.
            if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
                categoryName1 = categoryName;
            } else {
                categoryName1 = categoryNameById(products.get(i).getProduct().getCatId());
            }
            // A blank productType is replaced once by categoryName, and the replacement stays for
            // the remaining items and for item_list_name, even if categoryName is null.
            if(StringUtils.isBlank(productType)) {
                productType=categoryName;
            }

            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(products.get(i).getProduct().getId()));
            bundle.putString("item_name", products.get(i).getProduct().getName());
            bundle.putString("item_category", categoryName1);
            bundle.putString("item_brand", "HRD");
            bundle.putFloat("price", totaltount);
            bundle.putString("item_category2", products.get(i).getProduct().getOriginalTypeId().equalsIgnoreCase("bundle_group")?"combo":"individual");
            bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
            // index is one-based: the first product gets 1 and the tenth gets 10.
            bundle.putLong("index", i + 1);
            itemList.add(bundle);


        }


         billBundle = new Bundle();
        // The cast holds because itemList was created as an ArrayList, and Bundle implements
        // Parcelable.
        billBundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) itemList);
        billBundle.putString("item_list_name", productType);
        billBundle.putString("item_list_id", listId);
        billBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("view_item_list", billBundle);

    }

    /**
     * Home carousel variant of view_item_list; a null or empty list returns without logging, and
     * newsFeedData must be non-null because its title names the list.
     */
    public static void trackHomeItemList(List<ProductItem> products, HomeJsonData newsFeedData, String type) {
        if(products==null||products.size()==0){
            return;
        }

        float totaltount = 0;
        List<Bundle> itemList = new ArrayList<>();
        Bundle billBundle = null;
        if (products.size() == 0) {
            return;
        }

        for (int i = 0; i < products.size(); i++) {

            totaltount = 0;

            if (products.get(i).getCustomization() != null && products.get(i).getCustomization().getCustomization() != null) {
                totaltount = products.get(i).getCustomization().getCustomization().getSellingPrice();


            } else {

                if(products.get(i).getProduct().getSpecialPrice()>0) {
                    totaltount = products.get(i).getProduct().getSpecialPrice();
                } else{
                    totaltount = products.get(i).getProduct().getFinalPrice();
                }
            }




            // There is no caller-supplied name here; each item's category always comes from the
            // lookup by id.
            String categoryName1 = categoryNameById(products.get(i).getProduct().getCatId());


            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(products.get(i).getProduct().getId()));
            bundle.putString("item_name", products.get(i).getProduct().getName());
            bundle.putString("item_category", categoryName1);
            bundle.putString("item_brand", "HRD");
            bundle.putFloat("price", totaltount);
            bundle.putString("item_category2", products.get(i).getProduct().getOriginalTypeId().equalsIgnoreCase("bundle_group")?"combo":"individual");
            bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
            bundle.putLong("index", i + 1);
            itemList.add(bundle);


        }


        billBundle = new Bundle();
        billBundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) itemList);
        billBundle.putString("item_list_name", newsFeedData.getTitle());
        // item_list_id is always sent empty, since a home carousel spans categories.
        billBundle.putString("item_list_id", "");
        billBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("view_item_list", billBundle);

    }

    /**
     * label is sent under NoOfProducts and action under value.
     */
    public static void trackViewCartButtonClick(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("NoOfProducts", label);
        bundle.putString("value", action);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("View_cart_button_click", bundle);
    }

    public static void trackDealsNavigation() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("DealsAndOffersInHomePageNavigationMenu", new Bundle());
    }

    public static void trackTenHomeNavigation() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("TenHomePageNavigationMenu", new Bundle());
    }

    /**
     * The floating cart view and click events both send the label under NoOfProducts.
     */
    public static void trackFloatingCartView(String label) {
        Bundle bundle = new Bundle();
        bundle.putString("NoOfProducts", label);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Floating_cart_icon_view", bundle);
    }

    public static void trackFloatingCartClick(String label) {
        Bundle bundle = new Bundle();
        bundle.putString("NoOfProducts", label);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Floating_cart_icon_click", bundle);
    }

    public static void trackAddNewAddress() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("AddNewAddress", new Bundle());
    }

    public static void trackSelectedSavedAddress() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("SelectedFromSavedAddress", new Bundle());
    }

    public static void trackMoveMapToSelectLocation() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("MoveMapToSelectLocation", new Bundle());
    }

    /**
     * Category is always sent; action, label and free-text feedback are added only when not blank.
     */
    public static void trackAccountDeletion(String label, String value1, String value2, String feedback) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", label);
        if (!StringUtils.isBlank(value1))
            bundle.putString("EventAction", value1);
        if (!StringUtils.isBlank(value2)) {
            bundle.putString("EventLabel", value2);
        }
        if (!StringUtils.isBlank(feedback)) {
            bundle.putString("AdditionalFeedback", feedback);
        }

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("AccountDeletion", bundle);
    }

    /**
     * Shares the LOCATION event name with trackLocationSelection; this variant always sends
     * LocationAccess "NotAllowed".
     */
    public static void trackLocationDenied(String label, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", label);
        bundle.putString("EventAction", value);
        bundle.putString("LocationAccess", "NotAllowed");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("LOCATION", bundle);
    }

    /**
     * The failure message is sent as-is, with no length limit applied.
     */
    public static void trackConfirmLocationFailure(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", message);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ConfirmLocationFailure", bundle);
    }

    public static void trackMinimumOrderValue(float minOrderRestriction, int id, float deliveryFee, boolean isCarhopOrder) {
        Bundle bundle = new Bundle();
        // order mode 1 is pickup, everything else is reported as delivery
        String deliveryMethod = id != 1 ? "Delivery"
                : (isCarhopOrder ? "Pickup (CarHop)" : "Pickup (FromStore)");
        bundle.putString("EventCategory", deliveryMethod);
        // The amount is appended in Java's default float text, so 25 becomes "CartTotal:25.0".
        bundle.putString("EventAction", "CartTotal:" + minOrderRestriction);
        bundle.putFloat("EventLabel", deliveryFee);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("MinimumOrderValue", bundle);
    }

    public static void trackConfirmLocationSuccess() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ConfirmLocationSuccess", new Bundle());
    }

    /**
     * Fills store, fee and order-type keys through the shared helpers, then adds page_type;
     * deliveryAmountModel must be non-null, as its breakup is read directly below.
     */
    public static void trackDynamicDeliveryClick(Amount deliveryAmountModel, String location, SavedAddress savedAddress) {
        Bundle bundle = new Bundle();

        putStoreDetails(bundle, savedAddress);
        putDeliveryFees(bundle, deliveryAmountModel);
        putOrderType(bundle, savedAddress);


        bundle.putString("page_type", location);

        // The stored generic fee text is sent only when the fee has no breakup lines, whether the
        // breakup list is null or empty.
        if (deliveryAmountModel.getDeliveryBreakup() == null || (deliveryAmountModel.getDeliveryBreakup() != null && deliveryAmountModel.getDeliveryBreakup().size() == 0)) {

            String genericFee = AppContainer.getInstance().getPreferences().getDeliveryFeeBreakup();

            if (!StringUtils.isBlank(genericFee)) {

                // Text of 100 or more characters is cut to its first 98, so 100 characters become
                // 98 and 120 become 98, while 99 characters pass unchanged.
                genericFee = genericFee.length() >= 100 ? genericFee.substring(0, 98) : genericFee;

                bundle.putString("generic_text", genericFee);

            }


        }

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("dynamic_delivery_click", bundle);
    }

    /**
     * Same logic as trackDynamicDeliveryClick for the checkout Amount type, which has its own fee
     * helper but uses the same breakup rules.
     */
    public static void trackDynamicDeliveryClickCheckout(com.sydevan.me.data.model.checkoutApi.Amount deliveryAmountModel, String location, SavedAddress savedAddress) {
        Bundle bundle = new Bundle();

        putStoreDetails(bundle, savedAddress);
        putDeliveryFeesCheckout(bundle, deliveryAmountModel);
        putOrderType(bundle, savedAddress);


        bundle.putString("page_type", location);

        if (deliveryAmountModel.getDeliveryBreakup() == null || (deliveryAmountModel.getDeliveryBreakup() != null && deliveryAmountModel.getDeliveryBreakup().size() == 0)) {

            String genericFee = AppContainer.getInstance().getPreferences().getDeliveryFeeBreakup();

            if (!StringUtils.isBlank(genericFee)) {

                genericFee = genericFee.length() >= 100 ? genericFee.substring(0, 98) : genericFee;

                bundle.putString("generic_text", genericFee);

            }


        }

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("dynamic_delivery_click", bundle);
    }

    /**
     * Reads the currency through AppContainer's preferences, while many trackers read it through
     * AppPreferences.getInstance().
     */
    public static void putCurrency(Bundle bundle) {
        bundle.putString("currency", AppContainer.getInstance().getPreferences().getCurrencyValue());
    }

    /**
     * Writes the first amount of type TOTAL, matched ignoring case, under "amount" and stops
     * there; a null model or empty list adds nothing.
     */
    public static void putTotalAmount(Bundle bundle, CartValidationResModel model) {

        if (model != null && model.getAmounts() != null && model.getAmounts().size() > 0) {

            for (int i = 0; i < model.getAmounts().size(); i++) {
                Amount amountModel = model.getAmounts().get(i);
                // Every non-null entry must have a non-null type, as equalsIgnoreCase is called on
                // it.
                if (amountModel != null && amountModel.getType().equalsIgnoreCase("TOTAL")) {
                    bundle.putString("amount", String.valueOf(amountModel.getAmount()));
                    break;
                }
            }
        }


    }

    /**
     * Scans cart amounts once: total_discount starts at "0" and takes each DISCOUNT amount in
     * turn, so the last one wins; the last SHIPPING amount is handed to putDeliveryFees.
     */
    public static void putShippingAndDiscounts(Bundle bundle, CartValidationResModel model) {
        if (model != null && model.getAmounts() != null && model.getAmounts().size() > 0) {
            Amount deliveryAmount = null;
            // The default is written before the loop so the key is present even when no discount
            // line exists.
            bundle.putString("total_discount", String.valueOf(0));
            for (int i = 0; i < model.getAmounts().size(); i++) {
                Amount amountModel = model.getAmounts().get(i);
                if (amountModel != null && amountModel.getType().equalsIgnoreCase("SHIPPING")) {
                    deliveryAmount = amountModel;
                } else if (amountModel != null && amountModel.getType().equalsIgnoreCase("DISCOUNT")) {
                    bundle.putString("total_discount", String.valueOf(amountModel.getAmount()));
                }
            }
            // When no SHIPPING amount was found, null is passed and putDeliveryFees adds nothing.
            putDeliveryFees(bundle, deliveryAmount);
        }
    }

    /**
     * Same scan as putShippingAndDiscounts over a placed order's amounts, using the checkout fee
     * helper.
     */
    public static void putOrderDiscounts(Bundle bundle, OrderInfo orderInfo) {
        if (orderInfo != null && orderInfo.getAmount() != null && orderInfo.getAmount().size() > 0) {
            com.sydevan.me.data.model.checkoutApi.Amount deliveryAmount = null;
            bundle.putString("total_discount", String.valueOf(0));
            for (int i = 0; i < orderInfo.getAmount().size(); i++) {
                com.sydevan.me.data.model.checkoutApi.Amount amountModel = orderInfo.getAmount().get(i);
                if (amountModel != null && amountModel.getType().equalsIgnoreCase("SHIPPING")) {
                    deliveryAmount = amountModel;
                } else if (amountModel != null && amountModel.getType().equalsIgnoreCase("DISCOUNT")) {
                    bundle.putString("total_discount", String.valueOf(amountModel.getAmount()));
                }
            }
            putDeliveryFeesCheckout(bundle, deliveryAmount);
        }
    }

    /**
     * delivery_fee is the amount's total; the breakup then fills base_fee, surge_charge and
     * delivery_discount by type, matched ignoring case.
     */
    public static void putDeliveryFees(Bundle bundle, Amount amount) {
        if (amount != null) {
            bundle.putString("delivery_fee", String.valueOf(amount.getAmount()));
            // The two zero defaults are written only when a breakup exists; base_fee gets no
            // default and is absent when no "baseprice" line is present.
            if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0) {
                bundle.putString("surge_charge", String.valueOf(0));
                bundle.putString("delivery_discount", String.valueOf(0));
                for (int i = 0; i < amount.getDeliveryBreakup().size(); i++) {
                    DeliveryBreakupModel breakup = amount.getDeliveryBreakup().get(i);
                    if (breakup != null) {
                        // Later lines of the same type overwrite earlier ones; for example,
                        // baseprice 10 and surcharge 3 give base_fee "10", surge_charge "3" and
                        // delivery_discount "0" when amounts are whole numbers.
                        if (breakup.getType().equalsIgnoreCase("baseprice")) {
                            bundle.putString("base_fee", String.valueOf(breakup.getValue()));
                        } else if (breakup.getType().equalsIgnoreCase("surcharge")) {
                            bundle.putString("surge_charge", String.valueOf(breakup.getValue()));
                        } else if (breakup.getType().equalsIgnoreCase("DISCOUNT")) {
                            bundle.putString("delivery_discount", String.valueOf(breakup.getValue()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Checkout-model twin of putDeliveryFees; the breakup lines are the same DeliveryBreakupModel
     * class, so the rules match.
     */
    public static void putDeliveryFeesCheckout(Bundle bundle, com.sydevan.me.data.model.checkoutApi.Amount amount) {
        if (amount != null) {
            bundle.putString("delivery_fee", String.valueOf(amount.getAmount()));
            if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0) {
                bundle.putString("surge_charge", String.valueOf(0));
                bundle.putString("delivery_discount", String.valueOf(0));
                for (int i = 0; i < amount.getDeliveryBreakup().size(); i++) {
                    DeliveryBreakupModel breakup = amount.getDeliveryBreakup().get(i);
                    if (breakup != null) {
                        if (breakup.getType().equalsIgnoreCase("baseprice")) {
                            bundle.putString("base_fee", String.valueOf(breakup.getValue()));
                        } else if (breakup.getType().equalsIgnoreCase("surcharge")) {
                            bundle.putString("surge_charge", String.valueOf(breakup.getValue()));
                        } else if (breakup.getType().equalsIgnoreCase("DISCOUNT")) {
                            bundle.putString("delivery_discount", String.valueOf(breakup.getValue()));
                        }
                    }
                }
            }
        }
    }

    /**
     * An address wins over a store: with both present, only store_id and city_id come from the
     * address, and store_name is sent only in the store-only case.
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
     * area_id comes from the address when one exists, otherwise from the store; with neither, or a
     * null saved address, no key is added.
     */
    public static void putAreaId(Bundle bundle, SavedAddress savedAddress) {
        if (savedAddress != null && savedAddress.getAddress() != null) {
            bundle.putString("area_id", String.valueOf(savedAddress.getAddress().getAreaId()));
        } else if (savedAddress != null && savedAddress.getStore() != null) {
            bundle.putString("area_id", String.valueOf(savedAddress.getStore().getAreaId()));
        }
    }

    /**
     * Maps the saved delivery type to a label and adds order_type only when the result is not
     * blank; a null saved address adds nothing.
     */
    public static void putOrderType(Bundle bundle, SavedAddress savedAddress) {
        if (savedAddress != null) {
            String orderType = "CARHOP";
            // Each branch also needs the matching part: type 2 without an address falls through
            // every later check to null, so no order_type is sent.
            if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
                orderType = "DELIVERY";
            } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                // pickup stays CARHOP only for stores of the carhop sub type
                if (savedAddress.getStore().getAddressSubType() == null
                        || !savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                    // For pickup the label starts as "CARHOP" and changes to "STORE" when the
                    // store's sub type is null or anything other than "CARHOP".
                    orderType = "STORE";
                }
            } else if (savedAddress.getDeliveryType() == 4 && savedAddress.getStore() != null) {
                orderType = "DINEIN";
            } else if (savedAddress.getDeliveryType() == 5 && savedAddress.getStore() != null) {
                orderType = "DRIVETHRU";
            } else {
                // Any type outside 1, 2, 4 and 5, or a known type missing its store or address,
                // ends here and leaves the bundle without order_type.
                orderType = null;
            }
            if (!StringUtils.isBlank(orderType)) {
                bundle.putString("order_type", orderType);
            }
        }
    }

    /**
     * The coupon saved in preferences is added only when not blank, so events without a coupon
     * carry no coupon_code key.
     */
    public static void putCouponCode(Bundle bundle) {
        String couponCode = AppPreferences.getInstance().getCouponCode();
        if (!StringUtils.isBlank(couponCode)) {
            bundle.putString("coupon_code", couponCode);
        }
    }

    /**
     * The payment type is stored even when null.
     */
    public static void putPaymentType(Bundle bundle, String paymentType) {
        bundle.putString("payment_type", paymentType);
    }

    /**
     * Stored as a boolean, unlike trackStoreSelectionAttempt, which sends pre_selected as a
     * string.
     */
    public static void putPreSelected(Bundle bundle, boolean preSelected) {
        bundle.putBoolean("pre_selected", preSelected);
    }

    /**
     * "Registered" requires both a logged-in session and guest status 0; for example, a logged-out
     * user with status 0 is "Guest" here but "Registered" under the guest-status check used inline
     * by many trackers.
     */
    public static void putUserType(Bundle bundle) {
        bundle.putString("user_type", AppContainer.getInstance().getPreferences().isLoggedIn()
                && AppContainer.getInstance().getPreferences().getGuestStatus() == 0 ? "Registered" : "Guest");
    }

    /**
     * Returns the same label putUserType writes, for callers that put it under their own key.
     */
    public static String userTypeLabel() {
        return AppContainer.getInstance().getPreferences().isLoggedIn()
                && AppContainer.getInstance().getPreferences().getGuestStatus() == 0 ? "Registered" : "Guest";
    }

    /**
     * Scans the cached category list for the id and returns its name; an id of -1 or a missing
     * cache gives an empty string.
     */
    public static String categoryNameById(int catId) {
        List<CategoryEntry> categories = AppContainer.getInstance().getCacheManager().getProductsData().getValue();
        String categoryName = "";
        if (catId != -1 && categories != null) {
            // The loop does not stop at the first hit, so with duplicate ids the last matching
            // entry's name is returned; each entry must have a non-null category.
            for (CategoryEntry entry : categories) {
                if (entry.getCategory().getId() == catId) {
                    categoryName = entry.getCategory().getName();
                }
            }
        }
        return categoryName;
    }

    /**
     * Joins instruction texts with a comma after each one, trailing comma included: "No onion" and
     * "Extra sauce" give "No onion,Extra sauce,"; a null or empty list gives "".
     */
    public static String instructionsText(List<Instructions> instructions) {
        StringBuilder builder = new StringBuilder();
        if (instructions != null && instructions.size() > 0) {
            for (Instructions instruction : instructions) {
                // StringBuilder appends a null instruction text as the four letters "null".
                builder.append(instruction.getInstructionText());
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Replaces every "Fragment" with "Page", so "CartFragment" becomes "CartPage"; an empty name
     * stays empty and null throws.
     */
    public static String toPageType(String screenName) {
        return !screenName.equalsIgnoreCase("") ? screenName.replace("Fragment", "Page") : "";
    }

    /**
     * Removes every "Fragment", so "MenuFragment" becomes "Menu"; blank input, null included, is
     * returned unchanged.
     */
    public static String stripFragmentSuffix(String screenName) {
        return !StringUtils.isBlank(screenName) ? screenName.replace("Fragment", "") : screenName;
    }

    /**
     * Needs both expiry fields present and non-empty, otherwise returns ""; non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static String cardExpiryStatus(SavedCard card) {
        if (card != null && card.getExpiryYear() != null && card.getExpiryMonth() != null
                && card.getExpiryYear().length() > 0 && card.getExpiryMonth().length() > 0) {
            int expiryYear = Integer.parseInt(card.getExpiryYear());
            int expiryMonth = Integer.parseInt(card.getExpiryMonth());
            // Any year before the current calendar year is expired, whatever the month.
            if (expiryYear < Calendar.getInstance().get(Calendar.YEAR)) {
                return "Expired";
            }
            // Calendar.MONTH counts from 0, hence the +1: in the current year, a card ending in
            // month 3 viewed in month 4 is "Expired", while one ending in month 4 is still
            // "NotExpired".
            if (expiryMonth < Calendar.getInstance().get(Calendar.MONTH) + 1 && expiryYear == Calendar.getInstance().get(Calendar.YEAR)) {
                return "Expired";
            }
            return "NotExpired";
        }
        return "";
    }

    /**
     * Maps an order origin code to a label: 1, 2 and 3 have their own names, and every other
     * value, including 0 and negatives, falls back to "Menu".
     */
    public static String orderOriginName(int orderMode) {
        switch (orderMode) {
            case 1:
                return "ZeroClickOrder";
            case 2:
                return "ReorderOnOrderListing";
            case 3:
                return "Reorder";
            default:
                return "Menu";
        }
    }

    /**
     * Maps a location source code to a label: 3 gives "SearchLocation", and any value outside 1 to
     * 5 gives an empty string.
     */
    public static String locationStatusLabel(int value) {
        switch (value) {
            case 1:
                return "AutoLocation";
            case 2:
                return "LocateMe";
            case 3:
                return "SearchLocation";
            case 4:
                return "DragMap";
            case 5:
                return "UseMyLocation";
            default:
                return "";
        }
    }

    public static void trackPickupToDelivery() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("PickupToDelivery", new Bundle());
    }

    public static void trackDeliveryToPickup() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("DeliveryToPickup", new Bundle());
    }

    /**
     * Previous_orderid is the order reference as text, or an empty string when no order is given;
     * the star count is sent as an int.
     */
    public static void trackUserReviews(String reason, int rating, OrderInfo oneStepProcessOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "RateUs");
        bundle.putInt("StarNo", rating);
        bundle.putString("EventLabel", reason);
        bundle.putString("Previous_orderid", oneStepProcessOrder != null ? String.valueOf(oneStepProcessOrder.getSdmOrderRef()) : "");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("UserReviews", bundle);
    }

    /**
     * A null model logs nothing; every field of a non-null model is optional and added only when
     * present.
     */
    public static void trackRatingFeedback(RatingModel model, OrderInfo oneStepProcessOrder) {

        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EventCategory", "Feedback");
            if (model.getRating() != null)
                bundle.putInt("StarNo", model.getRating());
            if (model.getReason() != null)
                bundle.putString("EventLabel", model.getReason());
            if (model.getOrderDetail() != null && model.getOrderDetail().getSdmOrderId() != null)
                bundle.putString("Previous_orderid", model.getOrderDetail().getSdmOrderId());

            // The order status is taken from the separate order argument, not from the rating
            // model, and only when both are non-null.
            if (oneStepProcessOrder != null && oneStepProcessOrder.getStatus() != null) {
                bundle.putString("orderStatus", oneStepProcessOrder.getStatus().getSt());
            }
            if (model.getDescription() != null) {
                bundle.putString("Feedback", model.getDescription());
            }
            FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
            mFirebaseAnalytics.logEvent("Order_Review", bundle);

        }
    }

    /**
     * Logs only when both the feedback and the order are present, though only the feedback's
     * fields are sent.
     */
    public static void trackOrderReview(Userfeedback model, OrderInfo oneStepProcessOrder) {

        if (oneStepProcessOrder != null && model != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EventCategory", "Feedback");
            bundle.putString("Previous_orderid", model.getMdbOrderId());

            bundle.putInt("StarNo", model.getRating());

            // Collects the label of every reason and flattens all their sub-reasons, so each
            // reason must have a non-null sub-reason list for addAll.
            if (model.getReasons() != null && model.getReasons().size() > 0) {
                ArrayList<String> labels = new ArrayList<>();
                ArrayList<String> subReasons = new ArrayList<>();
                for (int i = 0; i < model.getReasons().size(); i++) {
                    labels.add(model.getReasons().get(i).getLabel());
                    subReasons.addAll(model.getReasons().get(i).getSubReasons());
                }
                String reasonsText = String.join(",", subReasons);
                // Joined text longer than 100 characters is cut to its first 99: 150 characters
                // become 99, while exactly 100 are kept.
                if (!StringUtils.isBlank(reasonsText) && reasonsText.length() > 100)
                    reasonsText = reasonsText.substring(0, 99);

                String ratingText = String.join(",", labels);

                if (!StringUtils.isBlank(ratingText) && ratingText.length() > 100)
                    ratingText = ratingText.substring(0, 99);

                // String.join with a single element returns that element unchanged, so this sends
                // ratingText as it is.
                bundle.putString("selected_options", String.join(",", ratingText));
                bundle.putString("reasons", reasonsText);

            }

            FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
            mFirebaseAnalytics.logEvent("Order_Review", bundle);

        }
    }

    /**
     * The media's sequence number fills both creative_slot and promotion_id; mediaUrl must be
     * non-null.
     */
    public static void trackSelectPromotion(Medium mediaUrl, int adapterPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("creative_slot", String.valueOf(mediaUrl.getSequence()));
        bundle.putString("creative_name", mediaUrl.getMediaUrl());
        bundle.putString("promotion_name", mediaUrl.getTitle());
        bundle.putString("promotion_id", String.valueOf(mediaUrl.getSequence()));
        bundle.putString("page_type", "HomePage");
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("select_promotion", bundle);
    }

    /**
     * Impression twin of trackSelectPromotion with the same keys, logged as view_promotion.
     */
    public static void trackViewPromotion(Medium mediaUrl, int adapterPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("creative_slot", String.valueOf(mediaUrl.getSequence()));
        bundle.putString("creative_name", mediaUrl.getMediaUrl());
        bundle.putString("promotion_name", mediaUrl.getTitle());
        bundle.putString("promotion_id", String.valueOf(mediaUrl.getSequence()));
        bundle.putString("page_type", "HomePage");
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("view_promotion", bundle);
    }

    /**
     * Chooses the price like trackViewItem, tolerating a customization whose inner customization
     * is null.
     */
    public static void trackSelectItem(ProductDbDto product, CartCustomization cartCustomization, String productType, String carouselName, String categoryName) {

        float totaltount = 0;

        if (cartCustomization == null || cartCustomization.getCustomization() == null) {
            if(product.getSpecialPrice()>0) {
                totaltount = product.getSpecialPrice();
            } else{
                totaltount = product.getFinalPrice();
            }
        } else {
            totaltount = cartCustomization.getCustomization().getSellingPrice();

        }

        // The carousel name, or the category looked up by id when none is given, becomes
        // item_category.
        if (carouselName == null || carouselName.equalsIgnoreCase("")) {
            carouselName = categoryNameById(product.getCatId());

        }
        // item_list_name prefers a non-blank categoryName over the carousel name, so the two keys
        // can differ.
        String name1 = StringUtils.isBlank(categoryName) ? carouselName : categoryName;

        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(product.getId()));
        bundle.putString("item_name", product.getName());
        bundle.putString("item_category", carouselName);
        bundle.putLong("quantity", 1);
        bundle.putString("item_brand", "HRD");
        bundle.putFloat("price", totaltount);
        bundle.putString("item_category2", product.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
        bundle.putLong("index", 1);

        Bundle billBundle = new Bundle();
        billBundle.putBundle("items", bundle);
        billBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");

        billBundle.putString("item_list_name", name1);
        billBundle.putString("item_list_id", String.valueOf(product.getCatId()));


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("select_item", billBundle);
    }

    /**
     * Builds one item bundle per cart entry; the coupon comes from preferences, not from the
     * couponCode argument, and value is the cart amount stored in preferences.
     */
    public static void trackBeginCheckout(List<CartEntry> cartItems, String couponCode) {

        List<Bundle> itemList = new ArrayList<>();
        Bundle billBundle = null;

        for (int i = 0; i < cartItems.size(); i++) {

            String categoryName1 = categoryNameById(cartItems.get(i).getCartItem().getProduct().getCatId());
            // A zero quantity is treated as 1, which keeps the per-unit division below from
            // dividing by zero.
            long mQty = cartItems.get(i).getCartItem().getQuantity() == 0 ? 1 : cartItems.get(i).getCartItem().getQuantity();
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(cartItems.get(i).getCartItem().getProduct().getId()));
            bundle.putString("item_name", cartItems.get(i).getCartItem().getProduct().getName());
            bundle.putString("item_category", categoryName1);

            bundle.putString("item_brand", "HRD");
            bundle.putLong("quantity", mQty);
            // price is the per-unit price, the line's selling price divided by quantity: 30 for 3
            // units gives 10.
            bundle.putDouble("price", cartItems.get(i).getCartItem().getSellingPrice() / mQty);
            bundle.putString("item_category2", cartItems.get(i).getCartItem().getProduct().getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
            bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
            bundle.putLong("index", i + 1);

            itemList.add(bundle);

        }


        billBundle = new Bundle();
        billBundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
        billBundle.putString("coupon", AppPreferences.getInstance().getCouponCode());

        billBundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) itemList);
        billBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");
        billBundle.putDouble("value", AppPreferences.getInstance().getCartAmount().floatValue());
        putStoreDetails(billBundle,AppContainer.getInstance().getPreferences().getSavedAddress());

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("begin_checkout", billBundle);


    }

    /**
     * Builds and logs view_cart on an RxJava IO thread, so the call returns at once; any error
     * inside is passed to AppUtils2.logThrowable instead of the caller.
     */
    public static void trackViewCart(List<CartEntry> cartItems) {
        Completable.fromAction(() -> {
                Bundle billbundle = null;
                float totaltount = 0;
                List<Bundle> itemList = new ArrayList<>();

                // cartItems is read later on the IO thread, so the caller should not change the
                // list after this call.
                for (int i = 0; i < cartItems.size(); i++) {

                    String categoryName1 = categoryNameById(cartItems.get(i).getCartItem().getProduct().getCatId());
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(cartItems.get(i).getCartItem().getProduct().getId()));
                    bundle.putString("item_name", cartItems.get(i).getCartItem().getProduct().getName());
                    bundle.putString("item_category", categoryName1);
                    bundle.putString("item_category2", cartItems.get(i).getCartItem().getProduct().getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");

                    long mQty = cartItems.get(i).getCartItem().getQuantity() == 0 ? 1 : cartItems.get(i).getCartItem().getQuantity();

                    // Adds the per-unit price times quantity, which returns the line's selling
                    // price: 30 for 3 units adds 30.
                    totaltount = totaltount + ((cartItems.get(i).getCartItem().getSellingPrice() / mQty) * mQty);

                    bundle.putLong("quantity", mQty);
                    bundle.putString("item_brand", "HRD");
                    bundle.putDouble("price", cartItems.get(i).getCartItem().getSellingPrice() / mQty);
                    bundle.putLong("index", i + 1);

                    itemList.add(bundle);


                }


                billbundle = new Bundle();
                billbundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) itemList);
                billbundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
                billbundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");
                // Unlike trackBeginCheckout, value is the sum computed from the items, not the
                // stored cart amount.
                billbundle.putDouble("value", totaltount);
                billbundle.putString("coupon", AppPreferences.getInstance().getCouponCode());
                putStoreDetails(billbundle,AppContainer.getInstance().getPreferences().getSavedAddress());

                FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
                mFirebaseAnalytics.logEvent("view_cart", billbundle);
            }).subscribeOn(Schedulers.io()).subscribe(() -> {
            }, AppUtils2::logThrowable);


    }

    /**
     * The whole build runs inside a try, so a failure in any item or helper is logged through
     * AppUtils2.logException and the event is dropped.
     */
    public static void trackAddShippingInfo(List<CartEntry> cartItems, String source, String couponCode, String orderType,
                                            String paymentType, CartValidationResModel model, SavedAddress savedAddress) {
        try {
            List<Bundle> itemList = new ArrayList<>();
            for (int i = 0; i < cartItems.size(); i++) {
                // A zero quantity counts as 1 for the per-unit price, keeping the division
                // defined.
                long mQty = cartItems.get(i).getCartItem().getQuantity() == 0 ? 1L : cartItems.get(i).getCartItem().getQuantity();
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(cartItems.get(i).getProduct().getId()));
                bundle.putString("item_name", cartItems.get(i).getProduct().getName());
                bundle.putString("item_category", categoryNameById(cartItems.get(i).getCartItem().getProduct().getCatId()));
                bundle.putString("item_category2", cartItems.get(i).getCartItem().getProduct().getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
                bundle.putLong("quantity", mQty);
                bundle.putString("item_brand", "HRD");
                bundle.putDouble("price", cartItems.get(i).getCartItem().getSellingPrice() / mQty);
                bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
                bundle.putLong("index", i + 1);
                itemList.add(bundle);
            }
            Bundle billBundle = new Bundle();
            StringBuilder builder = new StringBuilder();
            // Builds text of the form "id:<id>, Qty:<qty>, <unit price>, " for each entry; the Qty
            // part shows the raw quantity, 0 included.
            for (int i = 0; i < cartItems.size(); i++) {
                long mQty = cartItems.get(i).getCartItem().getQuantity() == 0 ? 1L : cartItems.get(i).getCartItem().getQuantity();
                builder.append("id:");
                builder.append(String.valueOf(cartItems.get(i).getProduct().getId()));
                builder.append(", ");
                builder.append("Qty:");
                builder.append(String.valueOf(cartItems.get(i).getCartItem().getQuantity()));
                builder.append(", ");
                builder.append(String.valueOf(cartItems.get(i).getCartItem().getSellingPrice() / mQty));
                builder.append(", ");
            }
            billBundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
            billBundle.putDouble("value", AppPreferences.getInstance().getCartAmount().floatValue());
            billBundle.putString("shipping_tier", "Ground");
            billBundle.putString("ITEM_LIST",
                    !StringUtils.isBlank(builder) && builder.length() > 100 ? builder.substring(0, 100) : "");
            billBundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) itemList);
            billBundle.putString("user_type", AppPreferences.getInstance().getGuestStatus() == 1 ? "Guest" : "Registered");
            // A null coupon argument is sent as an empty string; pre_filled is always "true".
            billBundle.putString("coupon", couponCode != null ? couponCode : "");
            billBundle.putString("payment_type", paymentType);
            billBundle.putString("pre_filled", "true");
            billBundle.putString("order_type", orderType);
            putStoreDetails(billBundle, savedAddress);
            // Store details are written before the shipping helper adds the fee and discount keys;
            // the two sets of keys do not overlap.
            putShippingAndDiscounts(billBundle, model);
            FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
            mFirebaseAnalytics.logEvent("add_shipping_info", billBundle);
        } catch (Exception ex) {
            AppUtils2.logException(ex);
        }
    }

    public static void buildCheckoutOptionBundle(List<CartEntry> cartItems, String source, String checkoutOption) {
        List<Bundle> itemList = new ArrayList<>();
        if (cartItems != null) {
            for (int i = 0; i < cartItems.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(cartItems.get(i).getCartItem().getProduct().getId()));
                bundle.putString("item_name", cartItems.get(i).getCartItem().getProduct().getName());
                bundle.putString("item_category", categoryNameById(cartItems.get(i).getCartItem().getProduct().getCatId()));
                bundle.putString("item_brand", "HRD");
                bundle.putFloat("price", cartItems.get(i).getCartItem().getSellingPrice());
                bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
                bundle.putLong("index", i + 1);
                itemList.add(bundle);
            }
            Bundle billBundle = new Bundle();
            billBundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) itemList);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < cartItems.size(); i++) {
                builder.append("ID:");
                builder.append(String.valueOf(cartItems.get(i).getCartItem().getProduct().getId()));
                builder.append(", ");
                builder.append("Qty:");
                builder.append(String.valueOf(cartItems.get(i).getCartItem().getProduct().getQty()));
                builder.append(", ");
                builder.append(String.valueOf(cartItems.get(i).getCartItem().getProduct().getFinalPrice()));
                builder.append(", ");
            }
            billBundle.putString("ITEM_LIST",
                    !StringUtils.isBlank(builder) && builder.length() > 100 ? builder.substring(0, 100) : "");
            billBundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
            billBundle.putLong("checkout_step", 2L);
            billBundle.putString("checkout_option", checkoutOption);
        }
    }

    /**
     * Starts with the shared helpers, then adds the items and the stored cart amount; pre_selected
     * is always true and "amount" holds the TOTAL from the model.
     */
    public static void trackAddPaymentInfo(List<CartEntry> cartItems, String paymentType, CartValidationResModel model, SavedAddress savedAddress) {
        Bundle billBundle = new Bundle();
        putPaymentType(billBundle, paymentType);
        putStoreDetails(billBundle, savedAddress);
        putShippingAndDiscounts(billBundle, model);
        putOrderType(billBundle, savedAddress);
        putUserType(billBundle);
        putCouponCode(billBundle);
        putCurrency(billBundle);
        putPreSelected(billBundle, true);
        putTotalAmount(billBundle, model);
        List<Bundle> itemList = new ArrayList<>();
        if (cartItems != null) {
            for (int i = 0; i < cartItems.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(cartItems.get(i).getCartItem().getProduct().getId()));
                bundle.putString("item_name", cartItems.get(i).getCartItem().getProduct().getName());
                bundle.putString("item_category", categoryNameById(cartItems.get(i).getCartItem().getProduct().getCatId()));
                bundle.putString("item_category2", cartItems.get(i).getCartItem().getProduct().getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
                // The quantity is used as stored, with no zero-to-one default, and divides the
                // selling price to give the per-unit price.
                long mQty = cartItems.get(i).getCartItem().getQuantity();
                bundle.putLong("quantity", mQty);
                bundle.putString("item_brand", "HRD");
                bundle.putDouble("price", cartItems.get(i).getCartItem().getSellingPrice() / mQty);
                bundle.putLong("index", i + 1);
                itemList.add(bundle);
            }
        }
        billBundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) itemList);
        // value is the cart amount stored in preferences, sent beside the model-based "amount"
        // key.
        billBundle.putDouble("value", AppPreferences.getInstance().getCartAmount().floatValue());
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("add_payment_info", billBundle);
    }

    /**
     * Same helper set as trackAddPaymentInfo without items or pre_selected; value again comes from
     * the stored cart amount.
     */
    public static void trackPaymentAttempt(CartValidationResModel model, SavedAddress savedAddress, String paymentType) {
        Bundle bundle = new Bundle();
        putStoreDetails(bundle, savedAddress);
        putShippingAndDiscounts(bundle, model);
        putPaymentType(bundle, paymentType);
        putOrderType(bundle, savedAddress);
        putUserType(bundle);
        putTotalAmount(bundle, model);
        putCouponCode(bundle);
        putCurrency(bundle);
        bundle.putDouble("value", AppPreferences.getInstance().getCartAmount().floatValue());
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("payment_attempt", bundle);
    }

    /**
     * Store details come from the given address and the fee and discount keys from the placed
     * order's amounts.
     */
    public static void trackThankYouScreenView(OrderInfo orderInfo, SavedAddress savedAddress) {
        Bundle bundle = new Bundle();
        putStoreDetails(bundle, savedAddress);
        putOrderDiscounts(bundle, orderInfo);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("thankyou_screen_view", bundle);
    }

    /**
     * A null order logs nothing; otherwise the order's items, total, shipping, tax and schedule
     * become a single purchase event.
     */
    public static void trackPurchase(OrderInfo orderInfo, String paymentVia, String paymentToken) {

        if (orderInfo == null) {
            return;
        }


        float shippingamt = 0;
        float totaltount = 0;
        if (orderInfo.getAmount() != null && orderInfo.getAmount().size() > 0) {

            // Each amount must have a non-null type; when several entries share a type, the last
            // SHIPPING and the last TOTAL win.
            for (com.sydevan.me.data.model.checkoutApi.Amount amountModel : orderInfo.getAmount()) {

                if (amountModel.getType().equalsIgnoreCase("SHIPPING")) {
                    shippingamt = amountModel.getAmount();
                }


                if (amountModel.getType().equalsIgnoreCase("TOTAL")) {
                    totaltount = amountModel.getAmount();
                }


            }


        }


        List<Bundle> itemList = new ArrayList<>();
        Bundle billBundle = null;

        // The order must have a non-null item list; each item keeps its own final price, and a
        // zero quantity is reported as 1.
        for (int i = 0; i < orderInfo.getItems().size(); i++) {

            String categoryName = categoryNameById(orderInfo.getItems().get(i).getCatId());

            Bundle bundle = new Bundle();
            bundle.putLong("quantity", orderInfo.getItems().get(i).getQty() == 0 ? 1 : orderInfo.getItems().get(i).getQty());
            bundle.putString("item_id", String.valueOf(orderInfo.getItems().get(i).getId()));
            bundle.putString("item_name", orderInfo.getItems().get(i).getName());
            bundle.putString("item_category", categoryName);
            bundle.putString("item_category2", orderInfo.getItems().get(i).getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
            bundle.putString("item_brand", "HRD");
            bundle.putFloat("price", orderInfo.getItems().get(i).getFinalPrice());
            bundle.putString("currency", AppPreferences.getInstance().getCurrencyValue());
            bundle.putLong("index", i + 1);

            itemList.add(bundle);


        }
        billBundle = new Bundle();

        // A null or zero advance time means an order for now; any other value marks a scheduled
        // order and adds its slot time.
        if (orderInfo.getAdvanceTime() != null && orderInfo.getAdvanceTime() != 0) {
            billBundle.putString("preferred_mode", "FutureOrder");

            try {
                // Formats the advance time as day, short month name, a bar, then 12-hour time with
                // an AM/PM marker, in the time zone stored in preferences.
                String strDate = AppUtils2.formatTimestamp(orderInfo.getAdvanceTime(), "dd MMM | hh:mm a", AppPreferences.getInstance().getTimeZone());
                billBundle.putString("slot_time", strDate);

            } catch (Exception ex) {
                AppUtils2.logException(ex);
            }
        } else {
            billBundle.putString("preferred_mode", "CurrentOrder");

        }
        billBundle.putParcelableArrayList("items", (ArrayList<? extends Parcelable>) itemList);

        billBundle.putString("transaction_id", orderInfo.getOrderId());
        // The order's store and payment must be non-null, as both are dereferenced without a
        // check.
        billBundle.putString("affiliation", String.valueOf(orderInfo.getStore().getNameEn()));
        billBundle.putDouble("value", totaltount);
        billBundle.putDouble("shipping", shippingamt);
        try {
        // A missing VAT object gives an empty tax string; any exception while reading it is logged
        // and tax is left out.
        billBundle.putString("tax",orderInfo.getVat()==null?"":String.valueOf(orderInfo.getVat().getAmount()));
        }catch (Exception ex){
            AppUtils2.logException(ex);

        }



        // Store and order type come from the address saved in preferences at call time, not from
        // the order being reported.
        SavedAddress oneOrderOrder= AppContainer.getInstance().getPreferences().getSavedAddress();
        putOrderDiscounts(billBundle, orderInfo);
        putStoreDetails(billBundle, oneOrderOrder);
        putUserType(billBundle);
        putCouponCode(billBundle);
        putOrderType(billBundle, oneOrderOrder);
        putPaymentType(billBundle, orderInfo.getPayment().getName());
        putCurrency(billBundle);


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("purchase", billBundle);
    }

    /**
     * The category goes under MainProduct, the product name under SubProduct and the product id
     * under EventLabel.
     */
    public static void trackProductCustomization(String categoryName, String productName, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", productId);
        bundle.putString("SubProduct", productName);
        bundle.putString("MainProduct", categoryName);
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus() == 1 ? "Guest" : "Registered");


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ProductCustomization", bundle);
    }

    public static void trackProductCustomizationReset(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", action);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ProductCustomizationReset", bundle);
    }

    public static void trackSilentPushClear(String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "ClearInBackground");
        bundle.putString("EventAction", action);
        bundle.putString("EventLabel", label);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("SilentPushNotification", bundle);
    }

    /**
     * true gives the label ">3hrs" and false gives "<3hrs"; the threshold itself is decided by the
     * caller.
     */
    public static void trackAppForeground(boolean isTimeIn) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "appForeground");
        bundle.putString("EventLabel", isTimeIn ? ">3hrs" : "<3hrs");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("appForeground", bundle);
    }

    /**
     * forceUpdate must be non-null; "Force" in any letter case adds a fixed action code, any other
     * value adds an empty action, and EventLabel is always the same fixed string.
     */
    public static void trackAppUpdateNotification(String forceUpdate) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", forceUpdate);

        bundle.putString("EventAction", forceUpdate.equalsIgnoreCase("Force") ? "410" : "");
        bundle.putString("EventLabel", "7.4.1");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("AppUpdateNotification", bundle);
    }

    public static void trackAppUpdateClick(int updateType, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", value);

        // Only update type 1 counts as forced; every other value, 0 included, sends an empty
        // action.
        boolean forceUpdate = updateType == 1 ? true : false;
        bundle.putString("EventAction", forceUpdate ? "410" : "");
        bundle.putString("EventLabel", "7.4.1");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("AppUpdateClick", bundle);
    }

    /**
     * A null deep link leaves out EventAction; links longer than 100 characters are cut to their
     * first 100, so 130 characters become 100.
     */
    public static void trackAppOpenIndexing(String deeplinkValue) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "app_open");
        if (deeplinkValue != null) {
            if (deeplinkValue.length() > 100) {
                bundle.putString("EventAction", deeplinkValue.substring(0, 100));
            } else {
                bundle.putString("EventAction", deeplinkValue);
            }
        }

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("App_Indexing", bundle);
    }

    public static void trackDeeplink(DeepLinkPickupData deepLinkPickupData, String deeplink) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", deepLinkPickupData.getType());
        // EventAction reads "CountryName: <country id>, StoreID: <store id>"; deepLinkPickupData
        // must be non-null.
        bundle.putString("EventAction", String.format("%s: %s, %s: %s", "CountryName", deepLinkPickupData.getCountryId(), "StoreID", deepLinkPickupData.getStoreId()));
        // The first-launch flag decides the label, "Deferred deeplink" on the first launch and
        // "deeplink" afterwards.
        bundle.putString("EventLabel", AppPreferences.getInstance().isAppFirstTimeLaunch() ? "Deferred deeplink" : "deeplink");

        // Links over 100 characters are cut to 100; a null link skips the check and is stored as
        // null.
        if (!StringUtils.isBlank(deeplink) && deeplink.length() > 100) {
            deeplink = deeplink.substring(0, 100);
        }
        bundle.putString("AdjustURL", deeplink);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Deeplink", bundle);
    }

    /**
     * Logs the same App_Indexing event as trackAppOpenIndexing; the two are told apart by
     * EventCategory, and this one adds the feature name as the label.
     */
    public static void trackAppRedirect(String deeplinkValue, String featureName) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "app_redirect");
        if (deeplinkValue != null) {
            if (deeplinkValue.length() > 100) {
                bundle.putString("EventAction", deeplinkValue.substring(0, 100));
            } else {
                bundle.putString("EventAction", deeplinkValue);
            }
        }
        bundle.putString("EventLabel", featureName);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("App_Indexing", bundle);
    }

    public static void trackApiError(int statusCode, String errorMessage, String apiName) {
        Bundle bundle = new Bundle();
        // Message and API name are each cut to 100 characters when longer; null values pass
        // through unchanged.
        if (!StringUtils.isBlank(errorMessage) && errorMessage.length() > 100) {
            errorMessage = errorMessage.substring(0, 100);
        }
        if (!StringUtils.isBlank(apiName) && apiName.length() > 100) {
            apiName = apiName.substring(0, 100);
        }
        bundle.putInt("ErrorCode", statusCode);
        bundle.putString("ErrorName", errorMessage);
        bundle.putString("ApiName", apiName);
        // The page type comes from the last name stored by trackScreenView, for example
        // "CartFragment" reported as "CartPage".
        bundle.putString("PageType", toPageType(currentScreenName));
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ApiError", bundle);
    }




    /**
     * Named by screenName; action, default country and detected country are added only when
     * non-null and non-empty.
     */
    public static void trackCountryDetection(String screenName, String category, String action, String defaultCountryId, String countryName) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        if (action != null && action.length() > 0)
            bundle.putString("EventAction", action);

        if (defaultCountryId != null && defaultCountryId.length() > 0)
            bundle.putString("DefaultCountry", defaultCountryId);

        if (countryName != null && countryName.length() > 0)
            bundle.putString("DetectedCountry", countryName);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, bundle);
    }

    /**
     * The default country fills both DefaultCountry and switchFrom, so the two keys always match.
     */
    public static void trackChangeCountryMap(String defaultCountryId, String switchTo, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "GuidetoChangeCountry");
        bundle.putString("EventAction", "MapLocationOutsideCountry");
        bundle.putString("DefaultCountry", defaultCountryId);
        bundle.putString("switchFrom", defaultCountryId);
        bundle.putString("switchTo", switchTo);
        bundle.putString("EventLabel", label);


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ChangeCountry", bundle);
    }

    public static void trackChangeCountrySearch(String defaultcountryid,
                                                String countrySearchValue) {
        Bundle bundle = new Bundle();

        bundle.putString("EventCategory", "SearchLocationOutsideCountry");
        bundle.putString("EventAction", "SearchContent");
        bundle.putString("DefaultCountry", defaultcountryid);
        bundle.putString("SearchedContent", countrySearchValue);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ChangeCountry", bundle);
    }

    public static void trackCampaignDetails(String utmSource, String utmMedium, String utmCampaign) {
        Bundle bundle = new Bundle();
        bundle.putString("source", utmSource);
        bundle.putString("medium", utmMedium);
        bundle.putString("campaign", utmCampaign);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("CAMPAIGN_DETAILS", bundle);
    }

    /**
     * The screen name goes under EventCategory.
     */
    public static void trackUserLoggedOut(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", screenName);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("UserLoggedOut", bundle);
    }

    /**
     * The caller's userType is sent as given instead of being derived from preferences.
     */
    public static void trackUserTypeEvent(String screenName, String userType, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", userType);
        bundle.putString("page_type", screenName);
        bundle.putString("screen_name", screenName);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public static void trackChangeCountry() {


    }

    public static void trackSelectedRecentSearch() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("SelectedFromRecentSearches", new Bundle());
    }

    /**
     * Its event name differs in case from trackOrderTrack's "Order_track", so the two are counted
     * as separate events.
     */
    public static void trackOrderTrackWithId(String label, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", label);
        bundle.putString("Order_id", orderId);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Order_Track", bundle);
    }

    /**
     * true gives "CartIdleFor24Hrs" and false gives "PurgeTimeExceeded".
     */
    public static void trackCartPurge(boolean isIdleFor) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "cartPurge");
        bundle.putString("EventLabel", isIdleFor ? "CartIdleFor24Hrs" : "PurgeTimeExceeded");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("cartPurge", bundle);
    }

    public static void trackOrderTrack() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Order_track", new Bundle());
    }

    /**
     * Language and country come from preferences at call time; the second argument is sent under
     * error_code.
     */
    public static void trackLoginFailure(String errorMessage, String uiprovidername, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("Method", method);
        bundle.putString("Language", AppPreferences.getInstance().getLocaleKey());
        bundle.putString("Country", AppPreferences.getInstance().getCountry2());
        bundle.putString("error_message", errorMessage);
        bundle.putString("error_code", uiprovidername);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Login_Failure", bundle);
    }

    public static void trackLoginSuccess(String method) {
        Bundle bundle = new Bundle();
        bundle.putString("Method", method);
        bundle.putString("Language", AppPreferences.getInstance().getLocaleKey());
        bundle.putString("Country", AppPreferences.getInstance().getCountry2());

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Login_Success", bundle);
    }

    public static void trackSkipLoginAndContinue() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("SkipLoginAndContinue", new Bundle());
    }

    public static void trackPhoneNumberSubmission() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("PhoneNumberSubmission", new Bundle());
    }

    /**
     * SessionManager.INSTANCE.startSession() runs before the event is built, so every attempt,
     * including the Facebook and Google shortcuts, triggers it.
     */
    public static void trackLoginAttempt(String method) {
        SessionManager.INSTANCE.startSession();
        Bundle bundle = new Bundle();
        bundle.putString("Method", method);
        bundle.putString("Language", AppPreferences.getInstance().getLocaleKey());
        bundle.putString("Country", AppPreferences.getInstance().getCountry2());

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Login_attempt", bundle);
    }

    /**
     * Shortcut that reports a login attempt with method "Facebook".
     */
    public static void trackFacebookLogin() {
        trackLoginAttempt("Facebook");
    }

    public static void trackGoogleLogin() {
        trackLoginAttempt("Google");
    }

    /**
     * Both video trackers log Video_click and differ only in Action.
     */
    public static void trackVideoStarted() {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Started");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Video_click", bundle);
    }

    public static void trackVideoPaused() {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Paused");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Video_click", bundle);
    }

    /**
     * Sets a user property instead of logging an event, so the country stays attached to later
     * events of this user.
     */
    public static void trackSelectCountry(String countryName) {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.setUserProperty("select_country", countryName);
    }

    public static void trackSelectCityForPickup() {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("SelectCityForPickup", bundle);
    }

    /**
     * Shares the SelectCityForPickup event with trackSelectCityForPickup and adds the chosen
     * city's name.
     */
    public static void trackSelectCityByName(String cityName) {
        Bundle bundle = new Bundle();
        bundle.putString("city_name", cityName);
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("SelectCityForPickup", bundle);
    }



    public static void trackSelectStoreForPickup() {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("SelectStoreForPickup", bundle);
    }

    /**
     * Category is always sent; product id and add-on name are added only when not blank.
     */
    public static void trackMakeAMeal(String categoryName, String productId, String productName) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", categoryName);
        if (!StringUtils.isBlank(productId))
            bundle.putString("EventLabel", productId);
        if (!StringUtils.isBlank(productName))
            bundle.putString("Add_Ons", productName);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("MakeItaMeal", bundle);
    }

    /**
     * A null instruction model logs nothing; value must be non-null, since equalsIgnoreCase is
     * called on it.
     */
    public static void trackFoodInstructions(AddInstructionModel instructionsAddedFiltered, List<Instructions> savedInstructions, String value) {
        if (instructionsAddedFiltered != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EventCategory", value);
            // New and saved instructions are each flattened to comma-terminated text by
            // instructionsText, empty when there are none.
            bundle.putString("EventAction", instructionsText(instructionsAddedFiltered.getUserAddedInstructions()));
            // For "ClickEmpty", in any letter case, the save-for-future state is left out.
            if (!value.equalsIgnoreCase("ClickEmpty"))
                bundle.putString("EventLabel", instructionsAddedFiltered.isSaveForFuture() ? "checked" : "unchecked");
            bundle.putString("PreviousInstructions", instructionsText(savedInstructions));

            FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
            mFirebaseAnalytics.logEvent("FoodInstructions", bundle);
        }
    }

    /**
     * Order type, store, city and area come from the same saved address, and pre_selected is true
     * whenever one was passed; null yields only pre_selected false.
     */
    public static void trackPreselectedOrderMode(SavedAddress savedAddress) {

        Bundle bundle = new Bundle();

        putOrderType(bundle, savedAddress);
        putStoreDetails(bundle, savedAddress);
        putAreaId(bundle, savedAddress);

        putPreSelected(bundle, savedAddress != null);


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("preselected_order_mode", bundle);
    }

    /**
     * Logs the change and then sets the select_language user property, so later events carry the
     * new language.
     */
    public static void trackChangeToArabic() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ChangingLanguageToArabic", new Bundle());
        setLanguage("Arabic");
    }

    public static void trackChangeToEnglish() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ChangingLanguageToEnglish", new Bundle());
        setLanguage("English");
    }

    public static void trackTagLocation(String landMark) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", landMark);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("TagLocation", bundle);
    }

    /**
     * Action 1 means the box went from unchecked to checked; any other value is reported as the
     * reverse.
     */
    public static void trackGoGreen(int eventAction, String type, String selectedCircle) {
        Bundle bundle = new Bundle();
        if (eventAction == 1) {
            bundle.putString("switch_from", "unchecked");
            bundle.putString("switch_to", "checked");
        } else {
            bundle.putString("switch_from", "checked");
            bundle.putString("switch_to", "unchecked");
        }

        bundle.putString("page_type", type);
        bundle.putString("selection_item", selectedCircle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("go_green", bundle);
    }


    /**
     * Guest status 1 sets the LoggedIn user property to "guestuser"; every other value sets
     * "user".
     */
    public static void setLoggedInUser(int guestStatus) {

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.setUserProperty("LoggedIn", guestStatus==1 ? "guestuser" : "user");
    }

    public static void setLanguage(String language) {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.setUserProperty("select_language", language);
    }

    /**
     * The current screen fills both page_type and screen_name, as in the matching view event
     * below.
     */
    public static void trackLtoExpiredCta(String mCurrentScreen, String selectedCTAlabel) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", mCurrentScreen);
        bundle.putString("screen_name", mCurrentScreen);
        bundle.putString("selected_cta", selectedCTAlabel);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("LTO_expired_CTA", bundle);
    }

    public static void trackLtoExpiredView(String mCurrentScreen) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", mCurrentScreen);
        bundle.putString("screen_name", mCurrentScreen);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("LTO_expired_view", bundle);
    }

    /**
     * Coupon and user type only; the labels argument is not put into the bundle.
     */
    public static void trackCouponApply(String couponCode, String labels) {
        Bundle bundle = new Bundle();

        bundle.putString("coupon", couponCode);
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ClickOnCouponApply", bundle);
    }

    /**
     * The coupon is read from preferences and sent under "CouponCode", unlike the other coupon
     * events, which use "coupon".
     */
    public static void trackCouponApplyFromCart() {
        Bundle bundle = new Bundle();
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");
        bundle.putString("CouponCode", AppPreferences.getInstance().getCouponCode());

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ClickOnCouponApplyFromCart", bundle);
    }

    public static void trackCouponSuccess(String couponCode) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", couponCode);
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("CouponSuccess", bundle);
    }

    public static void trackCouponFailure(String couponCode) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", couponCode);
        bundle.putString("user_type", AppPreferences.getInstance().getGuestStatus()==1 ? "Guest" : "Registered");

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("CouponFailure", bundle);
    }

    public static void trackSignUpAttempt(){
        Bundle bundle = new Bundle();
        bundle.putString("Method", manualMethodName);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Sign_Up_attempt", bundle);

    }

    public static void trackSignUpSuccess(){
        Bundle bundle = new Bundle();
        bundle.putString("Method", manualMethodName);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Sign_Up_Success", bundle);

    }

    /**
     * Messages over 100 characters are cut to their first 100 before being sent as EventLabel.
     */
    public static void trackSignUpFailure(String errorMessage){

        if(!StringUtils.isBlank(errorMessage)&&errorMessage.length()>100)
            errorMessage=errorMessage.substring(0,100);
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", errorMessage);
        bundle.putString("Method", manualMethodName);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("Sign_Up_failure", bundle);
    }





    /**
     * EventCategory comes from locationStatusLabel, so 3 gives "SearchLocation" and unknown codes
     * give an empty category.
     */
    public static void trackLocationSelection(int value, String status, boolean isAllowed, Result address, String label, String city, String area, String country, String countryName, String previousArea, String previousCountry, String previousStatus, LatLng currentLatLng) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", locationStatusLabel(value));
        bundle.putString("EventLabel", label);
        bundle.putString("SelectedLocationStatus", status);
        bundle.putString("SelectedLocationCountry", country);
        bundle.putString("SelectedLocationCity", city);
        bundle.putString("SelectedLocationArea", area);

        bundle.putString("LocationAccess", isAllowed ? "Allowed" : "NotAllowed");
        // The area and country are joined by a comma and space, and the %S conversion upper-cases
        // the country text, e.g. "Downtown, XY".
        bundle.putString("PreviousLocation", String.format("%s, %S", previousArea, previousCountry));
        bundle.putString("PreviousLocationStatus", previousStatus);


        // Coordinates are sent only when the stored preference enables it and a position is known.
        if (AppPreferences.getInstance().isLocPassEnabled() && currentLatLng != null) {
            bundle.putString("Location_details", String.format("%f , %f", currentLatLng.latitude, currentLatLng.longitude));
        }

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("LOCATION", bundle);
    }

    public static void trackHomeChangePurchaseAddress() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("HomePageChangePurchaseAddress", new Bundle());
    }

    public static void trackChangeButtonStoreLocator() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ChangeButtonOnStoreLocator", new Bundle());
    }


    /**
     * Both Google failure shortcuts delegate to trackLoginFailure with method "Google" and an
     * empty error code.
     */
    public static void trackGoogleLoginFailure(String message) {
        trackLoginFailure(message, "", "Google");
    }

    public static void trackGoogleLoginErrorMessage(String errorCode) {
        trackLoginFailure(errorCode, "", "Google");
    }

    /**
     * With no selected address, the pin text goes under location_access; otherwise it is sent as
     * the searched landmark beside the selected one.
     */
    public static void trackLocationSearch(String screemname, String pageType, String orderType, String pinLocation, String selectedAddress) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_type", orderType);

        if (StringUtils.isBlank(selectedAddress)) {
            bundle.putString("location_access", pinLocation);
        } else {
            bundle.putString("searched_landmark", pinLocation);
            bundle.putString("selected_landmark", selectedAddress);
        }
        logScreenBundle(screemname, bundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screemname, bundle);


    }

    /**
     * Uses camel-case switchFrom and switchTo, unlike the snake-case switch keys of the toggle
     * events.
     */
    public static void trackOrderModeSwitch(String switchFrom, String switchTo) {
        Bundle bundle = new Bundle();
        bundle.putString("switchFrom", switchFrom);
        bundle.putString("switchTo", switchTo);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("order_mode_switch", bundle);
    }

    /**
     * Records a store change within an order mode, with the old and new store ids as ints; the
     * event is named by screenName.
     */
    public static void trackOrderModeSwitchStore(String screenName, String pageType, String orderType, String kitchenType, int storeIdFrom, int storeIdto) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("order_mode", orderType);
        bundle.putString("mode", kitchenType);
        bundle.putInt("switch_storeid_from", storeIdFrom);
        bundle.putInt("switch_storeid_to", storeIdto);
        logScreenBundle(screenName, bundle);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent(screenName, bundle);


    }

    public static void trackTaxationClick() {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "Taxation");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("TaxationClick", bundle);
    }

    public static void buildUserTypeBundle() {
        new Bundle().putString("user_type", AppPreferences.getInstance().getGuestStatus() == 1 ? "Guest" : "Registered");
    }

    /**
     * Category, label and country are always sent; action, user type, the sixth argument under
     * OTPVerification and the seventh under ZeroOmission only when not blank.
     */
    public static void trackOtp(String category, String label, String action, String countryId, String userType, String userId, String category1) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("EventLabel", label);
        if (!StringUtils.isBlank(action))
            bundle.putString("EventAction", action);
        if (!StringUtils.isBlank(userType)) {
            bundle.putString("user_type", userType);
        }
        if (!StringUtils.isBlank(userId))
            bundle.putString("OTPVerification", userId);
        if (!StringUtils.isBlank(category1)) {
            bundle.putString("ZeroOmission", category1);
        }
        bundle.putString("county", countryId);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("OTP", bundle);
    }

    public static void trackViewSavedCard() {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "\u2013ViewSavedCardFromProfile");
        bundle.putString("EventAction", "Click");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ViewSavedCard", bundle);
    }

    /**
     * Action and label use "name:value" text, e.g. "CardType:credit"; CardStatus comes from
     * cardExpiryStatus and is empty when the expiry fields are missing.
     */
    public static void trackDeleteSavedCard(SavedCard cardInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "DeleteSavedCard");
        bundle.putString("EventAction", String.format("%s:%s", "CardType", cardInfo.getType()));
        bundle.putString("EventLabel", String.format("%s:%s", "paymentNetworkProcessor", cardInfo.getBrand()));
        bundle.putString("CardStatus", cardExpiryStatus(cardInfo));

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("PaymentMethod", bundle);
    }

    /**
     * The lightning pay trackers all pass the bundle to logScreenBundle before logging it under
     * the same fixed event name.
     */
    public static void trackLightningPayDrawerClick(String currentScreen, String Action) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", currentScreen);
        bundle.putString("selected_cta", Action);
        logScreenBundle("lightning_pay_drawer_Click", bundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("lightning_pay_drawer_Click", bundle);
    }

    public static void trackLightningPayDrawerView(String currentScreen) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", currentScreen);
        logScreenBundle("lightning_pay_drawer_view", bundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("lightning_pay_drawer_view", bundle);
    }

    /**
     * The first argument is sent under action and the second under selected_item.
     */
    public static void trackLightningPayTimerPopup(String currentScreen, String Action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", currentScreen);
        bundle.putString("selected_item", Action);
        logScreenBundle("lightning_pay_timer_popup", bundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("lightning_pay_timer_popup", bundle);
    }

    /**
     * fromVal is unboxed, so null throws; true reports a switch from Disable to Enable.
     */
    public static void trackLightningPayToggle(Boolean fromVal, String currentScreen) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", currentScreen);
        bundle.putString("switch_from", fromVal ? "Disable" : "Enable");
        bundle.putString("switch_to", fromVal ? "Enable" : "Disable");
        logScreenBundle("lightning_pay_toggle", bundle);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("lightning_pay_toggle", bundle);
    }

    public static void trackReorderPopupView() {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "Checkout");
        bundle.putString("action", "view");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("reorder_popup_view", bundle);
    }

    /**
     * Click twin of trackReorderPopupView with the chosen CTA; the event name differs in case from
     * the view event.
     */
    public static void trackReorderPopupClick(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("selected_cta", action);
        bundle.putString("page_type", "Checkout");
        bundle.putString("action", "Click");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("reorder_Popup_click", bundle);
    }

    public static void trackCreativeItem(String itemId, String itemName, String creativeSlot, String creativeName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("creative_name", creativeName);
        bundle.putString("creative_slot", creativeSlot);

        ArrayList<Bundle> itemList = new ArrayList<>();
        itemList.add(bundle);
        Bundle itemBundle = new Bundle();
        itemBundle.putParcelableArrayList("items", itemList);
        itemBundle.putString("content_type", "");
        itemBundle.putString("item_id", itemId);
    }

    /**
     * The first argument is sent as TEST_NAME and the second as TEST_VARIANT.
     */
    public static void trackAbTest(String userId, String cloudContactId) {
        Bundle mBundle = new Bundle();
        mBundle.putString("TEST_NAME", userId);
        mBundle.putString("TEST_VARIANT", cloudContactId);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("AB_TEST", mBundle);
    }

    /**
     * Logs under go_green like trackGoGreen but with its own keys: checked, from checkout, cutlery
     * gives ChangeFromCheckout, ClickedOnNoCutlery, Previous "unchecked" and EventLabel "checked".
     */
    public static void trackCutleryKetchupChoice(boolean isChecked, boolean fromCart, boolean isCutlery) {
        Bundle bundle = new Bundle();
        if (fromCart) {
            bundle.putString("EventCategory", "ChangeFromCart");
        } else {
            bundle.putString("EventCategory", "ChangeFromCheckout");
        }

        if (isCutlery) {
            bundle.putString("EventAction", "ClickedOnNoCutlery");
        } else {
            bundle.putString("EventAction", "ClickedOnNoKetchup");

        }
        if (isChecked) {
            bundle.putString("Previous", "unchecked");
            bundle.putString("EventLabel", "checked");
        } else {
            bundle.putString("Previous", "checked");
            bundle.putString("EventLabel", "unchecked");

        }


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("go_green", bundle);


    }

    public static void trackOrderHistoryNavigation() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("OrderHistoryInHomePageNavigationMenu", new Bundle());
    }


    /**
     * The given name goes under EventCategory with a fixed "Click" action, sharing the
     * PaymentMethod event with the other payment trackers.
     */
    public static void trackPaymentMethodClick(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", eventName);
        bundle.putString("EventAction", "Click");
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("PaymentMethod", bundle);
    }

    public static void trackViewAllLtoCard() {

    }

    /**
     * EventCategory starts as "AddPaymentMethod" and changes only for users who have paid before
     * and have payment options loaded.
     */
    public static void trackPaymentMethodSelection(String status, boolean isPreferredModeSet, PaymentOption paymentOption, String mToken, int mOrderMode, int pageType) {


        Bundle bundle = new Bundle();
        bundle.putString("EventAction", status);

        boolean isUserHasDefaultPayment=AppPreferences.getInstance().isOneTimePaymentDone();
        String methodText="AddPaymentMethod";
        // With options loaded: no method list gives "UpdatePaymentPreference"; otherwise the
        // result of isDefaultPaymentMethod picks "SavedPaymentMethod" or
        // "UpdatePaymentPreference".
        if(isUserHasDefaultPayment&&paymentOption!=null){

            boolean isSelectedPaymentAvailable=paymentOption.getAvailableMethods()!=null;
            if(isSelectedPaymentAvailable)
            {
                boolean isDefault=   isDefaultPaymentMethod(paymentOption.getAvailableMethods(),pageType);

                methodText=isDefault?"SavedPaymentMethod":"UpdatePaymentPreference";

            }
            else{
                methodText="UpdatePaymentPreference";

            }

        }
        bundle.putString("EventCategory", methodText);

        // A non-blank token and a card list override the category set above: a token matching a
        // saved card, ignoring case, gives "SavedPaymentMethod" plus the card's brand as
        // EventLabel, and no match gives "UpdatePaymentPreference".
        if (!StringUtils.isBlank(mToken) && paymentOption != null && paymentOption.getUserCards() != null) {
            boolean isFound = false;
            for (SavedCard savedCard : paymentOption.getUserCards()) {
                // Every saved card must carry a non-null token, since equalsIgnoreCase is called
                // on it.
                if (savedCard.getToken().equalsIgnoreCase(mToken)) {
                    bundle.putString("EventLabel", savedCard.getBrand());
                    isFound = true;
                    break;
                }
            }

            bundle.putString("EventCategory", isFound ? "SavedPaymentMethod" : "UpdatePaymentPreference");

        }

        bundle.putString("Origin", "Cart_Origin");
        // The cart origin label comes from orderOriginName, so mode 2 gives
        // "ReorderOnOrderListing" and unknown modes give "Menu".
        bundle.putString("Cart_Origin", orderOriginName(mOrderMode));
        bundle.putString("preferred_mode", isPreferredModeSet ? "Set" : "NotSet");


        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("PaymentMethod", bundle);
    }

    /**
     * Finds the first method whose default value is 1 and returns whether its id equals pageType:
     * with ids 3 (default 0) and 5 (default 1), pageType 5 gives true and 3 gives false.
     */
    public static boolean isDefaultPaymentMethod(List<MethodsData> paymentOptions, int pageType) {

        boolean isForReorder = false;
        if (paymentOptions != null && paymentOptions.size() > 0) {
            for (int i = 0; i < paymentOptions.size(); i++) {
                MethodsData method = paymentOptions.get(i);
                // Every method's default value and id must be non-null, as both are unboxed with
                // intValue().
                if (method.getDefaultValue().intValue() == 1) {
                    isForReorder = method.getId().intValue() == pageType ? true : false;
                    break;
                }

            }
        }
        // With no list, an empty list or no method marked default, false is returned.
        return isForReorder;
    }

    /**
     * Same optional keys as trackOtp, plus PaymentMode, which is always sent.
     */
    public static void trackOtpWithPaymentMode(String category, String label, String action, String countryId, String userType, String response, String errorCode, String paymentType) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("EventLabel", label);
        if (!StringUtils.isBlank(action))
            bundle.putString("EventAction", action);
        if (!StringUtils.isBlank(userType)) {
            bundle.putString("user_type", userType);
        }
        if (!StringUtils.isBlank(response))
            bundle.putString("OTPVerification", response);
        if (!StringUtils.isBlank(errorCode)) {
            bundle.putString("ZeroOmission", errorCode);
        }
        bundle.putString("PaymentMode", paymentType);
        bundle.putString("county", countryId);
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("OTP", bundle);
    }

    public static void trackOtpFailure(String response) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", response);

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("OtpFailure", bundle);
    }

    public static void trackOtpClick() {
        Bundle bundle = new Bundle();

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("OtpClick", bundle);

    }

    public static void trackOtpSuccess() {
        Bundle bundle = new Bundle();

        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("OtpSuccess", bundle);
    }

    public static void trackResendClicked() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ResendClicked", new Bundle());
    }

    public static void trackProductSearchIcon() {
        FirebaseAnalytics mFirebaseAnalytics = App.getFirebaseAnalytics();
        mFirebaseAnalytics.logEvent("ProductSearchIcon", new Bundle());
    }

    /**
     * From here on, trackers call App.getFirebaseAnalytics() inline instead of keeping a local
     * variable.
     */
    public static void trackWidgetClick(String widgetName, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("widget_name", widgetName);
        bundle.putInt("position", position);
        App.getFirebaseAnalytics().logEvent("WidgetClick", bundle);
    }

    /**
     * The action argument names the event, and the category goes under EventCategory.
     */
    public static void trackCustomEvent(String category, String userType, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("user_type", userType);
        App.getFirebaseAnalytics().logEvent(action, bundle);
    }

    /**
     * Logs an event of the given name with no parameters.
     */
    public static void trackEvent(String eventName) {
        App.getFirebaseAnalytics().logEvent(eventName, new Bundle());
    }

    /**
     * category serves both as the event name and as EventCategory; the label is optional.
     */
    public static void trackEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("EventAction", action);
        if (!StringUtils.isBlank(label))
            bundle.putString("EventLabel", label);
        App.getFirebaseAnalytics().logEvent(category, bundle);
    }

    /**
     * Both search overloads log "search"; this one adds the target page, the three-argument one
     * the search type and character count.
     */
    public static void trackSearch(String query, String targetPage) {
        Bundle bundle = new Bundle();
        bundle.putString("search_term", query);
        bundle.putString("page_type", targetPage);
        App.getFirebaseAnalytics().logEvent("search", bundle);
    }

    public static void trackSearch(String entityName, String type, String charCount) {
        Bundle bundle = new Bundle();
        bundle.putString("search_term", entityName);
        bundle.putString("search_type", type);
        bundle.putString("char_count", charCount);
        App.getFirebaseAnalytics().logEvent("search", bundle);
    }

    /**
     * The store id arrives as a string and is added only when not blank, as is the label; count is
     * always sent as an int.
     */
    public static void trackStoreSearchAction(String screenName, String store, String action, int count, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", screenName);
        if (!StringUtils.isBlank(store))
            bundle.putString("store_id", store);
        bundle.putString("EventAction", action);
        bundle.putInt("count", count);
        if (!StringUtils.isBlank(label))
            bundle.putString("EventLabel", label);
        App.getFirebaseAnalytics().logEvent("StoreSearch", bundle);
    }

    public static void trackAddressSaved() {
        App.getFirebaseAnalytics().logEvent("AddressSaved", new Bundle());
    }

    /**
     * Clears the analytics user id by setting it to null; the three session and tracking reset
     * methods below all call this.
     */
    public static void resetTracking() {
        App.getFirebaseAnalytics().setUserId(null);
    }

    /**
     * Sets any user property by name; a null value is passed straight through to setUserProperty.
     */
    public static void trackUserProperty(String key, String value) {
        App.getFirebaseAnalytics().setUserProperty(key, value);
    }

    /**
     * Its event "GoGreen" differs in case from "go_green", so the two are counted separately;
     * checked, from cart, go green gives switch_to "checked", page_type "Cart" and selection_item
     * "GoGreen".
     */
    public static void logGoGreenToggle(boolean isChecked, boolean fromCart, boolean isGoGreen) {
        Bundle bundle = new Bundle();
        bundle.putString("switch_from", isChecked ? "unchecked" : "checked");
        bundle.putString("switch_to", isChecked ? "checked" : "unchecked");
        bundle.putString("page_type", fromCart ? "Cart" : "Checkout");
        bundle.putString("selection_item", isGoGreen ? "GoGreen" : "Savings");
        App.getFirebaseAnalytics().logEvent("GoGreen", bundle);
    }

    public static void trackCartOpened() {
        App.getFirebaseAnalytics().logEvent("CartOpened", new Bundle());
    }

    public static void trackCartClosed() {
        App.getFirebaseAnalytics().logEvent("CartClosed", new Bundle());
    }

    public static void trackCartValid(String menuType) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_type", menuType);
        App.getFirebaseAnalytics().logEvent("CartValid", bundle);
    }

    public static void trackCartInvalid(String menuType) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_type", menuType);
        App.getFirebaseAnalytics().logEvent("CartInvalid", bundle);
    }

    /**
     * Fee and service charge are floats and the delivery type an int, with the currency added by
     * putCurrency.
     */
    public static void trackDeliveryCharge(float deliveryAmount, int deliveryType, float serviceCharge, boolean isCarhop) {
        Bundle bundle = new Bundle();
        bundle.putFloat("delivery_fee", deliveryAmount);
        bundle.putInt("delivery_type", deliveryType);
        bundle.putFloat("service_charge", serviceCharge);
        bundle.putBoolean("carhop", isCarhop);
        putCurrency(bundle);
        App.getFirebaseAnalytics().logEvent("DeliveryCharge", bundle);
    }

    public static void trackCheckoutComplete() {
        App.getFirebaseAnalytics().logEvent("CheckoutComplete", new Bundle());
    }

    public static void trackSessionEnd() {
        App.getFirebaseAnalytics().logEvent("SessionEnd", new Bundle());
    }

    public static void trackRemoveCustomization(int productId) {
        Bundle bundle = new Bundle();
        bundle.putInt("item_id", productId);
        App.getFirebaseAnalytics().logEvent("RemoveCustomization", bundle);
    }

    public static void trackPageView(String page) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", page);
        App.getFirebaseAnalytics().logEvent("PageView", bundle);
    }

    public static void trackCloseListingMenuCategories() {
        App.getFirebaseAnalytics().logEvent("CloseListingMenuCategories", new Bundle());
    }

    /**
     * Uses the customization's selling price when present, otherwise the final price; unlike the
     * item events, the special price is never consulted.
     */
    public static void trackProductEvent(ProductDbDto product, CartCustomization customization, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", String.valueOf(product.getId()));
        bundle.putString("item_name", product.getName());
        bundle.putDouble("price", customization != null && customization.getCustomization() != null
                ? customization.getCustomization().getSellingPrice() : product.getFinalPrice());
        bundle.putString("EventAction", action);
        if (!StringUtils.isBlank(label))
            bundle.putString("EventLabel", label);
        App.getFirebaseAnalytics().logEvent("ProductEvent", bundle);
    }

    public static void triggerAcquisitionEvent(String campaign) {
        Bundle bundle = new Bundle();
        bundle.putString("campaign", campaign);
        App.getFirebaseAnalytics().logEvent("Acquisition", bundle);
    }

    public static void resetSession() {
        resetTracking();
    }

    public static void clearSession() {
        resetTracking();
    }

    public static void clearTracking() {
        resetTracking();
    }

    public static void trackSessionStart() {
        App.getFirebaseAnalytics().logEvent("session_start", new Bundle());
    }

    public static void trackAppStart() {
        App.getFirebaseAnalytics().logEvent("app_open", new Bundle());
    }

    /**
     * Logs screen_view with only the name and leaves currentScreenName untouched, unlike
     * trackScreenView.
     */
    public static void trackScreenName(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        App.getFirebaseAnalytics().logEvent("screen_view", bundle);
    }

    public static void trackFeature(String featureName, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("feature_name", featureName);
        bundle.putString("page_type", screenName);
        App.getFirebaseAnalytics().logEvent("FeatureClick", bundle);
    }

    public static void trackAddressSearch(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", screenName);
        App.getFirebaseAnalytics().logEvent("AddressSearch", bundle);
    }

    /**
     * The location geocoded now, with the one geocoded before it (city, state, country, area).
     */
    public static void trackGeocodedLocation(int source, String address, boolean isFixed,
                                             com.sydevan.me.data.model.geocoder.Result result, String orderType,
                                             String state, String area, String country,
                                             String previousCity, String previousState, String previousCountry,
                                             String previousArea, com.sydevan.gms.map.LatLng latLng) {
        // Every string is stored as given, nulls included; the formatted address and the
        // coordinates are added only when their objects are non-null, and source and fixed keep
        // their int and boolean types.
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        bundle.putString("address", address);
        bundle.putBoolean("fixed", isFixed);
        if (result != null)
            bundle.putString("formatted_address", result.getFormattedAddress());
        bundle.putString("order_type", orderType);
        bundle.putString("state", state);
        bundle.putString("area", area);
        bundle.putString("country", country);
        bundle.putString("previous_city", previousCity);
        bundle.putString("previous_state", previousState);
        bundle.putString("previous_country", previousCountry);
        bundle.putString("previous_area", previousArea);
        if (latLng != null) {
            bundle.putDouble("latitude", latLng.latitude);
            bundle.putDouble("longitude", latLng.longitude);
        }
        App.getFirebaseAnalytics().logEvent("GeocodedLocation", bundle);
    }

}
