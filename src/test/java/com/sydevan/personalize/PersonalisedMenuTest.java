/*
 * Robolectric tests of the personalisation layer, each against a LocalServer it starts itself. Two
 * tests first sign in through the server's OTP endpoints with post() and store the access token in
 * AppPreferences. One of them then fetches the personalised menu through AdpRepositoryImpl
 * directly, and the other through ApiTracker's LiveData. Another test gets a browser id through
 * BrowserIdUseCase, and the last checks that the browser-id refresh interceptor replays a GET that
 * the server refused with 401. Kotlin suspend functions are called from Java through runBlocking,
 * with the continuation passed by hand.
 */
package com.sydevan.personalize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydevan.personalize.data.model.request.ConfigRequestDC;
import com.sydevan.personalize.data.model.response.GenerateBrowserIdDC;
import com.sydevan.personalize.data.repository.AdpRepositoryImpl;
import com.sydevan.personalize.data.repository.SiteCoreRepositoryImpl;
import com.sydevan.personalize.di.networkSetup.PersonalizeHttpClientKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.shared.AppPreferences;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.LocalServer;
import app.internal.core.shared.common.inappui.SdkEvent;
import com.sydevan.personalize.domain.model.sdkModel.ApiType;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import java.util.Collections;
import static org.robolectric.Shadows.shadowOf;
import t.tc.mtm.slky.cegcp.inappui.ApiResult;
import t.tc.mtm.slky.cegcp.inappui.ApiTracker;
import t.tc.mtm.slky.cegcp.inappui.AppSession2;
import t.tc.mtm.slky.cegcp.inappui.SearchParams;
import t.tc.mtm.slky.cegcp.inappui.BrowserIdUseCase;

@RunWith(RobolectricTestRunner.class)
public class PersonalisedMenuTest {

    /**
     * Sends a JSON POST and returns the response body as a string when header is null, or
     * otherwise only the value of that response header.
     */
    private static String post(String url, String json, String header) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url)
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build()).execute();
        return header == null ? response.body().string() : response.header(header);
    }

    @Test
    public void aSignedInUsersPersonalisedMenuComesFromTheServerAndIsKeptForTheSameRequest() throws Exception {
        LocalServer server = LocalServer.start();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        // Each sign-in test uses its own phone number, and lastOtp reads back the code the server
        // issued for that number.
        String sent = post(server.baseUrl() + "user-service/v5/login/send-otp", "{\"phnNo\":\"501234568\"}", null);
        String otpId = JsonParser.parseString(sent).getAsJsonObject().getAsJsonObject("data").get("otpId").getAsString();
        // The access token comes back in an accessToken response header, not in the body, so post
        // is given that header name.
        AppPreferences.getInstance().setAccessToken(post(server.baseUrl() + "user-service/v5/login/verify-otp",
                "{\"otpId\":\"" + otpId + "\",\"otp\":\"" + server.lastOtp("501234568") + "\"}", "accessToken"));
        AdpRepositoryImpl repository = new AdpRepositoryImpl(PersonalizeHttpClientKt.createPersonalizeHttpClient());
        ConfigRequestDC request = new ConfigRequestDC("browser-1", "EN", "AE");

        // runBlocking waits until the suspend call returns; the lambda hands its continuation
        // straight to getPersonalizedMenu.
        ApiResult<String> first = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.getPersonalizedMenu(request, continuation));
        ApiResult<String> second = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.getPersonalizedMenu(request, continuation));

        // The casts to ApiResult.Success throw if a call failed, which fails the test.
        String menu = ((ApiResult.Success<String>) first).getValue();
        JsonObject body = JsonParser.parseString(menu).getAsJsonObject();
        assertTrue(body.toString(), body.toString().contains("categories"));
        // assertSame checks identity: the second call with the same request returns the very
        // String object from the first, so the menu was kept rather than fetched and parsed again.
        assertSame(menu, ((ApiResult.Success<String>) second).getValue());
        server.stop();
    }

    @Test
    public void theProfileHostGivesThisInstallABrowserId() throws Exception {
        LocalServer server = LocalServer.start();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        AppSession2.setSiteCoreUrl(server.baseUrl() + "sitecore/");
        BrowserIdUseCase useCase = new BrowserIdUseCase(new SiteCoreRepositoryImpl(PersonalizeHttpClientKt.createPersonalizeHttpClient()));

        ApiResult<GenerateBrowserIdDC> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.generateBrowserId(continuation));

        GenerateBrowserIdDC browser = ((ApiResult.Success<GenerateBrowserIdDC>) result).getValue();
        assertEquals("OK", browser.getStatus());
        assertTrue(!browser.getRef().isEmpty());
        server.stop();
    }

    @Test
    public void aScreenAskingForItsPersonalisedMenuGetsTheServersAnswer() throws Exception {
        LocalServer server = LocalServer.start();
        AppPreferences.getInstance().setBaseUrl(server.baseUrl());
        String sent = post(server.baseUrl() + "user-service/v5/login/send-otp", "{\"phnNo\":\"501234569\"}", null);
        String otpId = JsonParser.parseString(sent).getAsJsonObject().getAsJsonObject("data").get("otpId").getAsString();
        AppPreferences.getInstance().setAccessToken(post(server.baseUrl() + "user-service/v5/login/verify-otp",
                "{\"otpId\":\"" + otpId + "\",\"otp\":\"" + server.lastOtp("501234569") + "\"}", "accessToken"));
        // The observer does nothing; it only keeps results active while the value is read with
        // getValue.
        LiveData<SdkEvent> results = ApiTracker.getApiResults(Collections.singletonList(ApiType.MENU_API));
        results.observeForever(event -> { });

        ApiTracker.track(new SearchParams(false), Collections.singletonList(ApiType.MENU_API));
        // Waits up to 600 rounds of 50 ms, about 30 seconds, and stops as soon as a value arrives.
        for (int i = 0; i < 600 && results.getValue() == null; i++) {
            Thread.sleep(50);
            // Idling the main looper runs the tasks posted to the main thread, so results
            // delivered there reach the LiveData during the wait.
            shadowOf(Looper.getMainLooper()).idle();
        }

        SdkEvent.Message answer = (SdkEvent.Message) results.getValue();
        assertEquals(ApiType.MENU_API, answer.getType());
        assertTrue(answer.getMessage(), answer.getMessage().contains("categories"));
        server.stop();
    }

    @Test
    public void aGetRefusedWithA401IsSentAgainAsAGet() throws Exception {
        LocalServer server = LocalServer.start();
        AppSession2.setSiteCoreUrl(server.baseUrl() + "sitecore/");
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // Adds the refresh interceptor to the builder, so the client built below sends each call
        // through it.
        com.sydevan.personalize.di.networkSetup.NetworkUtilsKt.refreshBrowserIdInterceptor(builder);

        // No method is set on the request, so OkHttp sends a GET.
        okhttp3.Response response = builder.build().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "user-service/v4/address")
                .header("Authorization", "Bearer expired").build()).execute();

        assertEquals(401, response.code()); // the replay's answer: the session itself is still expired
        // Request lines are counted by prefix. Two GETs to the address path mean the first try
        // plus one replay, and the replay was sent as a GET too.
        assertEquals(2, server.requests.stream().filter(r -> r.startsWith("GET /user-service/v4/address")).count());
        server.stop();
    }
}
