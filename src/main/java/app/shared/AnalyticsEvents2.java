/*
 * Static helpers that turn app objects (users, carts, orders, addresses, stores, deep links) into
 * key-value maps and push them as named events or profile updates to the CleverTap client from
 * App.getCleverTap(). Some methods instead build model objects (new address, checkout progress,
 * product click, promo click) or forward session calls to SessionManager.INSTANCE. Shared values
 * come from AppPreferences (language, country, store name, region, applied coupon) and from the
 * cached category list read by getCategoryName, which the cart and order methods use to label
 * items. trackUserProfile chains several calls: for a new user it logs in, sends registration and
 * login events, then posts an email profile update shortly after.
 */
package app.shared;

import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.clevertap.android.sdk.CleverTapAPI;
import com.torlevex.clevertap.model.AddNewAddress;
import com.torlevex.clevertap.model.CheckoutProgress;
import com.torlevex.clevertap.model.ProductClick;
import com.torlevex.clevertap.model.PromoClick;

import java.util.HashMap;
import java.util.List;

public class AnalyticsEvents2 {

    /**
     * Forwards the text unchanged to SessionManager.INSTANCE; no map is built and nothing goes to
     * the analytics client from here.
     */
    public static void logMessage(String msg) {
        SessionManager.INSTANCE.logMessage(msg);
    }

