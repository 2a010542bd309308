/*
 * Shows a web page in a fragment, either as an ordinary page or as a payment page, depending on
 * the WebViewLoader passed to newInstance. The host receives status, payment and URL events by
 * implementing listener interfaces, which onAttach picks up. onCreateView reads the loader from
 * the arguments, then onViewCreated validates it and sets up one of the two modes. Ordinary pages
 * use a client that reloads pages that finish without a title and intercepts dial links. Payment
 * pages block touch panning, text selection and long presses, and their client reports success or
 * failure when the matching URL is reached.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import app.core.shared.common.base.inappui.WebViewEvents
import com.torlevex.webview.model.WebViewLoader

import java.net.URLDecoder

class WebViewFragment : Fragment() {

    companion object Factory {

        /**
         * Stores the loader under WebViewEvents.argumentKey(), and onCreateView reads it back with
         * the same key.
         */
        fun newInstance(webViewLoader: WebViewLoader): WebViewFragment {

            val args = Bundle()

            args.putParcelable(WebViewEvents.argumentKey(), webViewLoader)

            val fragment = WebViewFragment()
            fragment.arguments = args

            return fragment
        }

    }

    private var binding: WebViewBinding? = null
    /**
     * Stays null when no arguments were supplied, and then onViewCreated does nothing.
     */
    var loader: WebViewLoader? = null
        private set
    /**
     * Each callback is set in onAttach only if the host context implements its interface, so a
     * missing one silently drops its events; configurePaymentView, however, dereferences
     * paymentCallback with !!.
     */
    var statusListener: StatusListener? = null
        private set
    var paymentCallback: PaymentCallback? = null
        private set
    var urlCallback: UrlCallback? = null
        private set

    /**
     * True only for a non-null string with at least one character; a whitespace-only string counts
     * as non-empty.
     */
    fun String?.isNonEmpty(): Boolean = this != null && this.isNotEmpty()

    /**
     * Payment-mode setup, which needs loader.url, loader.headers and paymentCallback to be
     * non-null or the !! operators throw.
     */
    private fun configurePaymentView() {
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.settings?.domStorageEnabled = true

        binding?.webView?.loadUrl(loader?.url!!, loader?.headers!!)

        binding?.webView?.webViewClient = binding?.webView?.let {
            loader?.let { it1 ->
                PaymentWebViewClient(
                    loader = it1,
                    webView = it,
                    paymentCallback = paymentCallback!!,
                    urlCallback = urlCallback
                )
            }
        }!!

        binding?.webView?.webChromeClient = object : WebChromeClient() {

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }

            // Reports done once progress reaches 100, whether or not the current URL equals the
            // loader URL; while the view has no URL, it reports done on every progress update.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (view.url != null) {
                    if (view.url == loader?.url && newProgress == 100)
                        statusListener?.onStatusChanged(WebViewEvents.done())
                    else if (newProgress == 100)
                        statusListener?.onStatusChanged(WebViewEvents.done())
                } else
                    statusListener?.onStatusChanged(WebViewEvents.done())


                super.onProgressChanged(view, newProgress)
            }
        }

    }

    /**
     * Ordinary-page setup; the plain client assigned first is replaced below by the retrying
     * client, which reports done.
     */
    private fun configureWebView() {
        binding?.webView?.webViewClient = WebViewClient()

        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.settings?.domStorageEnabled = true
        binding?.webView?.settings?.loadWithOverviewMode = true
        binding?.webView?.settings?.useWideViewPort = true
        binding?.webView?.settings?.builtInZoomControls = true
        binding?.webView?.webViewClient = object : RetryWebViewClient(0, 10, statusListener) {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // Dial links open the system dialer and are never loaded in the WebView.
                if (url.startsWith("tel:", ignoreCase = true)) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    startActivity(intent)
                    return true
                }
                // A null or blank successUrl never counts as success; otherwise any URL containing
                // it fires both callbacks and is not loaded.
                val loaderUrl = loader?.successUrl ?: ""
                val success = !loaderUrl.isBlank() && url.contains(loader?.successUrl!!)

                if (success) {
                    paymentCallback?.onPaymentResult(true, "")
                    urlCallback?.onUrlReceived(url)
                    return true
                }

                return false
            }
        }

        binding?.webView?.loadUrl(loader?.url!!, loader?.headers!!)
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)

        if (context is StatusListener) {
            statusListener = context
        }
        if (context is PaymentCallback) {
            paymentCallback = context
        }
        if (context is UrlCallback) {
            urlCallback = context
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewBinding.inflate(inflater, container, false)

        if (arguments != null)
            loader = arguments?.getParcelable<WebViewLoader>(WebViewEvents.argumentKey())

        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, calls through binding? become no-ops, and the host still gets a final done
        // status.
        binding = null
        statusListener?.onStatusChanged(WebViewEvents.done())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        if (loader == null)
            return

        // A missing URL fails in both modes before any setup.
        if (loader?.url.isNonEmpty().not()) {
            statusListener?.onStatusChanged(WebViewEvents.failed())
            return
        }

        if (loader?.isPayment == true) {


            // Payment mode needs both the failure and the success URL, because
            // PaymentWebViewClient dereferences them with !!.
            if (loader?.failureUrl.isNonEmpty().not()) {
                statusListener?.onStatusChanged(WebViewEvents.failed())
                return
            }
            if (loader?.successUrl.isNonEmpty().not()) {
                statusListener?.onStatusChanged(WebViewEvents.failed())
                return
            }
        } else {
            statusListener?.onStatusChanged(WebViewEvents.loading())
            configureWebView()
            return
        }

        // The gesture detector sees each event first and consumes only double taps; every other
        // event falls through to the action check.
        val gestureDetector = GestureDetector(context, GestureListener())
        binding?.webView?.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event) ||
                    run {
                        when (event.action) {
                            // Requesting and then clearing focus drops focus from the WebView on
                            // each press, while returning false still lets the page receive the
                            // press.
                            MotionEvent.ACTION_DOWN -> {
                                binding?.webView?.requestFocus()
                                binding?.webView?.clearFocus()
                                false
                            }
                            // Consume move events so the page cannot be panned
                            MotionEvent.ACTION_MOVE -> true
                            else -> false
                        }
                    }
        }

