package com.sydevan.personalize.di.networkSetup

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp

/**
 * The HttpClient the personalisation repositories (AdpRepositoryImpl, SiteCoreRepositoryImpl)
 * take: JSON, the profile host and auth header by default, logging, timeouts, retries, and the
 * browser id refreshed on a 401.
 */
fun createPersonalizeHttpClient(): HttpClient = HttpClient(OkHttp) {
    engine {
        configureSslPinning()
        config { refreshBrowserIdInterceptor() }
    }
    installContentNegotiation()
    installDefaultRequest()
    installLogging()
    installTimeouts()
    installRequestRetry()
}
