package com.sydevan.personalize.utils

import t.tc.mtm.slky.cegcp.inappui.ApiResult

/**
 * Passes a successful ApiResult's value to onSuccess and an error's message to onError.
 */
suspend fun <T> ApiResult<T>.dispatchResult(
        onSuccess: suspend (T) -> Unit,
        onError: suspend (String) -> Unit = {}
) {
    // onError defaults to a no-op, so errors are dropped unless a handler is passed.
    when (this) {
        is ApiResult.Success -> onSuccess(this.value)
        is ApiResult.Error -> onError(this.message)
    }
}
