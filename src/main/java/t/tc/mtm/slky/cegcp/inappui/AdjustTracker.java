/*
 * Sends analytics events through the Adjust SDK. Six no-argument methods each fire one fixed event
 * token, and two purchase methods build richer events from an OrderInfo. trackPurchase reports the
 * last amount entry as revenue and deduplicates on the order id. trackFirstPurchase adds partner
 * parameters for the shipping and total amounts, the order-type label, the user type and a JSON
 * list of items. The helpers read shared state from the AppSession preferences and the PrefManager
 * singleton, while setExternalDeviceId registers the user id as a global parameter that later
 * events carry.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdjustTracker {

    public static void trackEventOne() {
        AdjustEvent event = new AdjustEvent("tqjfak");
        Adjust.trackEvent(event);
    }

    public static void trackEventTwo() {
        AdjustEvent event = new AdjustEvent("9bmskw");
        Adjust.trackEvent(event);
    }

    public static void trackEventThree() {
        AdjustEvent event = new AdjustEvent("2aqm2r");
        Adjust.trackEvent(event);
    }

    /**
     * The Adjust event sent when a product goes into the cart (the second of the app's events).
     */
    public static void trackAddToCart() {
        trackEventTwo();
    }

    /**
     * Builds one JSON object per order item, with fields read through the decrypt helper
     * singleton. An item whose read or put throws is logged and left out, so the array can be
     * shorter than the item list. getItems() must not return null, or the loop throws.
     */
    public static JSONArray buildItemsJson(OrderInfo orderInfo) {
        JSONArray itemsArray = new JSONArray();
        for (ProductDbDto item : orderInfo.getItems()) {
            try {
                JSONObject itemObj = new JSONObject();
                itemObj.put("item_id", JSONObjectDecryptHelper.getInstance().getProductId(item));
                itemObj.put("item_name", JSONObjectDecryptHelper.getInstance().getName(item));
                itemObj.put("item_price", JSONObjectDecryptHelper.getInstance().getPrice(item));
                itemObj.put("item_category2", JSONObjectDecryptHelper.getInstance().getProductTypeId(item));
                itemObj.put("item_category", JSONObjectDecryptHelper.getInstance().getCatId(item));
                itemObj.put("item_quantity", JSONObjectDecryptHelper.getInstance().getQuantity(item));
                itemsArray.put(itemObj);
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
        }
        return itemsArray;
    }


    /**
     * A null order type throws from the string switch. Any unknown type falls back to "Delivery".
     */
    public static String getOrderTypeLabel(OrderInfo orderInfo) {
        String orderType = orderInfo.getOrderType();
        switch (orderType) {
            case "DELIVERY":
                return "Delivery";
            case "PICKUP":
                SavedAddress savedAddress = AppSession.getInstance().getPreferences().getSavedAddress();
                // PICKUP is reported as "Carhop" only when every link of the saved-address chain
                // is present and the store subtype equals exactly "CARHOP".
                if (savedAddress != null && savedAddress.getStore() != null && savedAddress.getStore().getAddressSubType() != null && savedAddress.getStore().getAddressSubType().equals("CARHOP")) {
                    return "Carhop";
                } else {
                    return "Pickup";
                }
            case "DRIVETHRU":
                return "DriveThru";
            case "DINEIN":
                return "Dinein";
        }
        return "Delivery";
    }

    public static String getUserType(){
        // A user counts as registered only when stored user info exists and the guest flag is 0.
        // Any other flag value, or no user info, reports "Guest".
        boolean isLogin =  AppSession.getInstance().getPreferences().hasUserInfo() && AppSession.getInstance().getPreferences().getGuestFlagOrDefault() == 0;
        return isLogin?"Registered":"Guest";
    }
    public static void trackEventFour() {
        AdjustEvent event = new AdjustEvent("qt4qvk");
        Adjust.trackEvent(event);
    }

    public static void trackEventFive() {
        AdjustEvent event = new AdjustEvent("tbiqz1");
        Adjust.trackEvent(event);
    }

    public static void trackEventSix() {
        AdjustEvent event = new AdjustEvent("3ih7gm");
        Adjust.trackEvent(event);
    }

    public static void trackPurchase(OrderInfo orderInfo, String currencyCode) {
        if (orderInfo == null) return;

        // Revenue is the amount of the last entry in the list, whatever its type. For example,
        // entries [SUBTOTAL 10.0, TOTAL 12.5] give 12.5, and a null or empty list gives 0.
        float purchaseAmount = orderInfo.getAmount() != null && orderInfo.getAmount().size() > 0
                ? orderInfo.getAmount().get(orderInfo.getAmount().size() - 1).getAmount()
                : 0.0f;
        AdjustEvent adjustEvent = new AdjustEvent("jtkjdk");
        adjustEvent.setRevenue(purchaseAmount, currencyCode);
        String deviceId = PrefManager.getInstance().getUserId();

        adjustEvent.addPartnerParameter("transaction_id", orderInfo.getOrderId());

        // A null or blank id is sent as an empty string, both here and in the callback parameter
        // below.
        String safeDeviceId = !CartSpanUtils.isNullOrBlank(deviceId) ? deviceId : "";
        adjustEvent.addPartnerParameter("externalDeviceId", safeDeviceId);

        String callbackDeviceId = CartSpanUtils.isNullOrBlank(deviceId) ? "" : deviceId;
        adjustEvent.addCallbackParameter("externalDeviceId", callbackDeviceId);

        // Deduplicating on the plain order id lets Adjust drop a repeated report of the same
        // order.
        adjustEvent.setDeduplicationId(orderInfo.getOrderId());
        Adjust.trackEvent(adjustEvent);
    }

    public static void setExternalDeviceId(String deviceId) {
        // Blank ids are ignored, so no empty global parameter is registered.
        if (CartSpanUtils.isNullOrBlank(deviceId)) {
            return;
        }
        Adjust.addGlobalCallbackParameter("externalDeviceId", deviceId);
        Adjust.addGlobalPartnerParameter("externalDeviceId", deviceId);
    }
    public static void trackFirstPurchase(OrderInfo orderInfo, String currencyCode) {
        if (orderInfo == null) return;

        float shippingAmount = 0.0f;
        float totalAmount = 0.0f;

        if (orderInfo.getAmount() != null && !orderInfo.getAmount().isEmpty()) {
            // Types are matched case-insensitively, and a later entry of the same type overwrites
            // an earlier one. A type that never appears stays 0.0.
            for (Amount amount : orderInfo.getAmount()) {
                if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                    shippingAmount = amount.getAmount();
                }
                if(amount.getType().equalsIgnoreCase("TOTAL")){
                    totalAmount = amount.getAmount();
                }

            }
        }

        // affiliation is empty when the store or its id is missing.
        String affiliation = orderInfo.getStore()!=null && orderInfo.getStore().getId()!=null?orderInfo.getStore().getId():"";

        AdjustEvent adjustEvent = new AdjustEvent("7julc3");
        String orderTypeLabel = getOrderTypeLabel(orderInfo);

        adjustEvent.addPartnerParameter("contents", buildItemsJson(orderInfo).toString());
        adjustEvent.addPartnerParameter("user_id", orderInfo.getUserId());
        adjustEvent.addPartnerParameter("coupon-value", PrefManager.getInstance().getCouponCode());
        adjustEvent.addPartnerParameter("currency", currencyCode);
        adjustEvent.addPartnerParameter("shipping-shipping", shippingAmount+"");
        adjustEvent.addPartnerParameter("tax", orderInfo.getVat() != null ? String.valueOf(orderInfo.getVat().getAmount()) : "");
        adjustEvent.addPartnerParameter("transaction_id", orderInfo.getOrderId());
        // getPayment() must be non-null here, since unlike vat and store it is not checked.
        adjustEvent.addPartnerParameter("payment_type", orderInfo.getPayment().getName());
        adjustEvent.addPartnerParameter("order_type", orderTypeLabel);
        adjustEvent.addPartnerParameter("usertype", getUserType());
        adjustEvent.addPartnerParameter("value-Grand", String.valueOf(totalAmount));
        adjustEvent.addPartnerParameter("first_purchase", "true");
        adjustEvent.addPartnerParameter("affiliation", affiliation);

        adjustEvent.setRevenue(totalAmount, currencyCode);
        // The prefix keeps this id distinct from trackPurchase's plain order id, so both events
        // for one order are recorded.
        adjustEvent.setDeduplicationId("first_purchase_" + orderInfo.getOrderId());

        Adjust.trackEvent(adjustEvent);
    }


}