    /**
     * Registers a notification channel through CleverTapAPI.createNotificationChannel, passing
     * title, message and icon as its three string arguments in that order, followed by the fixed
     * values 5 and true. Below Android N the method does nothing.
     */
    public static void sendPushEvent (String title,String message,String icon) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CleverTapAPI.createNotificationChannel(App.getAppContext(), title,message, icon,
                    5, true);
        }
    }


    /**
     * Status is derived from couponvalidity compared case-insensitively with "valid": "valid" or
     * "VALID" gives "Success", anything else such as "expired" gives "Failure". couponvalidity
     * must not be null, because equalsIgnoreCase is called on it.
     */
    public static void trackCouponAdded(String couponCode, String couponvalidity, String message) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("CouponCode", couponCode);
        events.put("CouponValidity", couponvalidity);
        events.put("Status", couponvalidity.equalsIgnoreCase("valid") ? "Success" : "Failure");
        events.put("ErrorMessage", message);
        App.getCleverTap().pushEvent("Add Coupon", events);

    }


    /**
     * The same one-entry map holding the current language from AppPreferences is sent twice: first
     * as a profile update, then as the "Language Switch" event.
     */
    public static void trackLanguageSwitch() {
        HashMap<String, Object> events = new HashMap<>();
        events.put("Language", AppPreferences.getInstance().getLanguage());
        App.getCleverTap().pushProfile(events);
        App.getCleverTap().pushEvent("Language Switch", events);

    }


    public static void trackPaymentMethod(String paymentMethod) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("PaymentMethod", paymentMethod);
        App.getCleverTap().pushEvent("Payment Method", events);
    }

    public static void trackSubMenuViewed(String menuName) {
        HashMap<String, Object> eventsValue = new HashMap<>();
        eventsValue.put("SubMenuName", menuName);
        App.getCleverTap().pushEvent("Sub-Menu Viewed", eventsValue);
    }


    /**
     * Takes the Location the client returns, or a new one with provider "gps" when it returns
     * null, overwrites only its latitude and longitude, and passes it back through setLocation.
     */
    public static void updateLocation(double latitude, double longitude) {
        CleverTapAPI handler = App.getCleverTap();
        Location location = handler.getLocation();
        if (location == null) {
            location = new Location("gps");
        }
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        handler.setLocation(location);
    }

    public static void trackUserProfile(UserModel model, boolean isNew) {
        // A null model sends nothing, neither a profile nor any event.
        if (model == null) {
            return;
        }

        HashMap<String, Object> events = new HashMap<>();

        events.put("Name", model.getName());
        events.put("Country", AppPreferences.getInstance().getCountry().toUpperCase());
        events.put("Language", AppPreferences.getInstance().getLanguage());
        // Identity drops the plus sign from the country code while Phone keeps it: country code
        // "+971" and number "501234567" give Identity "971501234567" and Phone "+971501234567".
        // trackLogin and trackUserRegistration build the same two values.
        events.put("Identity", model.getCountryCode().replace("+", "") + model.getPhnNo());
        events.put("Phone", model.getCountryCode() + model.getPhnNo());
        events.put("MongerUserID",model.getId());
        events.put("MSG-whatsapp",true);
        // Login type: a non-empty medium equal to "google" in any case gives "GOOGLE", any other
        // non-empty medium gives "FB", and an empty one gives "Phone". getMedium must not return
        // null.
        events.put("Login",!model.getMedium().isEmpty() ? model.getMedium().equalsIgnoreCase("GOOGLE") ? "GOOGLE":"FB":"Phone");
        // A new user is identified with onUserLogin using the full profile map; an existing user
        // only gets the same map as a profile update, with no registration or login events.
        if (isNew) {
            App.getCleverTap().onUserLogin(events);

            // The email update is posted to a Handler on the calling thread's Looper and runs
            // about 100 ms later, so it goes out after onUserLogin and after the registration and
            // login events pushed just below. The calling thread must have a Looper, as new
            // Handler() requires one.
            new Handler().postDelayed(() -> {
                trackEmailUpdate(model.getEmail());
            }, 100);



            trackUserRegistration(model);

            trackLogin(model);
        } else {
            App.getCleverTap().pushProfile(events);
        }
    }

    /**
     * Writes at error level under the fixed tag "****CT", joining the given tag and message with
     * "--->"; the given tag ends up inside the message, not as the log tag.
     */
    public static void logDebugTrace(String tag, String message) {
        Log.e("****CT", tag + "--->" + message);
    }

    /**
     * Sends a "Login" event with status "LoggedIn" plus email, name, language and the Identity and
     * Phone values built as in trackUserProfile, then writes the map to the log. model must be
     * non-null.
     */
    public static void trackLogin(UserModel model) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("Email", model.getEmail());
        events.put("Status", "LoggedIn");
        events.put("Name", model.getName());
        events.put("Identity",model.getCountryCode().replace("+", "") + model.getPhnNo());
        events.put("Phone",model.getCountryCode() + model.getPhnNo());
        events.put("Language", AppPreferences.getInstance().getLanguage());
        App.getCleverTap().pushEvent("Login", events);
        logDebugTrace("User Registered", events.toString());
    }

    /** The user's marketing consent changed (accepted or not) on the given screen. */
    public static void trackMarketingConsent(boolean accepted, String source) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("Accepted", accepted);
        events.put("Source", source);
        App.getCleverTap().pushEvent("Marketing Consent", events);
    }

    /**
     * Only marks the login status as "LoggedOut" through SessionManager; the tracker is not
     * cleared here, which is what clearTracker and resetUser do.
     */
    public static void trackLogout() {
        SessionManager.INSTANCE.updateLoginStatus("LoggedOut");
    }

    /**
     * Sends "User Registered" with email, name, Identity and Phone, then logs the map.
     * trackUserProfile calls it for new users before trackLogin, so registration is pushed first.
     */
    public static void trackUserRegistration(UserModel model) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("Email", model.getEmail());
        events.put("Name", model.getName());
        events.put("Identity",
                model.getCountryCode().replace("+","") + model.getPhnNo());
        events.put("Phone", model.getCountryCode() + model.getPhnNo());
        App.getCleverTap().pushEvent("User Registered", events);
        logDebugTrace("User Registered", events.toString());

    }

    /**
     * Blank tag and blank how-to-reach text become empty strings, and the coordinates become text
     * through String.valueOf, so 25.2 becomes "25.2". The model goes to SessionManager rather than
     * being pushed here. address must be non-null.
     */
    public static void trackNewAddress(Address address) {
        AddNewAddress model = new AddNewAddress(StringUtils.isBlank(address.getTag()) ?
                "" : address.getTag(), String.valueOf(address.getLatitude()),
                String.valueOf(address.getLongitude()),
                StringUtils.isBlank(address.getHowToReach()) ? "" : address.getHowToReach());

        SessionManager.INSTANCE.trackNewAddress(model);
    }

    /**
     * A null product sends nothing. Shares the "AddOnViewed" event name with
     * trackAddOnViewedWithStatus, which adds a Status field.
     */
    public static void trackAddOnViewed(ProductDbDto product) {
        if (product == null) {
            return;
        }
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("PRODUCTID", product.getId());
        eventValue.put("ProductName", product.getName());
        App.getCleverTap().pushEvent("AddOnViewed", eventValue);
    }

    /**
     * Joins the cart into four parallel comma-separated strings (category, unit price, name,
     * quantity), so the nth value in each refers to the nth entry. products must be non-null; an
     * empty list still pushes the event with four empty values.
     */
    public static void trackBeginCheckout(List<CartEntry> products) {
        StringBuilder productNamestr = new StringBuilder();
        StringBuilder productPriced = new StringBuilder();
        StringBuilder productQtystr = new StringBuilder();
        StringBuilder productCategoryNamestr = new StringBuilder();

        for (int i = 0; i < products.size(); i++) {
            // A zero quantity counts as 1, which keeps the division below from dividing by zero
            // and reports the full selling price as the unit price.
            long qty = products.get(i).getCartItem().getQuantity() == 0 ?
                    1 : products.get(i).getCartItem().getQuantity();

            // Unit price is the line's selling price over its quantity: selling price 30 with
            // quantity 3 gives 10, and with quantity 0, treated as 1, gives 30.
            float productPrice = products.get(i).getCartItem().getSellingPrice() / qty;
            // The first entry starts each builder and later ones append ", " and then the value,
            // so names "Burger" and "Fries" become "Burger, Fries" with no leading or trailing
            // separator. An unknown category id yields an empty slot such as "Drinks, ", which
            // keeps positions aligned.
            if (i == 0) {
                productNamestr = new StringBuilder(products.get(i).getCartItem().getProduct().getName());
                productQtystr = new StringBuilder(qty + "");
                productCategoryNamestr = new StringBuilder(getCategoryName(products.get(i).getCartItem().getProduct().getCatId()) + "");
                productPriced = new StringBuilder(productPrice+"");
            } else {
                productNamestr.append(", ").append(products.get(i).getCartItem().getProduct().getName());
                productQtystr.append(", ").append(qty);
                productCategoryNamestr.append(", ").append(getCategoryName(products.get(i).getCartItem().getProduct().getCatId()));
                productPriced.append(", ").append(productPrice);
            }
        }

        HashMap<String, Object> events = new HashMap<>();
        events.put("Category", productCategoryNamestr);
        events.put("Price", productPriced);
        events.put("ProductName", productNamestr);
        events.put("Quantity", productQtystr);

        App.getCleverTap().pushEvent("Begin Checkout", events);
    }

    /**
     * Sends the category name under the key "Category Page" exactly as given, with no lookup and
     * no blank check.
     */
    public static void trackCategoryViewed(String categoryName) {

        HashMap<String, Object> events = new HashMap<>();
        events.put("Category Page", categoryName);
        App.getCleverTap().pushEvent("Category Viewed", events);
    }


    /**
     * Unlike trackBeginCheckout, a null or empty cart returns before anything is built. The four
     * joined strings are built the same way, then packed with store name and region from
     * AppPreferences into a CheckoutProgress model that SessionManager handles.
     */
    public static void trackCheckoutProgress(List<CartEntry> products, String step, String paymentMethod, String type) {
        if (products == null || products.size() == 0) {
            return;
        }
        StringBuilder productNamestr = new StringBuilder();
        StringBuilder productPriced = new StringBuilder();
        StringBuilder productQtystr = new StringBuilder();
        StringBuilder productCategoryNamestr = new StringBuilder();

        for (int i = 0; i < products.size(); i++) {
            long qty = products.get(i).getCartItem().getQuantity() == 0 ?
                    1 : products.get(i).getCartItem().getQuantity();

            float productPrice = products.get(i).getCartItem().getSellingPrice() / qty;

            if (i == 0) {
                productNamestr = new StringBuilder(products.get(i).getCartItem().getProduct().getName());
                productQtystr = new StringBuilder(qty + "");
                productCategoryNamestr = new StringBuilder(getCategoryName(products.get(i).getCartItem().getProduct().getCatId()) + "");
                productPriced = new StringBuilder(productPrice+"");
            } else {
                productNamestr.append(", ").append(products.get(i).getCartItem().getProduct().getName());
                productQtystr.append(", ").append(qty);
                productCategoryNamestr.append(", ").append(getCategoryName(products.get(i).getCartItem().getProduct().getCatId()));
               productPriced.append(", ").append(productPrice);
            }
        }
        // A blank type means "ASASP"; any non-blank type, whatever its text, means "Future".
        String timeOption = StringUtils.isBlank(type) ?
                "ASASP" : "Future";

        // A payment method that StringUtils.isBlank reports as blank is replaced by an empty
        // string before it reaches the model.
        CheckoutProgress model = new CheckoutProgress(AppPreferences.getInstance().getStoreName(),
                step, StringUtils.isBlank(paymentMethod) ?
                "" : paymentMethod, productNamestr.toString(),
                productCategoryNamestr.toString(), productQtystr.toString(),
                productPriced.toString(), AppPreferences.getInstance().getRegion(),
                timeOption);

        SessionManager.INSTANCE.trackCheckoutProgress(model);
    }

    /**
     * Same as trackAddOnViewed but adds the caller's status under "Status", sent as given.
     */
    public static void trackAddOnViewedWithStatus(ProductDbDto product, String status) {
        if (product == null) {
            return;
        }
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("PRODUCTID", product.getId());
        eventValue.put("ProductName", product.getName());
        eventValue.put("Status", status);
        App.getCleverTap().pushEvent("AddOnViewed", eventValue);
    }

    //Get Category Name from category ID, empty when not found
    public static String getCategoryName(int categoryId) {
        // Reads the current cached category list on every call. An id of -1 skips the lookup and a
        // null list also yields "", so callers always get a non-null name.
        List<CategoryEntry> entries = AppContainer.getInstance().getCacheManager().getProductsData().getValue();
        String categoryName = "";
        if (categoryId != -1) {
            if (entries != null) {
                // The loop has no break, so when ids repeat the last matching entry's name wins;
                // id 7 absent from the list leaves the result "".
                for (CategoryEntry entry : entries) {
                    if (entry.getCategory().getId() == categoryId) {
                        categoryName = entry.getCategory().getName();
                    }
                }
            }
        }
        return categoryName;
    }

    /**
     * A null data object sends nothing. Each of the five values goes in only when not blank, so
     * the event may carry any subset of keys, and it is still pushed under "DeepLlink" when all of
     * them are blank.
     */
    public static void trackDeepLink(DeepLinkPickupData data, String url) {
        if (data == null) {
            return;
        }

        HashMap<String, Object> events = new HashMap<>();
        if (!StringUtils.isBlank(url)) {
            events.put("Deeplink", url);
        }
        if (!StringUtils.isBlank(data.getStoreId())) {
            events.put("StoreId", data.getStoreId());
        }
        if (!StringUtils.isBlank(data.getType())) {
            events.put("Service_type", data.getType());
        }
        if (!StringUtils.isBlank(data.getExtraDetails())) {
            events.put("EXTRA_DETAILS", data.getExtraDetails());
        }
        if (!StringUtils.isBlank(data.getAutoApplyCoupon())) {
            events.put("Promo_Code", data.getAutoApplyCoupon());
        }

        App.getCleverTap().pushEvent("DeepLlink", events);

    }

    /**
     * OrderType is the address's type, or "DELIVERY" when there is no address. StoreId prefers the
     * store, which also supplies the localized Store Name; only without a store does the address's
     * store id fill in, and with neither no StoreId key is sent. Country and ScreenName are sent
     * as given in every case.
     */
    public static void trackStoreLocation(Address address,
                                          Store storeInfo,
                                          String country,
                                          String screenName) {

        HashMap<String, Object> events = new HashMap<>();
        events.put("Country", country);
        events.put("ScreenName", screenName);
        if (address != null) {
            events.put("OrderType", address.getAddressType());
        } else {
            events.put("OrderType", "DELIVERY");
        }

        if (storeInfo != null) {
            events.put("StoreId",
                    storeInfo.getStoreId());
            events.put("Store Name",
                    storeInfo.getLocalizedName());
        } else if (address != null) {
            events.put("StoreId", address.getStoreId());
        }

        App.getCleverTap().pushEvent("Store Location", events);
    }


    /**
     * A null saved address sends nothing. With a store, StoreId, Store Name and OrderType (the
     * store's address subtype) come from it; otherwise a present address gives its StoreId and
     * OrderType "DELIVERY"; with neither, only Country and ScreenName are sent.
     */
    public static void trackSavedStoreLocation(SavedAddress savedAddress,
                                               String country,
                                               String screenName) {
        if (savedAddress == null) {
            return;
        }
        HashMap<String, Object> events = new HashMap<>();
        events.put("Country", country);
        events.put("ScreenName", screenName);

        if (savedAddress.getStore() != null) {
            events.put("StoreId",
                    savedAddress.getStore().getStoreId());
            events.put("Store Name",
                    savedAddress.getStore().getLocalizedName());
            events.put("OrderType",
                    savedAddress.getStore().getAddressSubType());
        } else if (savedAddress.getAddress() != null) {
            events.put("StoreId", savedAddress.getAddress().getStoreId());
            events.put("OrderType", "DELIVERY");
        }

        App.getCleverTap().pushEvent("Store Location", events);
    }


    /**
     * The Type value is fixed. Order Mode comes from the saved store's delivery type when a store
     * is present, and from the orderType argument otherwise.
     */
    public static void trackNotifyMe(SavedAddress savedAddress,
                                     String country,
                                     String orderType,
                                     String language) {

        HashMap<String, Object> events = new HashMap<>();
        events.put("Type", " Friday Prayer");
        events.put("Country", country);
        events.put("Language", language);

        if (savedAddress != null && savedAddress.getStore() != null) {
            events.put("Store ID",
                    savedAddress.getStore().getStoreId());
            events.put("Store Name",
                    savedAddress.getStore().getLocalizedName());


            // delivery types: 1 pickup, 2 delivery, 4 dine-in, 5 drive-through
            switch (savedAddress.getDeliveryType()) {
                // A delivery type matching none of these cases leaves Order Mode out of the event.
                case 4:
                    events.put("Order Mode", "DINEIN");
                    break;
                case 1:
                    events.put("Order Mode", "PICKUP");
                    break;
                case 2:
                    events.put("Order Mode", "DELIVERY");
                    break;
                case 5:
                    events.put("Order Mode", "DRIVETHRU");
                    break;
            }

        } else {
            events.put("Order Mode", orderType);
        }

        App.getCleverTap().pushEvent("Notify Me", events);
    }

    /**
     * A null list sends nothing; an empty one sends an empty ProductArray and a total of 0.0.
     * TypeOfOrder holds the couponCode argument and Store holds screenName, as passed.
     */
    public static void trackCheckoutDetails(List<CartEntry> ordersList,
                                            String screenName,
                                            String couponCode) {
        if (ordersList == null) {
            return;
        }

        HashMap<String, Object> events = new HashMap<>();
        events.put("TypeOfOrder", couponCode);
        events.put("Store", screenName);

        String productIdList = "";
        float subTotal = 0.0f;

        for (int i = 0; i < ordersList.size(); i++) {
            HashMap<String, Object> hashMap = new HashMap<>();

            CartEntry cartItem = ordersList.get(i);
            hashMap.put("PRODUCTID", cartItem.getCartItem().getProduct().getId());
            // Ids are joined with bare commas and nothing after the last one: ids 12 and 34 give
            // "12,34".
            productIdList = productIdList + cartItem.getCartItem().getProduct().getId() + (i == ordersList.size() - 1 ? "" : ",");
            subTotal += cartItem.getCartItem().getProduct().getSellingPrice();
        }

        events.put("ProductArray", productIdList);
        // Total Amount is the currency code, a space and the summed product selling prices, so
        // prices 10 and 15.5 with code "AED" give "AED 25.5".
        events.put("Total Amount", AppContainer.getInstance().getPreferences().getCurrencyCode() + " " + subTotal);
        App.getCleverTap().pushEvent("CheckOutDetails", events);
    }

    /**
     * Forwards to SessionManager.INSTANCE; this class holds no fields, so all session state lives
     * there.
     */
    public static void startSession() {
        SessionManager.INSTANCE.startSession();
    }

    public static void endSession() {
        SessionManager.INSTANCE.endSession();
    }

    /**
     * Event names that StringUtils.isBlank reports as blank are dropped; others go to
     * SessionManager.trackEvent unchanged.
     */
    public static void trackNonEmptyEvent(String event) {
        if (!StringUtils.isBlank(event)) {
            SessionManager.INSTANCE.trackEvent(event);
        }
    }

    public static void clearTracker() {
        SessionManager.INSTANCE.clearTracker();
    }

    /**
     * @param product - cart product information
     * @param orderCustomization - product price information
     * @param productId - product identifier
     * @param productCategoryId - category identifier
     * @param currencyCode  - market currency for the product
     */
    public static void trackAddToCart(ProductDbDto product, CartCustomization orderCustomization, int productId, int productCategoryId, String currencyCode) {
        float productPrice;
        // The price comes from the customization when there is one, else from the product's special or final price
        if (orderCustomization == null) {
            // Example: a special price of 15 wins over a final price of 20, while a special price
            // of 0 falls back to the final price 20. product must be non-null even when a
            // customization is given, since its name and quantity are read below.
            if (product.getSpecialPrice() > 0)
                productPrice = product.getSpecialPrice();
            else productPrice = product.getFinalPrice();
        } else {
            productPrice = orderCustomization.getCustomization().getSellingPrice();
        }


        HashMap<String, Object> events = new HashMap<>();
        events.put("ProductName", product.getName());
        events.put("Category", getCategoryName(productCategoryId));
        events.put("PRODUCTID", productId);
        events.put("ProductCategoryId", productCategoryId);
        events.put("Price", productPrice);
        events.put("Quantity", product.getQty());
        events.put("ProductPriceCurrency", currencyCode);
        App.getCleverTap().pushEvent("Add To Cart", events);
        // Also reports a product click with the same category name and price, so the category is
        // looked up a second time; the price goes in as text, with 15.0 becoming "15.0".
        trackProductClick(getCategoryName(productCategoryId), product.getName(), String.valueOf(productPrice));
    }

    /**
     * The arguments reach the ProductClick constructor reordered as name, category, price.
     */
    public static void trackProductClick(String prodCategory, String prodName, String prodPrice) {
        ProductClick productClick = new ProductClick(prodName, prodCategory, prodPrice);
        SessionManager.INSTANCE.trackProductClick(productClick);
    }


    /**
     * Reports a placed order
     * @param orderDetails - Order Details object
     */
    public static void trackPurchase(OrderInfo orderDetails, String currencyCode) {
        // No event is sent for a null order or for one without an order id.
        if (orderDetails == null) {
            return;
        }

        if (orderDetails.getOrderId() == null) {
            return;
        }

        HashMap<String, Object> events = new HashMap<>();
        float shippingCost = 0.0f, totalAmount = 0.0f, discountAmount = 0.0f,
                subTotalAmount = 0.0f, taxes = 0.0f;

        // Classifies amount lines: type TOTAL first, then any line with action "subtract" as the
        // discount, then SUB_TOTAL and SHIPPING. Because the subtract test comes first, a subtract
        // line of any type other than TOTAL counts as discount, and a later line of the same kind
        // overwrites an earlier one. Example: TOTAL 50, a subtract line of 5, SUB_TOTAL 45 and
        // SHIPPING 10 give total 50, discount 5, subtotal 45 and shipping 10; kinds not present
        // stay 0. getAction must be non-null on non-TOTAL lines.
        if (orderDetails.getAmount() != null && orderDetails.getAmount().size() > 0) {
            for (Amount amount : orderDetails.getAmount()) {
                if (amount.getType().equalsIgnoreCase("TOTAL")) {
                    totalAmount = amount.getAmount();
                } else if (amount.getAction().equalsIgnoreCase("subtract")) {
                    discountAmount = amount.getAmount();
                } else if (amount.getType().equalsIgnoreCase("SUB_TOTAL")) {
                    subTotalAmount = amount.getAmount();
                } else if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                    shippingCost = amount.getAmount();
                }
            }
        }

        // Tax is read only from a VAT entry whose type is "TAX" in any case; otherwise it stays 0.
        if (orderDetails.getVat() != null) {
            if (orderDetails.getVat().getType().equalsIgnoreCase("TAX")) {
                taxes = orderDetails.getVat().getAmount();
            }
        }

        StringBuilder productNamestr = new StringBuilder();
        StringBuilder productIdstr = new StringBuilder();
        StringBuilder productQuantity = new StringBuilder();
        StringBuilder productCatId = new StringBuilder();
        StringBuilder productCatName = new StringBuilder();

        // Builds five parallel comma-separated strings over the items, as the cart methods do.
        // productNamestr collects item ids and productIdstr item names, and the keys below pair
        // each with its matching data. getItems must be non-null.
        for (int i = 0; i < orderDetails.getItems().size(); i++) {
            if (i == 0) {
                productNamestr = new StringBuilder(orderDetails.getItems().get(i).getId() + "");
                productIdstr = new StringBuilder(orderDetails.getItems().get(i).getName());
                productQuantity = new StringBuilder(orderDetails.getItems().get(i).getQty() + "");
                productCatId = new StringBuilder(orderDetails.getItems().get(i).getCatId() + "");
                productCatName = new StringBuilder(getCategoryName(orderDetails.getItems().get(i).getCatId()) + "");
            } else {
                productNamestr.append(", ").append(orderDetails.getItems().get(i).getId());
                productIdstr.append(", ").append(orderDetails.getItems().get(i).getName());
                productQuantity.append(", ").append(orderDetails.getItems().get(i).getQty());
                productCatId.append(", ").append(orderDetails.getItems().get(i).getCatId());
                productCatName.append(", ").append(getCategoryName(orderDetails.getItems().get(i).getCatId()));
            }
        }
        events.put("ProductName", productIdstr.toString());
        events.put("PRODUCTID", productNamestr.toString());
        events.put("Quantity", productQuantity.toString());
        events.put("ProductCategoryId", productCatId.toString());
        events.put("ProductCategoryName", productCatName);
        // AddressType is the address tag only for DELIVERY orders that carry an address; every
        // other case sends an empty string. getOrderType must be non-null.
        events.put("AddressType", orderDetails.getOrderType().equalsIgnoreCase("DELIVERY")&&orderDetails.getAddress()!=null?orderDetails.getAddress().getTag():"");
        events.put("Tax", taxes);
        events.put("TotalAmount", totalAmount);
        events.put("Subtotal", subTotalAmount);
        events.put("DiscountAmount", discountAmount);
        events.put("OrderId", orderDetails.getOrderId());
        events.put("OrderType", orderDetails.getOrderType());
        events.put("Shipping", shippingCost);
        events.put("ProductPriceCurrency", currencyCode);
        events.put("PaymentOption",orderDetails.getPayment().getName());
        events.put("CheckoutOption",orderDetails.getOrderType());
        events.put("Transaction ID", orderDetails.getId());
        // The coupon is read from AppPreferences, not from the order, and is sent only when not
        // blank.
        if(!StringUtils.isBlank(AppPreferences.getInstance().getAppliedCoupon()))
        events.put("Coupon", AppPreferences.getInstance().getAppliedCoupon());
        // A non-null, non-zero advance time marks a future order, formatted with the pattern "dd
        // MMM | hh:mm a" in the app locale. If formatting throws, preferred_mode is already set
        // but slot_time and DeliveryTime are left out, and the event is still pushed.
        if(orderDetails.getAdvanceTime()!=null&&orderDetails.getAdvanceTime()!=0) {
            events.put("preferred_mode", "FutureOrder");
        try {
            String slotTime = AppUtils2.formatTimestamp(orderDetails.getAdvanceTime(), "dd MMM | hh:mm a", AppPreferences.getInstance().getLocale());
            events.put("slot_time",slotTime);
            events.put("DeliveryTime", "Future");
        }catch (Exception e){
            Log.d("Error",""+e.getMessage());
        }
    }else{
            events.put("preferred_mode", "CurrentOrder");
            events.put("DeliveryTime", "ASASP");
        }

        App.getCleverTap().pushEvent("Purchase", events);
    }


    /**
     * Reports a customized product
     * @param productId - customized product unique identifier
     * @param productName - customized product name
     */
    public static void trackProductCustomized(int productId, String productName) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("PRODUCTID", productId);
        // ProductName is left out when blank, while PRODUCTID is sent in every case.
        if (!StringUtils.isBlank(productName)) {
            events.put("ProductName", productName);
        }
        App.getCleverTap().pushEvent("Product Customized", events);
    }


    /**
     * Reports a product added to favorites
     * @param productName - Product name
     * @param productId - Product unique Id
     * @param productCategoryId - Product's category Identifier
     * @param productPrice - price of the product
     * @param currencyCode - currency code
     */
    public static void trackFavorite(String productName, int productId,
                                     int productCategoryId, float productPrice, String currencyCode) {

        // All five values are sent as given, with no category-name lookup, unlike the cart events.
        HashMap<String, Object> events = new HashMap<>();
        events.put("ProductName", productName);
        events.put("PRODUCTID", productId);
        events.put("ProductCategoryId", productCategoryId);
        events.put("ProductPrice", productPrice);
        events.put("ProductPriceCurrency", currencyCode);
        App.getCleverTap().pushEvent("Favorite", events);
    }

    /**
     * Reports a product removed from the cart
     * @param product - product with price information and quantity
     * @param orderCustomization - customized order object containing price information
     * @param productId - product's unique identifier
     * @param productCategoryId -  category identifier
     * @param currencyCode - currency code
     */
    public static void trackRemoveFromCart(ProductDbDto product, CartCustomization orderCustomization, int productId, int productCategoryId, String currencyCode) {
        // Same price choice as trackAddToCart; unlike it, no product click is reported afterwards.
        float productPrice = 0.0f;
        // The price comes from the customization when there is one, else from the product's special or final price
        if (orderCustomization == null) {
            if (product.getSpecialPrice() > 0)
                productPrice = product.getSpecialPrice();
            else productPrice = product.getFinalPrice();
        } else {
            productPrice = orderCustomization.getCustomization().getSellingPrice();
        }
        HashMap<String, Object> events = new HashMap<>();
        events.put("ProductName", product.getName());
        events.put("PRODUCTID", productId);
        events.put("Category", getCategoryName(productCategoryId));
        events.put("ProductCategoryId", productCategoryId);
        events.put("Price", productPrice);
        events.put("Quantity", product.getQty());
        events.put("ProductPriceCurrency", currencyCode);
        App.getCleverTap().pushEvent("Remove From Cart", events);
    }

    /**
     * Reports a viewed product
     * @param product - product
     * @param orderCustomization - orderCustomization (null if there is no customization)
     * @param category - category name; looked up from the product when empty
     */
    public static void trackProductViewed(ProductDbDto product, CartCustomization orderCustomization, String category) {
        float productPrice = 0.0f;
        String categoryId = category;
        // The price comes from the customization when there is one, else from the product's special or final price
        if (orderCustomization == null) {
            if (product.getSpecialPrice() > 0) productPrice = product.getSpecialPrice();
            else productPrice = product.getFinalPrice();
        } else {
            productPrice = orderCustomization.getCustomization().getSellingPrice();
        }
        // Only null or an exactly empty string triggers the lookup, so a whitespace-only category
        // is sent as given. categoryId holds a category name, not an id.
        if(category==null||category.equalsIgnoreCase(""))
            categoryId = getCategoryName(product.getCatId());

        HashMap<String, Object> events = new HashMap<>();
        events.put("Category", categoryId);
        events.put("ProductName", product.getName());
        events.put("Price", productPrice);
        App.getCleverTap().pushEvent("Product Viewed", events);
    }


    public static void trackPromoClick(String name, String creative, String pos, String id) {
        // Each blank argument becomes an empty string before the PromoClick is built, and the four
        // values reach it in the order name, creative, position, id.
        name = StringUtils.isBlank(name) ? "" : name;
        creative = StringUtils.isBlank(creative) ? "" : creative;
        pos = StringUtils.isBlank(pos) ? "" : pos;
        id = StringUtils.isBlank(id) ? "" : id;
        PromoClick promoClick = new PromoClick(name,creative,pos,id);
        SessionManager.INSTANCE.trackPromoClick(promoClick);
    }

    /**
     * Sends only the email as a profile update; for new users trackUserProfile posts this call
     * with a delay.
     */
    public static void trackEmailUpdate(String email) {
        HashMap<String,Object> updateUser = new HashMap<>();
        updateUser.put("Email",email);
        App.getCleverTap().pushProfile(updateUser);
    }

    /**
     * Makes the same SessionManager.clearTracker call as clearTracker.
     */
    public static void resetUser() {
        SessionManager.INSTANCE.clearTracker();
    }

    /**
     * OrderType falls back to "DELIVERY" without an address, and store fields are added only when
     * a store is given. UserKey and CartKey are sent as passed.
     */
    public static void trackCartAddress(Address address, Store store, String userKey, String cartKey) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("OrderType", address != null ? address.getAddressType() : "DELIVERY");
        if (store != null) {
            events.put("StoreId", store.getStoreId());
            events.put("Store Name", store.getLocalizedName());
        }
        events.put("UserKey", userKey);
        events.put("CartKey", cartKey);
        App.getCleverTap().pushEvent("Cart Address", events);
    }

    /**
     * Store fields are added only when the saved address has a store; user key, session id and
     * language are sent as passed in every case.
     */
    public static void trackCartLocation(SavedAddress savedAddress, String userKey, String sessionId, String language) {
        HashMap<String, Object> events = new HashMap<>();
        if (savedAddress != null && savedAddress.getStore() != null) {
            events.put("StoreId", savedAddress.getStore().getStoreId());
            events.put("Store Name", savedAddress.getStore().getLocalizedName());
        }
        events.put("UserKey", userKey);
        events.put("SessionId", sessionId);
        events.put("Language", language);
        App.getCleverTap().pushEvent("Cart Location", events);
    }

    /**
     * The response JSON is sent as one raw string value under "Response" and is not parsed.
     */
    public static void trackCartValidation(String menuType, String status, String responseJson) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("MenuType", menuType);
        events.put("Status", status);
        events.put("Response", responseJson);
        App.getCleverTap().pushEvent("Cart Validation", events);
    }

    /**
     * Region is read from AppPreferences at call time; only the screen name comes from the caller.
     */
    public static void trackDeliveryArea(String screenName) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("ScreenName", screenName);
        events.put("Region", AppPreferences.getInstance().getRegion());
        App.getCleverTap().pushEvent("Delivery Area", events);
    }

    /**
     * Price comes from the customization only when it and its inner customization are both
     * non-null; otherwise it is the product's final price, without the special-price check used by
     * trackAddToCart. product must be non-null.
     */
    public static void trackProductEvent(ProductDbDto product, CartCustomization customization, String action) {
        HashMap<String, Object> events = new HashMap<>();
        events.put("PRODUCTID", product.getId());
        events.put("ProductName", product.getName());
        events.put("Price", customization != null && customization.getCustomization() != null
                ? customization.getCustomization().getSellingPrice() : product.getFinalPrice());
        events.put("Action", action);
        App.getCleverTap().pushEvent("Product Event", events);
    }

}
