/*
 * Adapts a Retrofit callback whose body is the data itself into one abstract onResponse(Result)
 * call per request. A response with a body becomes a success result. A response without a body,
 * which in Retrofit includes every non-2xx reply, is logged to analytics and becomes a failure.
 * Transport errors reach onFailure and become either the no-internet result or a generic error.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.App;
import com.hardees.uae.R;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.Logger;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public abstract class NetworkCallbackWithoutBaseResponse<T> implements Callback<T> {

    public static final String TAG = "SuggestNetworkCallback";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only the body is checked, not the HTTP code, so a 2xx reply with no body, such as 204,
        // also takes the failure path.
        if (response.body() != null) {
            onResponse(getSuccessResult(response));
        } else {
            onResponse(getNoDataFailureResult(response));
        }
    }

    private Result<T> getSuccessResult(Response<T> response) {
        return new Result<>(response.body(), null, Result.Status.SUCCESS);
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        onResponse(getFailureResult(throwable));
    }

    /**
     * A connection failure (ConnectException or UnknownHostException) becomes the no-internet
     * result; every other transport error becomes UNKNOWN_ERROR with the generic text.
     */
    private Result<T> getFailureResult(Throwable throwable) {
        Logger.error(TAG, "getFailureResult: ", throwable);
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return getNoNetworkFailureResult();
        }
        FailureResponse failureResponse = new FailureResponse(0, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_something_went_wrong), FailureResponse.Status.UNKNOWN_ERROR);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    private Result<T> getNoDataFailureResult(Response<T> response) {
        // The first analytics call sends the HTTP code and message. If building the URL or logging
        // throws, the catch logs the exception and tries again with the exception's message.
        try {
            String path = String.valueOf(response.raw().request().url());
            AnalyticsEvents.logApiError(response.code(), response.message(), path);
        } catch (Exception e) {
            AppUtils2.logException(e);
            AnalyticsEvents.logApiError(response.code(), e.getMessage(), response.raw().request().url().toString());
        }
        Logger.debug(TAG, "getNoNetworkFailureResult: No internet error");
        // Code 0 and status NO_INTERNET, but with the txt_something_went_wrong text rather than
        // the no-internet text.
        FailureResponse failureResponse = new FailureResponse(0,
                AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_something_went_wrong),
                FailureResponse.Status.NO_INTERNET);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    private Result<T> getNoNetworkFailureResult() {
        Logger.debug(TAG, "getNoNetworkFailureResult: No internet error");
        FailureResponse failureResponse = new FailureResponse(0,
                AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_no_internet),
                FailureResponse.Status.NO_INTERNET);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * Receives one Result per request, from either onResponse or onFailure above.
     */
    public abstract void onResponse(Result<T> result);
}
