package com.pelrolia.sdk.domain.model.reward_banner

/**
 * The loyalty FAQ: its questions in order.
 */
class LoyaltyFaqList : ArrayList<LoyaltyFaqListItem>()
