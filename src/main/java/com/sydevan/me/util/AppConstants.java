/*
 * Holds app-wide constants: request and result codes, brand and screen labels, intent and bundle
 * extra keys, sets of order statuses grouped as inactive, and small enums used as option types.
 * Many key fields are aliases initialised from an earlier field, so several differently named keys
 * carry the same string. For example, ARG_ORDER_MODE, KEY_CHECKOUT_MODE and EXTRA_HOME_KEY all
 * equal REORDER_DATA.
 */
package com.sydevan.me.util;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class AppConstants {

    /**
     * Apart from the status sets, these fields are static but not final. Each alias copies its
     * source's value once, at class initialisation, so reassigning a source later leaves its
     * aliases unchanged.
     */
    public static int defaultRequestCode = 1122;
    public static String comboType = "Combo";
    public static String sandwichType = "Sandwich";
    public static String cartValidate = "CARTVALIDATE";
    public static String menuListing = "MenuListing";
    public static String hardeesBrand = "hardees";
    public static String hrdBrandCode = "hrd";
    public static int defaultDelay = 1000;
    public static int secondaryRequestCode = 4444;
    public static long sessionTimeout = 30;
    public static String country = "country";

    public static String app = "app";

    /**
     * EnumSet gives constant-time membership checks, but the set itself is mutable; only the field
     * reference is final.
     */
    public static final Set<OrderHistoryList.OrderStatus> inactiveOrderHistoryStatuses = EnumSet.of(OrderHistoryList.OrderStatus.PENDING, OrderHistoryList.OrderStatus.CANCELED, OrderHistoryList.OrderStatus.FAILURE, OrderHistoryList.OrderStatus.CLOSED);

    /**
     * Holds the same four statuses as above, but over OrderInfo's status type, so it cannot stand
     * in for the order-history set.
     */
    public static final Set<OrderInfo.OrderStatus> inactiveOrderStatuses = EnumSet.of(OrderInfo.OrderStatus.PENDING, OrderInfo.OrderStatus.CANCELED, OrderInfo.OrderStatus.FAILURE, OrderInfo.OrderStatus.CLOSED);

    public static String phoneNumberKey = "phone_number";
    public static String countryCodeKey = "country_code";
    public static String isNumberAlreadyExistKey = "IS_NUMBER_ALREDY_EXIST";
    public static String isFromAddNumberKey = "IS_FROM_ADD_NUMBER";
    public static String isFromCheckoutKey = "IS_FROM_CHECKOUT";

    public static String countryNameKey = "country";
    public static String reorderShortCutIdKey = "REORDER_SHORT_CUT_ID";
    public static String reorderDataKey = "REORDER_DATA";
    public static String reorderActionKey = "REORDER_ACTION";
    public static String reorderPriceKey = "REORDER_PRICE";
    public static String foodInstKey = "FOOD_INST";
    public static String FIRESTORE_ENABLE = "FIRESTORE_ENABLE";
    /**
     * Aliases must stay below the fields they copy, because Java rejects a static initialiser that
     * reads a later-declared field by simple name. Since values are shared, KEY_OTP_CONTACT and
     * KEY_BOARDING_TYPE both equal phone_number. If both are put into one Bundle, only the last
     * value remains.
     */
    public static String reorderAction = reorderActionKey;
    public static String reorderData = reorderDataKey;
    public static String reorderShortCutId = reorderShortCutIdKey;
    public static String currentOrderAppshortcut = reorderActionKey;
    public static String KEY_CALLING_ACTIVITY = reorderDataKey;
    public static String REORDER_SHORTCUT_ID = reorderShortCutIdKey;
    public static String REORDER_DATA_KEY = reorderDataKey;
    public static String phoneNumber = phoneNumberKey;
    public static String countryCode = countryCodeKey;
    public static String countryKey = countryNameKey;
    public static String isNumberAlreadyExist = isNumberAlreadyExistKey;
    public static String isFromAddNumber = isFromAddNumberKey;
    public static String isFromCheckout = isFromCheckoutKey;
    public static String KEY_OTP_CONTACT = phoneNumberKey;
    public static String KEY_OTP_COUNTRY_CODE = countryCodeKey;
    /**
     * KEY_OTP_IS_CHECKOUT carries IS_FROM_ADD_NUMBER, the same string as isFromAddNumber, not the
     * value of isFromCheckout.
     */
    public static String KEY_OTP_IS_CHECKOUT = isFromAddNumberKey;
    public static String KEY_OTP_LOGIN_TYPE = "OTP_LOGIN_TYPE";
    public static String KEY_OTP_IS_EDIT = "OTP_IS_EDIT";
    public static String KEY_OTP_IS_SOCIAL = "OTP_IS_SOCIAL";
    public static String KEY_BOARDING_TYPE = phoneNumberKey;
    public static String KEY_PROFILE_VIA = countryCodeKey;
    public static String KEY_COUNTRY_CODE = countryNameKey;
    public static String KEY_VERIFY_PROFILE = "VERIFY_PROFILE";
    public static String KEY_LOGIN_WALL_ACTIVE = "LOGIN_WALL_ACTIVE";
    public static String KEY_VERIFY_LATER = "KEY_VERIFY_LATER";
    public static String KEY_CHECKOUT_MODE = reorderDataKey;
    public static String KEY_ORDER_AMOUNT = reorderPriceKey;
    public static String ARG_ORDER_MODE = reorderDataKey;
    public static String ARG_AMOUNT = reorderPriceKey;
    public static String ARG_INSTRUCTIONS = foodInstKey;
    public static String ARG_CHECK_CART = "CHECK_CART";
    public static String ARG_CLOSED_STORE = "CLOSED_STORE";
    public static String ARG_ADDRESS_TEXT = "ADDRESS_TEXT";
    public static String ARG_MENU_LOCATION_EDITABLE = "MENU_LOCATION_EDITABLE";
    public static int CHECKOUT_RESTART_CODE = 412;
    public static String ACTION_NOTIFICATION = reorderActionKey;
    public static String EXTRA_NOTIFICATION_KEY = reorderDataKey;
    public static String ACTION_OPEN_HOME = reorderActionKey;
    public static String EXTRA_HOME_KEY = reorderDataKey;
    public static int RESULT_GUEST = 103;
    /**
     * Both guest result codes are 103, so a receiver cannot tell them apart by code alone.
     */
    public static int RESULT_GUEST_CHECKOUT = RESULT_GUEST;
    public static String BRAND = hardeesBrand;
    public static String storeName = hardeesBrand;
    public static String CART_SOURCE = "Cart";
    public static String MENU_SOURCE = "Menu";
    public static String DEFAULT_SOURCE = "Default";
    public static String menuListingScreen = menuListing;
    public static String TOGGLE_COMBO = comboType;
    public static String TOGGLE_SANDWICH = sandwichType;
    /**
     * Both names point to the same set object as inactiveOrderHistoryStatuses, so a change made
     * through any one of the three is seen through all of them.
     */
    public static final Set<OrderHistoryList.OrderStatus> INACTIVE_ORDER_HISTORY_STATUSES = inactiveOrderHistoryStatuses;
    public static final Set<OrderHistoryList.OrderStatus> NON_TRACKABLE_STATUSES = inactiveOrderHistoryStatuses;

    public enum PromiseDelivery {
        PROMISE, NO_PROMISE;

        /**
         * Returns a fresh array on each call, listing the constants in declaration order as
         * values() does; a constant added to the enum must also be added here.
         */
        public static PromiseDelivery[] getAll() {
            return new PromiseDelivery[]{PROMISE, NO_PROMISE};
        }
    }

    public enum DeepLinkStoreType {
        FOR_STORE, FOR_CARHOP, FOR_DININ, FOR_DRIVE_THRU;

        /**
         * Like the other getAll methods, this list must be kept in step with the declared
         * constants by hand.
         */
        public static DeepLinkStoreType[] getAll() {
            return new DeepLinkStoreType[]{FOR_STORE, FOR_CARHOP, FOR_DININ, FOR_DRIVE_THRU};
        }
    }

    public interface ItemTypes {
        /**
         * Interface fields are implicitly public static final. The list from Arrays.asList is
         * fixed-size: add or remove throws UnsupportedOperationException, while set still replaces
         * an element.
         */
        List<String> itemTypes = Arrays.asList("freeitem", "discountItem", "2");

    }

    /**
     * Nested enums are implicitly static, so this behaves the same as the other enums here.
     */
    public static enum ClickType {
        DEFAULT, REVIEW_CART_POSITIVE, REVIEW_CART_NEGATIVE, DROP_CART_POSITIVE, DROP_CART_NEGATIVE;

        public static ClickType[] getAll() {
            return new ClickType[]{DEFAULT, REVIEW_CART_POSITIVE, REVIEW_CART_NEGATIVE, DROP_CART_POSITIVE, DROP_CART_NEGATIVE};
        }
    }

    public enum UpdateMenuType {
        MENUTEMPID, MENUID;

        public static UpdateMenuType[] getAll() {
            return new UpdateMenuType[]{MENUTEMPID, MENUID};
        }
    }
}
