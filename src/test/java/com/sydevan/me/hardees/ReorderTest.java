package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.shared.ApiManager;
import app.shared.AppPreferences;
import app.shared.CartItem;
import retrofit2.Response;

/**
 * A signed-in user's delivered order in My orders (side menu) with its items and count; its Reorder fills the cart
 * with the order's lines and opens the cart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ReorderTest {
    private static final String PHONE = "501234567";

    @Test
    public void myOrdersListsADeliveredOrderAndReorderFillsTheCart() throws Exception {
        AppRun run = new AppRun();
        BaseResponse<OtpResponseData> sent = ApiManager.getInstance()
                .sendOtp(new OTPRequestModel(PHONE, "+971", "AE", "SMS", "SMS", null)).execute().body();
        Response<BaseResponse<UserModel>> login = ApiManager.getInstance().verifyOtp(new OTPVerificationRequestModel(
                run.server.lastOtp(PHONE), 0, "AE", 0, sent.getData().getOtpid(), "LOGIN", null, null)).execute();
        AppPreferences p = AppPreferences.getInstance();
        p.setAccessToken(login.headers().get("accessToken"));
        p.setRefreshToken(login.headers().get("refreshToken"));
        p.saveUser(login.body().getData());
        p.setLoggedIn(true);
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

        // Two Chicken Tenders ordered from the menu the home loaded (the store's menu ids kept, as picking it does), delivered.
        ProductDbDto tenders = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getProductMenuDao().getProduct(201, p.getLanguage())).get();
        p.setMenuId(tenders.getMenuId());
        p.setMenuTempId(tenders.getMenuTempId());
        tenders.setQty(2);
        run.server.setStatusStepMillis(50);
        CartValidateModel cart = new CartValidateModel("DELIVERY", null, 1, 0, 25.0805, 55.1403, address.getAddressId(), null,
                Collections.singletonList(tenders), null, false, "DELIVERY", "DELIVERY", 1, "1", null, null, null);
        CartValidateForCheckoutModel checkout = new CartValidateForCheckoutModel();
        checkout.setCartId(ApiManager.getInstance().validateCart(cart).execute().body().getData().getCartId());
        checkout.setAddressId(address.getAddressId());
        checkout.setOrderType("DELIVERY");
        checkout.setPaymentMethodId(1);
        ApiManager.getInstance().checkoutOrder(checkout).execute();
        Thread.sleep(500);

        host.findViewById(R.id.iv_menu).performClick();
        run.run(1_000, null);
        find(host.findViewById(R.id.rv_side_menu), "My orders").performClick();
        run.run(3_000, null);
        String history = AppRun.describe(host);
        assertTrue(history, history.contains("OrderHistoryScreen") && history.contains("Chicken Tenders 3 pcs")
                && history.contains("2 items") && history.contains("Delivered"));

        RecyclerView orders = host.findViewById(R.id.rv_order_list);
        find(orders.getChildAt(0), "Reorder").performClick();
        run.run(4_000, null);

        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("CartFragment") && screen.contains("Chicken Tenders 3 pcs"));
        List<CartItem> lines = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, lines.size());
        assertEquals(201, lines.get(0).getProductId());
        assertEquals(2, lines.get(0).getQuantity());
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
