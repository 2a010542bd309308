/*
 * Holds country and phone details for a profile, with empty defaults.
 */
package com.torlevex.countrymanager.model

import androidx.annotation.Keep

@Keep
data class ProfileData(val countryCode: String? = "", val countryName: String = "", val phoneNumber: String = "", val isPhoneVerified: Int = 0)
