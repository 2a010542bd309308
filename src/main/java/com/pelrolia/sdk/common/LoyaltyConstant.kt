/*
 * Holds compile-time constants used across the SDK. These include keys for configuration,
 * arguments and bundles; numeric module and widget IDs; media type names; text placeholders;
 * transaction type strings; redemption error codes; and error messages paired in English and
 * Arabic.
 */
package com.pelrolia.sdk.common

object LoyaltyConstant {
    /** API  */
    const val BASE_URL = "BASE_URL"
    const val DEFAULT_COUNTRY = "DEFAULT_COUNTRY"
    const val TRUE_COUNTRY = "trueCountry"
    const val EN = "En" //english language
    const val Ar = "Ar" // arabic language
    const val PELROLIA_WIDGET = 10

    // Module
    const val MEMBER_REGISTRATION = 100
    /**
     * Module IDs run consecutively from 100 to 105, so a new module needs a value not already
     * taken.
     */
    const val REWARDS_OFFER = 101
    const val REWARDS_OFFER_DETAILS = 102
    const val REWARDS_OFFER_REDEMPTION = 103
    const val LOYALTY_POTENTIAL_EARNING = 104
    const val LOYALTY_MEMBER_DETAILS = 105

    /** common string  */
    const val ACTIVATE = "activate"
    /**
     * These hold the same strings as EN and Ar, so either pair of names gives the same language
     * code.
     */
    const val ENGLISH = "En"
    const val ARABIC = "Ar"
    const val IMAGE = "IMAGE"
    const val VIDEO = "VIDEO"
    const val LOTTIE = "LOTTIE"
    const val GIF = "GIF"
    const val PLUS_SIGN = "+"
    /**
     * The backslash escapes the dollar sign, so the value is the literal text ${points} and not a
     * Kotlin string template.
     */
    const val POINTS_PLACEHOLDER = "\${points}"
    const val BOLD_TEXT_PATTERN = "##"
    /**
     * This is the literal text {$brand}, with the dollar sign inside the braces, unlike
     * POINTS_PLACEHOLDER.
     */
    const val BRAND_PLACEHOLDER = "{\$brand}"
    const val APP_VERSION = "appVerison"
    const val BRAND_NAME = "brandName"
    const val APP_BUNDLE_ID = "appBundleId"
    const val BRAND_CHANNEL = "brandChannel"
    const val DEVICE_ID = "deviceId"

    /*API QUERY TYPE*/
    const val CONFIG_API_TYPE = "reward"

    /* Error messages */
    const val NO_INTERNET_EN = "No Internet"
    /**
     * Each message has an _EN and an _AR variant, and callers pick one by language.
     */
    const val NO_INTERNET_AR = "لا يوجد إنترنت"
    const val SOMETHING_WENT_WRONG_EN = "Something went wrong"
    const val SOMETHING_WENT_WRONG_AR = "حدث خطأ ما"
    const val FAILED_TO_CONNECT_EN = "Server is not reachable"
    const val FAILED_TO_CONNECT_AR = "لا يمكن الاتصال بالخادوم"

    object LOYALTY_ARGUMENT_DATA {
        const val CLIENT_ID = "CLIENT_ID"
        const val REWARD_ID = "REWARD_ID"
        const val VOUCHER_ID = "VOUCHER_ID"
        const val STORE_ID = "STORE_ID"
        const val IS_STORE_ENABLE = "IS_STORE_ENABLE"
    }

    object REDEMPTION_ERROR {
        /**
         * REWARD_NOT_AVAILABLE is 404, outside the 424–426 run of the other codes.
         */
        const val INSUFFICIENT_POINTS = 424
        const val REWARD_TERMS_NOT_SATISFIED = 425
        const val LOCATION_NOT_ENABLED = 426
        const val REWARD_NOT_AVAILABLE = 404
    }

    object BUNDLE_DATA {
        const val DORMANT_STATUS = "DORMANT_STATUS"
        const val IS_ALREADY_REGISTER_USER = "IS_ALREADY_REGISTER_USER"
        const val LOALTY_WALKTHROUGH_USER_LOGGED_IN = "LOALTY_WALKTHROUGH_USER_LOGGED_IN"
        const val LOALTY_WALKTHROUGH_VIA = "LOALTY_WALKTHROUGH_VIA"
        const val MEMBER_DETAILS = "MEMBER_DETAILS"
        const val WELCOME_POP_DATA = "WELCOME_POP_DATA"
    }

    // Transaction type
    const val TRANSFER = "transfer"
    const val PURCHASE = "purchase"
    const val EARN = "earn"
    const val CLAIM = "claim"
    const val REDEEM = "redeem"
    const val EXCHANGE = "exchnage"
    const val BURN = "burn"
    const val EXPIRED = "expire"
    const val ACCOUNT_DELETED = "account_deleted"
    const val DORMANT = "dormant"
}
