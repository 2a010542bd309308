/*
 * Drives the real ApiManager against an in-process LocalServer using blocking Retrofit execute
 * calls. setUp points the stored base URL at the server and drops the ApiManager singleton, and
 * tearDown drops it again before stopping the server. The helpers build on each other: verify
 * sends and checks an OTP, login stores the returned tokens, and saveAddress relies on that
 * session.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;
import retrofit2.Response;

/** The app's ApiManager against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerServerTest {
    private static final String PHONE = "501234567";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        // The singleton is dropped after the base URL changes, so no client made before this test
        // is reused.
        ApiManager.resetInstance();
    }

    @After
    public void tearDown() {
        // Reset before stop, so a later test never gets the client built for this stopped server.
        ApiManager.resetInstance();
        server.stop();
    }

    private Response<BaseResponse<UserModel>> verify(String otp) throws Exception {
        BaseResponse<OtpResponseData> sent = ApiManager.getInstance()
                .sendOtp(new OTPRequestModel(PHONE, "+971", "AE", "SMS", "SMS", null)).execute().body();
        // A null otp sends the code the server last issued for PHONE, so the check passes; any
        // other value is sent as given. The otp id ties the check to the sendOtp call just made.
        return ApiManager.getInstance().verifyOtp(new OTPVerificationRequestModel(
                otp == null ? server.lastOtp(PHONE) : otp, 0, "AE", 0, sent.getData().getOtpid(), "LOGIN", null, null)).execute();
    }

    private void login() throws Exception {
        Response<BaseResponse<UserModel>> r = verify(null);
        // The tokens arrive as the response headers accessToken and refreshToken. Storing them in
        // AppPreferences is what the later signed-in calls in a test depend on.
        AppPreferences.getInstance().setAccessToken(r.headers().get("accessToken"));
        AppPreferences.getInstance().setRefreshToken(r.headers().get("refreshToken"));
    }

    /**
     * Needs login first. body().getData() throws NullPointerException if the server refuses the
     * request.
     */
    private Address saveAddress() throws Exception {
        return ApiManager.getInstance().registerAddress(new RegisterAddressRequest(25.0805, 55.1403, "Marina Walk", "Home",
                "Marina Walk", "APARTMENT", "DELIVERY", "DELIVERY", "DEFAULT", "HOME", "Tower 1", "Near the mall", "12"))
                .execute().body().getData();
    }

    @Test
    public void otpLoginSignsTheUserIn() throws Exception {
        Response<BaseResponse<UserModel>> r = verify(null);

        assertTrue(r.isSuccessful());
        assertEquals(PHONE, r.body().getData().getPhnNo());
        assertFalse(r.headers().get("accessToken").isEmpty());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        Response<BaseResponse<UserModel>> r = verify("0");

        assertEquals(400, r.code());
    }

    @Test
    public void savedAddressIsListed() throws Exception {
        login();
        Address saved = saveAddress();
        List<Address> list = ApiManager.getInstance().getAddresses().execute().body().getData();

        // A count of one holds only if the server starts each test with no saved addresses.
        assertEquals(1, list.size());
        assertEquals(saved.getAddressId(), list.get(0).getAddressId());
    }

    @Test
    public void cartIsPricedThenOrderedAndTracked() throws Exception {
        login();
        Address address = saveAddress();
        ProductDbDto burger = new ProductDbDto();
        burger.setId(101);
        burger.setQty(2);
        CartValidateModel cart = new CartValidateModel("DELIVERY", null, 1, 0, 25.0805, 55.1403, address.getAddressId(), null,
                Collections.singletonList(burger), null, false, "DELIVERY", "DELIVERY", 1, "1", null, null, null);

        CartValidationResModel priced = ApiManager.getInstance().validateCart(cart).execute().body().getData();
        float total = 0;
        // Only the amount typed TOTAL is kept, and if there are several the last one wins. With
        // none, total stays 0 and the assertion fails.
        for (Amount a : priced.getAmounts()) if ("TOTAL".equals(a.getType())) total = a.getAmount();
        assertEquals(51f, total, 0.001f); // 2 x 22 + 7 delivery

        CartValidateForCheckoutModel checkout = new CartValidateForCheckoutModel();
        checkout.setCartId(priced.getCartId());
        checkout.setAddressId(address.getAddressId());
        checkout.setOrderType("DELIVERY");
        checkout.setPaymentMethodId(1);
        // Checkout refers back to the priced cart by its cartId, together with the saved address
        // and payment method 1.
        Data placed = ApiManager.getInstance().checkoutOrder(checkout).execute().body().getData();
        String orderId = placed.getOrderPlaced().getOrderInfo().getOrderId();

        assertNotNull(orderId);
        assertEquals("PENDING", ApiManager.getInstance().getOrderStatus(orderId).execute().body().getData().getStatus().name());
    }

    @Test
    public void expiredSessionIsRefreshedOnce() throws Exception {
        login();
        String before = AppPreferences.getInstance().getAccessToken();
        // Only the access tokens are expired; the refresh token stays usable.
        server.expireAccessTokens();

        Response<BaseResponse<List<UserModel>>> profile = ApiManager.getInstance().getProfile().execute();

        assertTrue(profile.isSuccessful());
        // The call succeeding and the stored access token changing together show that the client
        // fetched new tokens and retried the request.
        assertNotEquals(before, AppPreferences.getInstance().getAccessToken());
    }
}
