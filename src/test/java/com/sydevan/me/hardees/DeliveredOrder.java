package com.sydevan.me.hardees;

import static com.sydevan.me.AppRun.find;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import java.util.Collections;
import java.util.concurrent.Executors;

import org.robolectric.RuntimeEnvironment;

import app.shared.ApiManager;
import app.shared.AppPreferences;
import retrofit2.Response;

/**
 * The order tests' start: a signed-in user on the home host (past the location prompt) whose order of two Chicken
 * Tenders, placed with the checkout's calls, the server has delivered; the side menu opened.
 */
final class DeliveredOrder {
    private static final String PHONE = "501234567";

    static HardeesHomeActivity homeWithDeliveredOrder(AppRun run) throws Exception {
        return homeWithDeliveredOrder(run, PHONE);
    }

    /** The same start for the user of that number (a test whose answer hangs on the user's own orders only). */
    static HardeesHomeActivity homeWithDeliveredOrder(AppRun run, String phone) throws Exception {
        signIn(run, phone);
        AppPreferences p = AppPreferences.getInstance();
        Address address = ApiManager.getInstance().registerAddress(new RegisterAddressRequest(25.0805, 55.1403, "Marina Walk", "Home",
                "Marina Walk", "APARTMENT", "DELIVERY", "DELIVERY", "DEFAULT", "HOME", "Tower 1", "Near the mall", "12"))
                .execute().body().getData();
        // The splash's config step: the config in use and the blob client on the server's JSON host.
        p.saveConfig(ApiManager.getInstance().getConfig().execute().body().getData(), p.getLanguage(), true);
        p.setBlobStorageApi(run.server.baseUrl() + "blob/");
        ApiManager.getInstance().initBlobClient(run.server.baseUrl() + "blob/");
        HardeesHomeActivity host = (HardeesHomeActivity) run.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
        run.run(3_000, null);
        host.findViewById(R.id.btn_no_thanks).performClick();
        run.run(2_000, null);

        // Two Chicken Tenders from the menu the home loaded (no store picked on this phone: its settings keep no menu ids).
        ProductDbDto tenders = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getProductMenuDao().getProduct(201, p.getLanguage())).get();
        tenders.setQty(2);
        run.server.setStatusStepMillis(50);
        placeOrder(address, tenders);
        Thread.sleep(500);

        host.findViewById(R.id.iv_menu).performClick();
        run.run(1_000, null);
        return host;
    }

    /** An order of the tenders (their quantity set) delivered to that address, placed with the checkout's calls. */
    static void placeOrder(Address address, ProductDbDto tenders) throws Exception {
        CartValidateModel cart = new CartValidateModel("DELIVERY", null, 1, 0, 25.0805, 55.1403, address.getAddressId(), null,
                Collections.singletonList(tenders), null, false, "DELIVERY", "DELIVERY", 1, "1", null, null, null);
        CartValidateForCheckoutModel checkout = new CartValidateForCheckoutModel();
        checkout.setCartId(ApiManager.getInstance().validateCart(cart).execute().body().getData().getCartId());
        checkout.setAddressId(address.getAddressId());
        checkout.setOrderType("DELIVERY");
        checkout.setPaymentMethodId(1);
        ApiManager.getInstance().checkoutOrder(checkout).execute();
    }

    /** The user of that number logged in over HTTP by the OTP the server printed: the tokens and the user saved. */
    static void signIn(AppRun run, String phone) throws Exception {
        BaseResponse<OtpResponseData> sent = ApiManager.getInstance()
                .sendOtp(new OTPRequestModel(phone, "+971", "AE", "SMS", "SMS", null)).execute().body();
        Response<BaseResponse<UserModel>> login = ApiManager.getInstance().verifyOtp(new OTPVerificationRequestModel(
                run.server.lastOtp(phone), 0, "AE", 0, sent.getData().getOtpid(), "LOGIN", null, null)).execute();
        AppPreferences p = AppPreferences.getInstance();
        p.setAccessToken(login.headers().get("accessToken"));
        p.setRefreshToken(login.headers().get("refreshToken"));
        p.saveUser(login.body().getData());
        p.setLoggedIn(true);
    }
}
