package com.sydevan.me.data.model;

import com.sydevan.me.App;
import com.hardees.uae.R;

import app.shared.AnalyticsEvents;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.Logger;
import app.shared.b35;
import app.shared.m25;
import app.shared.o25;

/**
 * For endpoints whose body is not wrapped in BaseResponse. Failures carry only a code, a message
 * and a status.
 */
public abstract class NetworkCallbackWithoutBaseResponse<T> implements o25<T> {

    public static final String TAG = "SuggestNetworkCallback";

    @Override
    public void onResponse(m25<T> call, b35<T> response) {
        // Any non-null body counts as success, whatever the HTTP status, since there is no
        // envelope to inspect.
        if (response.a() != null) {
            onResponse(getSuccessResult(response));
        } else {
            onResponse(getNoDataFailureResult(response));
        }
    }

    private Result<T> getSuccessResult(b35<T> response) {
        return new Result<>(response.a(), null, Result.Status.SUCCESS);
    }

    @Override
    public void onFailure(m25<T> call, Throwable throwable) {
        onResponse(getFailureResult(throwable));
    }

    /**
     * Every transport error, a ConnectException included, becomes UNKNOWN_ERROR with the generic
     * text.
     */
    private Result<T> getFailureResult(Throwable throwable) {
        Logger.error(TAG, "getFailureResult: ", throwable);
        FailureResponse failureResponse = new FailureResponse(0, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_something_went_wrong), FailureResponse.Status.UNKNOWN_ERROR);
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * The HTTP code and message go to analytics only. The result itself has code 0, the generic
     * text and NO_INTERNET status.
     */
    private Result<T> getNoDataFailureResult(b35<T> response) {
        try {
            String path = String.valueOf(response.h().request().url());
            AnalyticsEvents.logApiError(response.b(), response.g(), path);
        } catch (Exception e) {
            AppUtils2.logException(e);
            AnalyticsEvents.logApiError(response.b(), e.getMessage(), response.h().request().url().toString());
        }
        Logger.debug(TAG, "getNoNetworkFailureResult: No internet error");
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

    public abstract void onResponse(Result<T> result);
}
