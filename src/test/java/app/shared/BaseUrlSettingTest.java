/*
 * Starts a local server, stores its URL as the base URL and resets ApiManager before the config
 * call, so the client in use is built after the setting changes. The request actually sent must be
 * that URL plus the config path, and the finally block stops the server and resets again.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseUrlSettingTest {

    @Test
    public void theApiClientCallsTheServerTheBaseUrlSettingNames() throws Exception {
        LocalServer server = LocalServer.start();
        try {
            AppPreferences.getInstance().setBaseUrl(server.baseUrl());
            ApiManager.resetInstance();

            Response<BaseResponse<ConfigModel>> response = AppContainer.getInstance().getApiManager().getConfig().execute();

            assertTrue(response.isSuccessful());
            // The raw request carries the URL as sent, after the base and relative path were
            // joined.
            assertEquals(server.baseUrl() + "user-service/v11/config", response.raw().request().url().toString());
        } finally {
            server.stop();
            ApiManager.resetInstance();
        }
    }
}
