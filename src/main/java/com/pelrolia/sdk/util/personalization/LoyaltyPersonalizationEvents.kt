package com.pelrolia.sdk.util.personalization

import com.sydevan.personalize.domain.model.sdkEventModel.ProductEventModel
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName
import host.app.shared.common.core.inappui.PersonalizationTracker

object LoyaltyPersonalizationEvents {
    /**
     * The integer id is sent as a string item id under the banner screen.
     */
    fun viewLoyaltyBanner(superDealId: Int) {
        PersonalizationTracker.shared.viewEvent(
            screenName = EventScreenName.LOYALTY_BANNER,
            event = ProductEventModel(itemId = superDealId.toString())
        )
    }

    fun viewLoyaltyRewards(loyaltyRewardId: Int) {
        PersonalizationTracker.shared.viewEvent(
            screenName = EventScreenName.LOYALTY_REWARDS,
            event = ProductEventModel(itemId = loyaltyRewardId.toString())
        )
    }

    /**
     * Shares the rewards screen with viewLoyaltyRewards and differs only in being an add event.
     */
    fun addLoyaltyRewards(loyaltyRewardId: Int) {
        PersonalizationTracker.shared.addEvent(
            screenName = EventScreenName.LOYALTY_REWARDS,
            event = ProductEventModel(itemId = loyaltyRewardId.toString())
        )
    }
}
