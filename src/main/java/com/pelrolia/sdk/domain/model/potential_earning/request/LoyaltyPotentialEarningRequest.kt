package com.pelrolia.sdk.domain.model.potential_earning.request

/**
 * Asks how many points the cart would earn.
 */
class LoyaltyPotentialEarningRequest
