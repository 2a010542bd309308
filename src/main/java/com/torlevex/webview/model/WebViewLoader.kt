package com.torlevex.webview.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the web view screen opens: a page with its request headers, or a payment page whose
 * success and failure addresses end it.
 */
@Parcelize
data class WebViewLoader(
    val url: String?,
    val headers: HashMap<String, String>?,
    val isPayment: Boolean,
    val successUrl: String?,
    val failureUrl: String?
) : Parcelable
