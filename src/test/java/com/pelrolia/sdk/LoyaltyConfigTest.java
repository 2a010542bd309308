package com.pelrolia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.remote.PelroliaService;
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl;
import com.google.gson.JsonParser;
import com.pelrolia.sdk.data.repository.LoyaltyMemberRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyOnBoardingRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyVoucherRepositoryImpl;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel;
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse;
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase;
import com.pelrolia.sdk.domain.use_case.voucher.VoucherUseCase;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.pelrolia.sdk.presentation.voucher.LoyaltyVoucherViewModel;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase;
import com.pelrolia.sdk.domain.use_case.profile.LoyaltyMemberProfileUseCase;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.member_profile.LoyaltyMemberViewModel;
import com.sydevan.me.data.model.Event;

import org.junit.Before;

import app.internal.core.shared.common.inappui.SdkEvent;
import com.sydevan.personalize.domain.model.sdkModel.ApiType;
import t.tc.mtm.slky.cegcp.inappui.ApiTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.shared.AppPreferences;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyConfigTest {

    // The loyalty service is built once, on the base URL set first.
    private static LocalServer server;
    private PelroliaService service;

    @Before
    public void setUp() throws Exception {
        if (server == null) server = LocalServer.start();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        AppPreferences.getInstance().setAccessToken(null);
        // A service of its own on this test's server: the app-wide one keeps the address of the first server it met.
        service = new ApiManager().getPelroliaService();
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    @Test
    public void loyaltyConfigLoadsFromTheServerAndIsKeptForTheScreens() throws Exception {
        PelroliaConfigViewModel viewModel = new PelroliaConfigViewModel(new ConfigUseCase(new LoyaltyConfigRepositoryImpl(service)));

        LoyaltyConfigResponse config = await(viewModel.callConfigApi("HRD", "AE"));

        assertNotNull(config);
        assertEquals("LOTTIE", config.getLocalizedConfig("En").getWelcomePopUpData().getMediaType());
        LoyaltyPrefManager prefs = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager();
        assertEquals(config.getLocalizedConfig("En").getWelcomePopUpData().getLottieKey(), prefs.getWelcomePopUpDta().getLottieKey());
        assertEquals("Cart offer", viewModel.getCouponTyeTagList("En").get("CART"));
        assertFalse(prefs.getWidgetData().getNoPointsLoggedInImg().isEmpty());
    }

    @Test
    public void memberDetailsFailureIsReportedAsTheMemberCall() throws Exception {
        LoyaltyMemberViewModel viewModel = new LoyaltyMemberViewModel(new LoyaltyMemberProfileUseCase(new LoyaltyMemberRepositoryImpl(service)));

        viewModel.callMemberDetailsApi();
        Event<PelroliaFailureResponse> failure = await(viewModel.getPelroliaFailureResponseLiveData());

        assertEquals(105, failure.peekContent().getAPI_TYPE());
        assertEquals(401, failure.peekContent().getCode());
    }

    @Test
    public void rewardOffersLoadAndAFailedRedemptionIsReportedAsTheRedemptionCall() throws Exception {
        LoyaltyRewardsOfferViewModel viewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(service)));

        LoyaltyRewardOfferResponse offers = await(viewModel.getRewardOffers(viewModel.getBrandName(), "AE")).peekContent();
        viewModel.getRewardRedemption(offers.getRewards().get(0).getId(), "1001");
        Event<PelroliaFailureResponse> failure = await(viewModel.getPelroliaFailureResponseLiveData());

        assertEquals(2, offers.getRewards().size());
        assertEquals(103, failure.peekContent().getAPI_TYPE());
    }

    private static String post(String url, String json, String header) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url)
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build()).execute();
        return header == null ? response.body().string() : response.header(header);
    }

    @Test
    public void anEnrolledMemberHasTheirVouchersListed() throws Exception {
        String sent = post(server.baseUrl() + "user-service/v5/login/send-otp", "{\"phnNo\":\"501234567\"}", null);
        String otpId = JsonParser.parseString(sent).getAsJsonObject().getAsJsonObject("data").get("otpId").getAsString();
        AppPreferences.getInstance().setAccessToken(post(server.baseUrl() + "user-service/v5/login/verify-otp",
                "{\"otpId\":\"" + otpId + "\",\"otp\":\"" + server.lastOtp("501234567") + "\"}", "accessToken"));
        LoyaltyOnBoardingViewModel onBoarding = new LoyaltyOnBoardingViewModel(new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(service)));
        LoyaltyVoucherViewModel vouchers = new LoyaltyVoucherViewModel(new VoucherUseCase(new LoyaltyVoucherRepositoryImpl(service)));

        assertTrue(await(onBoarding.callRegisterMemberApi(new LoyaltyMemberRegisterRequestModel())).isSuccessful());
        LoyaltyVouchersResponse list = await(vouchers.callVoucherList());

        assertTrue(onBoarding.isLoyaltyUser());
        assertEquals("WELCOME10", list.getVouchers().get(0).getCouponCode());
    }

    /** The loyalty home's host: it keeps the points the home reports. */
    public static class LoyaltyHomeHost extends FragmentActivity implements HomeLoyaltyFragment.LoyaltyHomeHost {
        int points = -1;

        @Override public void updateLoyaltyPoints(int points) { this.points = points; }
        @Override public void termsConditionClicked() { }
        @Override public void onBackClicked() { }
        @Override public void callSupport() { }
        @Override public void openRewardsHistory() { }
        @Override public void hitApiForVerifyRedirection(String sso) { }
        @Override public void exploreMenuClick() { }
        @Override public void openOrderDetails(String orderId) { }
        @Override public void saveCoupon(String couponCode) { }
        @Override public void openFaq() { }
        @Override public void applyCouponToCart(String couponCode) { }
        @Override public void openAmrActivateBottomSheet() { }
        @Override public void fireClevertapEvent(int eventType, boolean isClick) { }
        @Override public void triggerFirebaseEvent(String tag, int extraPoints, int currentPoints, boolean triggeredOnClick) { }
        @Override public void getLoyaltyClientId(String rewardListUrl) { }
    }

    @Test
    public void aMembersPointsAndTheServersRewardsShowOnTheLoyaltyHome() throws Exception {
        String sent = post(server.baseUrl() + "user-service/v5/login/send-otp", "{\"phnNo\":\"501234568\"}", null);
        String otpId = JsonParser.parseString(sent).getAsJsonObject().getAsJsonObject("data").get("otpId").getAsString();
        AppPreferences.getInstance().setAccessToken(post(server.baseUrl() + "user-service/v5/login/verify-otp",
                "{\"otpId\":\"" + otpId + "\",\"otp\":\"" + server.lastOtp("501234568") + "\"}", "accessToken"));
        LoyaltyOnBoardingViewModel onBoarding = new LoyaltyOnBoardingViewModel(new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(service)));
        assertTrue(await(onBoarding.callRegisterMemberApi(new LoyaltyMemberRegisterRequestModel())).isSuccessful());

        // The home also asks the personalisation SDK for loyalty banners and rewards: wait for both answers too, so that
        // none is still on its way when the test ends.
        java.util.List<SdkEvent> personalised = new java.util.ArrayList<>();
        ApiTracker.getApiResults(java.util.Arrays.asList(ApiType.LOYALTY_REWARDS, ApiType.LOYALTY_BANNERS)).observeForever(personalised::add);
        LoyaltyHomeHost host = Robolectric.buildActivity(LoyaltyHomeHost.class).setup().get();
        HomeLoyaltyFragment fragment = new HomeLoyaltyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView offers = null;
        for (int i = 0; i < 100 && (offers == null || offers.getChildCount() < 2 || host.points < 0 || personalised.size() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            offers = fragment.requireView().findViewById(R.id.rv_rewards_offer);
        }

        assertEquals(0, host.points);
        assertEquals("0 points", ((TextView) fragment.requireView().findViewById(R.id.tv_tb_points)).getText().toString());
        assertEquals("Free fries", ((TextView) offers.getChildAt(0).findViewById(R.id.tv_offer_title)).getText().toString());
        assertEquals("Free burger", ((TextView) offers.getChildAt(1).findViewById(R.id.tv_offer_title)).getText().toString());
    }
}
