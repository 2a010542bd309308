package com.pelrolia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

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
import org.junit.Test;
import org.junit.runner.RunWith;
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
        service = ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService();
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
}
