package t.tc.mtm.slky.cegcp.inappui

/**
 * Receives message, failure and success callbacks.
 */
interface StatusCallback {
    fun onMessage(message: String)
    /**
     * body may be null, as may the response passed to onSuccess.
     */
    fun onFailure(failureCode: Int, body: String?)
    fun onSuccess(response: Any?)
}
