package t.tc.mtm.slky.cegcp.inappui

/**
 * The outcome of a personalisation call: its value, or the error's message and, for an HTTP
 * error, its status code.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    data class Error(val message: String, val code: Int? = null) : ApiResult<Nothing>()
}
