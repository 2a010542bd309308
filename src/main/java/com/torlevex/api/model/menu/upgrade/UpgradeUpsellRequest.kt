/*
 * Holds the parameters of an upgrade upsell lookup and flattens them into string key/value pairs.
 */
package com.torlevex.api.model.menu.upgrade

data class UpgradeUpsellRequest(
    val brand: String,
    val country: String,
    val language: String,
    val channel: String,
    val menuConfigId: String,
    val version: String,
    val productId: Int,
) {
    /**
     * The keys are the property names. productId is the only value that is not a string, so it
     * goes through toString; for example, 42 becomes "42".
     */
    fun toQueryMap(): Map<String, String> = mapOf(
        "brand" to brand,
        "country" to country,
        "language" to language,
        "channel" to channel,
        "menuConfigId" to menuConfigId,
        "version" to version,
        "productId" to productId.toString(),
    )
}
