package app.core.shared.common.base.inappui

/**
 * What a web page shown in WebViewFragment reports: its loading states, the argument and query
 * keys it reads, and the result code WebviewActivity hands back to its caller with a payment's
 * outcome.
 */
object WebViewEvents {

    private const val LOADING = 1
    private const val DONE = 2
    private const val FAILED = 3
    private const val PENDING = 4

    /** The result code with which the payment page returns its outcome (see HomeActivity). */
    val resultCode: Int = 101

    @JvmStatic
    fun argumentKey(): String = "web_view_loader"

    /** The failure URL's query parameter that carries the message to show. */
    @JvmStatic
    fun queryKey(): String = "message"

    @JvmStatic
    fun loading(): Int = LOADING

    @JvmStatic
    fun done(): Int = DONE

    @JvmStatic
    fun failed(): Int = FAILED

    @JvmStatic
    fun pending(): Int = PENDING
}
