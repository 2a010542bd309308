/*
 * Sends app events to Firebase Analytics. Each public method builds a Bundle and hands it to log,
 * which looks up the FirebaseAnalytics instance from the app context on every call. Methods about
 * a product start from the product helper's Bundle and then add or replace keys. setUserProperties
 * sets user-level values instead of logging an event.
 */
package com.sydevan.me.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydevan.me.App;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.shared.CartItem;

/**
 * The app's Firebase Analytics events: each call logs one event with the values the caller passes.
 */
public class AnalyticsUtils {

    /**
     * Takes App.getContext each time, so the app context must be set before any tracking call.
     */
    private static void log(String event, Bundle params) {
        FirebaseAnalytics.getInstance(App.getContext()).logEvent(event, params);
    }

    /**
     * A null product gives an empty Bundle, so callers can still add their own keys and log the
     * event.
     */
    private static Bundle product(ProductDbDto product) {
        Bundle params = new Bundle();
        if (product != null) {
            params.putInt(FirebaseAnalyticsParams.ITEM_ID, product.getId());
            params.putString(FirebaseAnalyticsParams.ITEM_NAME, product.getName());
            params.putInt(FirebaseAnalyticsParams.ITEM_CATEGORY, product.getCatId());
        }
        return params;
    }

    public static void trackEvent(String eventName) {
        log(eventName, new Bundle());
    }

    public static void trackImpression(ProductDbDto product) {
        log("view_item", product(product));
    }

    public static void trackMakeItAMeal(ProductDbDto product, String action) {
        Bundle params = product(product);
        params.putString("action", action);
        log("make_it_a_meal", params);
    }

    public static void trackRemoveFromCart(ProductDbDto product, CartItemWrapper cartItem, int productId, int categoryId, String currency) {
        Bundle params = product(product);
        // These overwrite the id and category the product put in, so the passed ids win, while the
        // item name still comes from the product.
        params.putInt(FirebaseAnalyticsParams.ITEM_ID, productId);
        params.putInt(FirebaseAnalyticsParams.ITEM_CATEGORY, categoryId);
        // When there is no cart item, the quantity is logged as 1.
        params.putInt(FirebaseAnalyticsParams.QUANTITY, cartItem != null ? cartItem.getQuantity() : 1);
        params.putString(FirebaseAnalyticsParams.CURRENCY, currency);
        log("remove_from_cart", params);
    }

    public static void trackAddToWishlist(String name, int productId, int categoryId, float price, String currency) {
        Bundle params = new Bundle();
        params.putInt(FirebaseAnalyticsParams.ITEM_ID, productId);
        params.putString(FirebaseAnalyticsParams.ITEM_NAME, name);
        params.putInt(FirebaseAnalyticsParams.ITEM_CATEGORY, categoryId);
        params.putFloat(FirebaseAnalyticsParams.PRICE, price);
        params.putString(FirebaseAnalyticsParams.CURRENCY, currency);
        log("add_to_wishlist", params);
    }

    public static void trackItemEvent(int position, String name) {
        Bundle params = new Bundle();
        params.putInt("position", position);
        params.putString(FirebaseAnalyticsParams.ITEM_NAME, name);
        log("select_item", params);
    }

    public static void trackPurchase(OrderInfo orderInfo, String currency, SavedAddress address) {
        Bundle params = new Bundle();
        // With no order info the transaction id is put as null, and the event is still logged.
        params.putString("transaction_id", orderInfo != null ? orderInfo.getOrderId() : null);
        params.putString(FirebaseAnalyticsParams.CURRENCY, currency);
        // Without an address, delivery_type is logged as 0.
        params.putInt("delivery_type", address != null ? address.getDeliveryType() : 0);
        log("purchase", params);
    }

    public static void trackCustomizationDone(ProductDbDto product, CartItemWrapper cartItem, String listName) {
        Bundle params = product(product);
        params.putInt(FirebaseAnalyticsParams.QUANTITY, cartItem != null ? cartItem.getQuantity() : 1);
        params.putString("item_list_name", listName);
        log("customization_done", params);
    }

    public static void trackCartValidation(List<CartItem> cartItems) {
        Bundle params = new Bundle();
        // Counts cart lines, not units: two lines holding 3 and 1 items log 2. The list must not
        // be null.
        params.putInt(FirebaseAnalyticsParams.QUANTITY, cartItems.size());
        log("view_cart", params);
    }

    public static void trackLogout() {
        log("logout", new Bundle());
    }

    public static void trackLocateMeTap() {
        log("locate_me_tap", new Bundle());
    }

    public static void setUserProperties(UserModel userModel, boolean loggedIn) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(App.getContext());
        // Logged as the string "true" or "false".
        analytics.setUserProperty("logged_in", String.valueOf(loggedIn));
        if (userModel != null) {
            // The user id is only set, never cleared: a null user leaves any earlier id in place.
            analytics.setUserId(userModel.getId());
        }
    }

    /** Firebase Analytics' standard parameter names. */
    private static final class FirebaseAnalyticsParams {
        static final String ITEM_ID = "item_id";
        static final String ITEM_NAME = "item_name";
        static final String ITEM_CATEGORY = "item_category";
        static final String QUANTITY = "quantity";
        static final String PRICE = "price";
        static final String CURRENCY = "currency";
    }
}
