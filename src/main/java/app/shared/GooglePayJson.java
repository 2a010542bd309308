/*
 * Assembles the JSON request objects for version 2.0 of the Google Pay API. paymentDataRequest is
 * the entry point: it starts from baseRequest, adds a single CARD payment method built by
 * baseCardPaymentMethod together with the gateway tokenization taken from MethodsData, then adds
 * the transaction and merchant info. Any JSONException during assembly becomes an empty Optional,
 * so callers must check that a value is present before using it. The payments client is always
 * created for the production environment.
 */
package app.shared;

import android.app.Activity;

import com.sydevan.me.data.model.MethodsData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayJson {
    public static JSONArray getAllowedCardNetworks() {
        return new JSONArray(PayConstants.CARD_NETWORKS);
    }

    public static JSONArray getAllowedAuthMethods() {
        return new JSONArray(PayConstants.AUTH_METHODS);
    }

    public static JSONObject baseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    public static PaymentsClient createPaymentsClient(Activity activity) {
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    public static JSONObject baseCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put(
                "allowedAuthMethods",
                getAllowedAuthMethods());
        parameters.put(
                "allowedCardNetworks",
                getAllowedCardNetworks());
        // Card payments built here never ask the payer for a billing address.
        parameters.put(
                "billingAddressRequired",
                false);


        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    public static JSONObject cardPaymentMethod(MethodsData gMethodsData) throws JSONException {
        JSONObject cardPaymentMethod = baseCardPaymentMethod();

        // The gateway tokenization is the only part of the card method that depends on
        // MethodsData; the rest of it is fixed.
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification(gMethodsData));

        return cardPaymentMethod;
    }

    public static JSONObject tokenizationSpecification(MethodsData gMethodsData) throws JSONException {
        JSONObject tokenizationSpec = new JSONObject();
        // The tokenization type, gateway and gateway merchant id come straight from MethodsData
        // without checks, and with org.json a null value from a getter leaves that key absent.
        tokenizationSpec.put("type", gMethodsData.getType());
        JSONObject params = new JSONObject();
        params.put("gateway", gMethodsData.getGateway());
        params.put("gatewayMerchantId", gMethodsData.getGatewayMerchantId());
        tokenizationSpec.put("parameters", params);
        return tokenizationSpec;
    }

    public static JSONObject merchantInfo(MethodsData gMethodsData) throws JSONException {
        JSONObject merchantInfo = new JSONObject();
        merchantInfo.put("merchantName", gMethodsData.getMerchantName());
        merchantInfo.put("merchantId", gMethodsData.getMerchantId());
        merchantInfo.put("merchantOrigin", gMethodsData.getMerchantOrigin());
        return merchantInfo;
    }


    public static Optional<JSONObject> paymentDataRequest(float price, MethodsData gMethodsData) {
        try {
            JSONObject paymentDataRequest = baseRequest();
            paymentDataRequest.put(
                    "allowedPaymentMethods", new JSONArray().put(cardPaymentMethod(gMethodsData)));
            // The float price becomes a string by concatenation, so 12.5f becomes "12.5" and 10f
            // becomes "10.0".
            paymentDataRequest.put("transactionInfo", transactionInfo(price + ""));
            paymentDataRequest.put("merchantInfo", merchantInfo(gMethodsData));
            return Optional.of(paymentDataRequest);

        } catch (JSONException ex) {
            // Partly built request objects are discarded, and the caller only sees an empty
            // Optional.
            return Optional.empty();
        }
    }

    public static JSONObject transactionInfo(String price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", price);
        // A FINAL status paired with COMPLETE_IMMEDIATE_PURCHASE marks the total as fixed and the
        // checkout as completing at once.
        transactionInfo.put("totalPriceStatus", "FINAL");
        // Country and currency are read from the AppPreferences singleton at call time instead of
        // being passed in.
        transactionInfo.put("countryCode", AppPreferences.getInstance().getCountryIsoCode());
        transactionInfo.put("currencyCode", AppPreferences.getInstance().getCurrencyValue());
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");
        return transactionInfo;
    }
}
