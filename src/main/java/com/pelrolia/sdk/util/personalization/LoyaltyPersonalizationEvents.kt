/*
 * Sends loyalty banner views, reward views and reward additions to the personalization sender.
 * Each is a product event whose product id is the numeric id as a string. Banner views use the
 * banner screen. Both reward events use the rewards screen, one as a browse event and one as an
 * add event.
 */
package com.pelrolia.sdk.util.personalization

import com.sydevan.personalize.domain.model.sdkEventModel.ProductEventModel
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName
import t.tc.mtm.slky.cegcp.inappui.PersonalizeEventSender

object LoyaltyPersonalizationEvents {
    fun viewLoyaltyBanner(superDealId: Int) {
        PersonalizeEventSender.sendBrowseEvent(
            screenName = EventScreenName.LOYALTY_BANNER,
            event = ProductEventModel(productId = superDealId.toString())
        )
    }

    fun viewLoyaltyRewards(loyaltyRewardId: Int) {
        PersonalizeEventSender.sendBrowseEvent(
            screenName = EventScreenName.LOYALTY_REWARDS,
            event = ProductEventModel(productId = loyaltyRewardId.toString())
        )
    }

    fun addLoyaltyRewards(loyaltyRewardId: Int) {
        PersonalizeEventSender.sendAddEvent(
            screenName = EventScreenName.LOYALTY_REWARDS,
            event = ProductEventModel(productId = loyaltyRewardId.toString())
        )
    }
}
