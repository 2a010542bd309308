/*
 * Creates one HTTP client from a context and a client configuration, calls clear on it once, and
 * wraps each request in a SubmitEx that shares that client. The no-argument constructor gets its
 * context from AppContextProvider.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Context;

import com.huawei.location.lite.common.http.SubmitEx;

public class LocationRequestFactory {
    public final HttpClient2 requestClient;

    public LocationRequestFactory() {
        this(AppContextProvider.getContext(), new HttpClientConfig());
    }

    public LocationRequestFactory(Context context) {
        this(context, new HttpClientConfig());
    }

    public LocationRequestFactory(Context context, HttpClientConfig transport) {
        this.requestClient = new DefaultHttpClient2(transport, context);
        requestClient.clear();
    }

    public RequestSubmit createSubmit(Request2 httpClient) {
        return new SubmitEx(httpClient, requestClient);
    }
}
