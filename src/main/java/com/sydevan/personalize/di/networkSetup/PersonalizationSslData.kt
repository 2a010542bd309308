/*
 * Holds SSL pinning settings; pinning counts as enabled only with the flag set and a non-empty
 * key.
 */
package com.sydevan.personalize.di.networkSetup

import androidx.annotation.Keep

@Keep
data class PersonalizationSslData(
    val sslEnable: Boolean = false,
    val sslNetworkKey: String?
) {
    internal val isSslEnable: Boolean
        get() = sslEnable && !sslNetworkKey.isNullOrEmpty()
}
