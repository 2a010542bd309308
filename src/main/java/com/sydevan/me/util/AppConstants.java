package com.sydevan.me.util;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class AppConstants {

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
     * Keep in step with inactiveOrderStatuses; both list the same four statuses for two different
     * OrderStatus types.
     */
    public static final Set<OrderHistoryList.OrderStatus> inactiveOrderHistoryStatuses = EnumSet.of(OrderHistoryList.OrderStatus.PENDING, OrderHistoryList.OrderStatus.CANCELED, OrderHistoryList.OrderStatus.FAILURE, OrderHistoryList.OrderStatus.CLOSED);

    public static final Set<OrderInfo.OrderStatus> inactiveOrderStatuses = EnumSet.of(OrderInfo.OrderStatus.PENDING, OrderInfo.OrderStatus.CANCELED, OrderInfo.OrderStatus.FAILURE, OrderInfo.OrderStatus.CLOSED);

    public static String phoneNumberKey = "phone_number";
    public static String countryCodeKey = "country_code";
    public static String isNumberAlreadyExistKey = "IS_NUMBER_ALREDY_EXIST";
    public static String isFromAddNumberKey = "IS_FROM_ADD_NUMBER";
    public static String isFromCheckoutKey = "IS_FROM_CHECKOUT";

    /**
     * Holds the same value as country, so both resolve to the key "country".
     */
    public static String countryNameKey = "country";
    public static String reorderShortCutIdKey = "REORDER_SHORT_CUT_ID";
    public static String reorderDataKey = "REORDER_DATA";
    public static String reorderActionKey = "REORDER_ACTION";
    public static String reorderPriceKey = "REORDER_PRICE";
    public static String foodInstKey = "FOOD_INST";
    public static String FIRESTORE_ENABLE = "FIRESTORE_ENABLE";

    public enum PromiseDelivery {
        PROMISE, NO_PROMISE;

        /**
         * A new array is built on every call, so callers may change it without affecting other
         * callers.
         */
        public static PromiseDelivery[] getAll() {
            return new PromiseDelivery[]{PROMISE, NO_PROMISE};
        }
    }

    public enum DeepLinkStoreType {
        FOR_STORE, FOR_CARHOP, FOR_DININ, FOR_DRIVE_THRU;

        public static DeepLinkStoreType[] getAll() {
            return new DeepLinkStoreType[]{FOR_STORE, FOR_CARHOP, FOR_DININ, FOR_DRIVE_THRU};
        }
    }

    public interface ItemTypes {
        /**
         * Arrays.asList gives a fixed-size list; add or remove throws
         * UnsupportedOperationException, and contains matches case-sensitively.
         */
        List<String> itemTypes = Arrays.asList("freeitem", "discountItem", "2");

    }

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
