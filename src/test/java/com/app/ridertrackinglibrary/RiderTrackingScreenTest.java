package com.app.ridertrackinglibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.shared.ApiManager;
import app.shared.AppPreferences;
import localserver.LocalServer;
import retrofit2.Response;

/** The rider-tracking screen opened for an order placed on the local server. */
@RunWith(RobolectricTestRunner.class)
public class RiderTrackingScreenTest {
    private static final String PHONE = "501234567";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        ApiManager.resetInstance();
    }

    @After
    public void tearDown() {
        ApiManager.resetInstance();
        server.stop();
    }

    private String placeDeliveryOrder() throws Exception {
        BaseResponse<OtpResponseData> sent = ApiManager.getInstance()
                .sendOtp(new OTPRequestModel(PHONE, "+971", "AE", "SMS", "SMS", null)).execute().body();
        Response<BaseResponse<UserModel>> r = ApiManager.getInstance().verifyOtp(new OTPVerificationRequestModel(
                server.lastOtp(PHONE), 0, "AE", 0, sent.getData().getOtpid(), "LOGIN", null, null)).execute();
        AppPreferences.getInstance().setAccessToken(r.headers().get("accessToken"));
        AppPreferences.getInstance().setRefreshToken(r.headers().get("refreshToken"));
        Address address = ApiManager.getInstance().registerAddress(new RegisterAddressRequest(25.0805, 55.1403, "Marina Walk", "Home",
                "Marina Walk", "APARTMENT", "DELIVERY", "DELIVERY", "DEFAULT", "HOME", "Tower 1", "Near the mall", "12"))
                .execute().body().getData();
        ProductDbDto burger = new ProductDbDto();
        burger.setId(101);
        burger.setQty(1);
        CartValidateModel cart = new CartValidateModel("DELIVERY", null, 1, 0, 25.0805, 55.1403, address.getAddressId(), null,
                Collections.singletonList(burger), null, false, "DELIVERY", "DELIVERY", 1, "1", null, null, null);
        CartValidationResModel priced = ApiManager.getInstance().validateCart(cart).execute().body().getData();
        CartValidateForCheckoutModel checkout = new CartValidateForCheckoutModel();
        checkout.setCartId(priced.getCartId());
        checkout.setAddressId(address.getAddressId());
        checkout.setOrderType("DELIVERY");
        checkout.setPaymentMethodId(1);
        Data placed = ApiManager.getInstance().checkoutOrder(checkout).execute().body().getData();
        return placed.getOrderPlaced().getOrderInfo().getOrderId();
    }

    @Test
    public void theTrackingScreenLoadsTheOrderAndShowsTheRiderOfItsTrackingDocument() throws Exception {
        String orderId = placeDeliveryOrder();
        Application app = RuntimeEnvironment.getApplication();
        // App.onCreate has started the rider SDK (Koin) with the app's settings.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();

        Intent intent = new Intent(app, RiderSDKMainActivity.class).putExtra("order_id", orderId);
        ActivityController<RiderSDKMainActivity> controller = Robolectric.buildActivity(RiderSDKMainActivity.class, intent).setup();
        TextView orderRef = controller.get().findViewById(R.id.tv_order_id);
        waitFor(() -> orderRef.getText().length() > 0);

        Map<String, Object> doc = new HashMap<>();
        doc.put("orderId", orderId);
        doc.put("almpStatusId", "6");
        doc.put("riderName", "Omar");
        doc.put("riderLatitude", "25.0810");
        doc.put("riderLongitude", "55.1410");
        firestore.collection(SdkConfigDataHelper.INSTANCE.getCollectionName(orderId)).document(orderId).set(doc);
        TextView riderName = controller.get().findViewById(R.id.tv_rider_name);
        waitFor(() -> riderName.getText().length() > 0);

        assertEquals("Omar", riderName.getText().toString());
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
