package com.sydevan.me.data.model;

import android.util.Log;

import com.sydevan.me.App;
import com.hardees.uae.R;

import java.net.ConnectException;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.Logger;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.Gson;

/**
 * Network message wrapper, response null check, network exception, parse error etc  should handle here
 */
public abstract class NetworkCallback<T> implements Callback<BaseResponse<T>> {
    public static final String TAG = "NetworkCallback";

    private Result<T> getNoNetworkFailureResult() {
        Logger.debug(TAG, "getNoNetworkFailureResult: No internet error");
        FailureResponse failureResponse = new FailureResponse(0, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_no_internet), FailureResponse.Status.NO_INTERNET, null, null,
                null, null);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * Called only after onResponse has checked that the body is non-null.
     */
    private Result<T> getSuccessResult(Response<BaseResponse<T>> response) {
        return new Result<>(response.body().getData(), response.body().getStatusCode(),response.body().getMessage(), null, Result.Status.SUCCESS);
    }


    /**
     * Failed to connect
     */
    public Result<T> getFailedToConnectFailureResult() {
        Log.e(TAG, "getNoNetworkFailureResult: Failed to connect error");

        FailureResponse failureResponse = new FailureResponse(0, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_no_internet),
                FailureResponse.Status.CONNECTION_FAILED, null, null,
                null, null);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * @return Failure result
     */

    public Result<T> getFailureResult(Response<BaseResponse<T>> response) {

        // Starts from the HTTP code and message with UNKNOWN_ERROR, then fields parsed from the
        // error body override them. If the body cannot be read or parsed, these starting values
        // are returned, apart from the 5xx text below.
        FailureResponse failureResponse = new FailureResponse(response.code(), response.message(), FailureResponse.Status.UNKNOWN_ERROR, null, null, null, null);
        // Checked before parsing, so a 401 is SESSION_EXPIRED even when the body cannot be parsed.
        if (response.code() == 401) {
            failureResponse.setStatus(FailureResponse.Status.SESSION_EXPIRED);
        }
        try {
            String data = response.errorBody().string();
            Gson gson = new Gson();
            BaseResponse baseResponse = gson.fromJson(data, BaseResponse.class);

            // The code is replaced by the body's statusCode, so it may differ from the HTTP code.
            failureResponse.setCode(baseResponse.getStatusCode());
            failureResponse.setMessage(baseResponse.getMessage());

            failureResponse.setAttributesList(baseResponse.getAttributesList());
            failureResponse.setHeading(baseResponse.getHeading());
            failureResponse.setNote(baseResponse.getNote());
            failureResponse.setIdentifier(baseResponse.getIdentifier());
            failureResponse.setType(baseResponse.getType());

            String path = String.valueOf(response.raw().request().url());
            AnalyticsEvents.logApiError(baseResponse.getStatusCode(), baseResponse.getMessage(), path);

        } catch (Exception e) {
            // Reached when the error body cannot be read or parsed. The error is still logged to
            // analytics with the HTTP code.
            AppUtils2.logException(e);

            AnalyticsEvents.logApiError(response.code(), e.getMessage(), response.raw().request().url().toString());
        }
        // Runs after the body message was copied, and also when the body could not be parsed, so
        // any 5xx replaces it with the generic text. For example, HTTP 503 gives UNKNOWN_ERROR and
        // that text whatever the body said.
        if(response.code() >= 500){
            failureResponse.setStatus(FailureResponse.Status.UNKNOWN_ERROR);
            failureResponse.setMessage(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_something_went_wrong));
        }
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    private Result<T> getFailureResult(Throwable throwable) {
        Logger.error(TAG, "getFailureResult: ", throwable);
        FailureResponse failureResponse = new FailureResponse(0, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_something_went_wrong),
                FailureResponse.Status.UNKNOWN_ERROR, null, null, null, null);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable throwable) {
        // A ConnectException maps to CONNECTION_FAILED, and any other throwable to UNKNOWN_ERROR
        // with the generic text. Both go through onResponse(Result), so subclasses have one entry
        // point.
        if (throwable instanceof ConnectException) {
            //Failed to connect error
            onResponse(getFailedToConnectFailureResult());
        } else
            onResponse(getFailureResult(throwable));
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        // A 2xx with no body counts as a failure and is built from the raw response.
        if (!response.isSuccessful() || response.body() == null) {
            onResponse(getFailureResult(response));
        } else {

            // update the stored auth tokens
            // if we got a non-empty access token in the response headers
            if (response.headers() != null) {
                // Tokens are replaced only when a non-empty accessToken header arrives.
                // refreshToken is taken from the same response at the same time.
                if (response.headers().get("accessToken") != null && response.headers().get("accessToken").length()>0) {
                    AppPreferences.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }
            }

            // The result is delivered before the X-skip header is stored, so the subclass callback
            // runs before that preference changes.
            onResponse(getSuccessResult(response));
            checkForUpdate(response);
        }

    }

    /**
     * store the value of the http header X-skip, if present
     */
    private void checkForUpdate(Response<BaseResponse<T>> response) {
        Map<String, List<String>> map = response.headers().toMultimap();
        // If the header is absent or has no values, the stored preference is left unchanged. Only
        // the first value is kept.
        if (!map.containsKey("x-skip")) return;

        List<String> skipList = map.get("x-skip");
        if (skipList == null || skipList.size() <= 0) return;

        AppContainer.getInstance().getPreferences().setSkipUpdate(
                skipList.get(0)
        );
    }

    /**
     * Receives every outcome, success and failure alike.
     */
    public abstract void onResponse(Result<T> result);
}
