package com.pelrolia.sdk.data.remote;

import com.pelrolia.sdk.common.base_response.Result;

/**
 * Where NetworkCallback hands each call's Result (declared here so that callers may take the
 * result as nullable or not).
 */
public abstract class NetworkResultCallback<T> {

    public abstract void onResponse(Result<T> result);
}
