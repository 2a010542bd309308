package app.shared;

import com.sydevan.me.data.model.BaseResponse;

import java.io.IOException;
import java.util.function.Supplier;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Route;
import retrofit2.Call;

/**
 * Answers a 401 by refreshing the tokens once through the given refresh call, storing the new
 * accessToken and refreshToken headers, and repeating the request with the new access token.
 * A failed refresh, or a 401 on the refresh call itself, gives up (null).
 */
public class TokenAuthenticator implements Authenticator {

    private final Supplier<Call<BaseResponse<Void>>> refreshCall;

    public TokenAuthenticator(Supplier<Call<BaseResponse<Void>>> refreshCall) {
        this.refreshCall = refreshCall;
    }

    @Override
    public synchronized Request authenticate(Route route, okhttp3.Response response) throws IOException {
        if (response.request().url().encodedPath().contains("refresh-token") || response.priorResponse() != null) {
            return null;
        }
        String sent = response.request().header("Authorization");
        String current = "Bearer " + AppPreferences.getInstance().getAccessToken();
        if (!current.equals(sent)) {
            // Another call refreshed the tokens while this one was in flight.
            return response.request().newBuilder().header("Authorization", current).build();
        }
        retrofit2.Response<BaseResponse<Void>> refreshed = refreshCall.get().execute();
        String accessToken = refreshed.headers().get("accessToken");
        if (!refreshed.isSuccessful() || accessToken == null || accessToken.isEmpty()) {
            return null;
        }
        AppPreferences.getInstance().setAccessToken(accessToken);
        AppPreferences.getInstance().setRefreshToken(refreshed.headers().get("refreshToken"));
        return response.request().newBuilder().header("Authorization", "Bearer " + accessToken).build();
    }
}