// Prevent text selection
        val css = "<html><head><style>body {-webkit-user-select: none; -moz-user-select: none; -ms-user-select: none; user-select: none;}</style></head><body>Your content here</body></html>"
        // This placeholder page is loaded just before configurePaymentView calls loadUrl with the
        // loader URL.
        binding?.webView?.loadData(css, "text/html", "UTF-8")

// Prevent long-press menu
        binding?.webView?.setOnLongClickListener {
            true
        }
        // Together with the consuming long-click listener above, this stops long presses from
        // opening a menu or vibrating.
        binding?.webView?.isLongClickable = false
        binding?.webView?.isHapticFeedbackEnabled = false

        statusListener?.onStatusChanged(WebViewEvents.loading())

        configurePaymentView()
    }

    // Reloads the page while it finishes without a title, at most maxRetries times
    open class RetryWebViewClient(var retryCount: Int, private val maxRetries: Int, private val statusListener: StatusListener?) : WebViewClient() {

        /**
         * With the fragment's arguments of 0 and 10, a title that stays empty leads to ten reloads
         * and then a done report. A non-empty or null title ends the retries at once, because null
         * does not equal the empty string.
         */
        override fun onPageFinished(view: WebView, url: String) {
            if (retryCount < maxRetries && view.title == "") {
                retryCount++
                view.reload() // Reload the page
            } else {
                // Title present or retries used up
                super.onPageFinished(view, url)
                statusListener?.onStatusChanged(WebViewEvents.done())
            }
        }
    }


    // Reports the payment result once the success or failure URL is reached
    class PaymentWebViewClient(private val loader: WebViewLoader, private val webView: WebView, private val paymentCallback: PaymentCallback, private val urlCallback: UrlCallback?) : WebViewClient() {

        /**
         * Acts on the WebView given to the constructor, not on the view argument, also sets
         * touch-action to none, and skips the base method.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            // Disable text selection using JavaScript
            webView.loadUrl("javascript:(function() { " +
                    "document.body.style.webkitUserSelect='none'; " +
                    "document.body.style.khtmlUserSelect='none'; " +
                    "document.body.style.mozUserSelect='none'; " +
                    "document.body.style.msUserSelect='none'; " +
                    "document.body.style.userSelect='none'; " +
                    "document.body.style.touchAction='none'; " +
                    "})()")
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {

            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        /**
         * Success is checked first, then any URL other than the failure URL is loaded manually, so
         * only the failure URL reaches the parsing below. For example, a failure URL whose
         * WebViewEvents.queryKey() parameter holds percent-encoded text reports false with the
         * decoded text.
         */
        override fun shouldOverrideUrlLoading(view: WebView, overrideUrl: String): Boolean {

            val success = overrideUrl.contains((loader.successUrl!!))


            if (success) {
                paymentCallback.onPaymentResult(true, "")
                urlCallback?.onUrlReceived(overrideUrl)

                return true
            }

            if (overrideUrl.contains(loader.failureUrl!!).not()) {
                view.loadUrl(overrideUrl)
                // The Boolean result is ignored, and only the stopLoading and goBack side effects
                // matter here.
                handleSamsungScheme(overrideUrl = overrideUrl)
                return true
            }

            val uri = Uri.parse(overrideUrl)
            var message = uri.getQueryParameter(WebViewEvents.queryKey())

            // A missing parameter becomes an empty message, and if decoding throws, the raw
            // parameter value is kept.
            message = if (message != null) {
                try {
                    URLDecoder.decode(message, "UTF-8")
                } catch (e: Exception) {
                    message
                }
            } else {
                ""
            }

            paymentCallback.onPaymentResult(false, message)

            return true
        }

        /**
         * Returns true for URLs that contain the checked word and http. A URL with the word but
         * without http makes the view stop loading and go back, returning false. Every other URL
         * returns false with no effect.
         */
        fun handleSamsungScheme(overrideUrl: String): Boolean {

            return if (overrideUrl.contains("samsung"))
                when {
                    overrideUrl.contains("http") || overrideUrl.contains("https") -> true
                    else -> {
                        webView.stopLoading()
                        webView.goBack()
                        false
                    }
                }
            else false
        }

    }


    class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning false makes the detector report presses as unhandled, so the touch listener
         * reaches its ACTION_DOWN branch.
         */
        override fun onDown(event: MotionEvent): Boolean {
            return false // Don't consume tap events
        }

        /**
         * Consuming the double tap makes the touch listener return true, so the WebView does not
         * receive that second press.
         */
        override fun onDoubleTap(event: MotionEvent): Boolean {
            return true // Prevent double tap gesture
        }
    }
}
