/*
 * Gives the walkthrough screen its walkthrough data and sends its view and click events to the
 * analytics senders. Logged-in and non-logged-in users have separate methods, and the caller picks
 * the right pair. Only the two view methods send the intro-shown event, and they send it before
 * the other events.
 */
package com.pelrolia.sdk.presentation.walk_through.viewmodel

import com.pelrolia.sdk.common.events.CTLoyaltyEvents
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.config.Walkthrough
import com.pelrolia.sdk.domain.use_case.walkthrough.WalkThroughUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel
import t.tc.mtm.slky.cegcp.inappui.MutableData

class LoyaltyWalkThroughViewModel(private val useCase: WalkThroughUseCase) :
    LoyaltyBaseViewModel() {
    /**
     * Passes the clicked action to two trackers. The second tracker gets a fixed label and
     * category and an empty source, so the action is its only field that changes.
     */
    fun fireWalkThroughActionClicked(action: String) {
        FirebaseLoyaltyEvents.kFCLoyaltyWalkthroughClicked(action)
        LoyaltyTreasureDataEvents.trackLoyaltyWalkThroughEvent(
            eventSource = "",
            eventLabel = "ClickedOnHARDEESLoyaltyIntroPopUp",
            eventCategory = "HARDEESLoyaltyPopUp",
            eventAction = action
        )
    }

    fun fireWalkThroughActionClickedNonLoggedInUser(action: String) {
        FirebaseLoyaltyEvents.kFCLoyaltyWalkthroughClickedNonLoggedInUser(action)
        LoyaltyTreasureDataEvents.trackLoyaltyWalkThroughClickNonLoggedEvent(action)
    }

    /**
     * The walkthrough level may be null. It goes to the second tracker as the event source with an
     * empty action, the reverse of the click event, where the action is filled and the source is
     * empty.
     */
    fun fireWalkThroughShownEvent(walkThroughLevel: String?) {
        CTLoyaltyEvents.loyaltyIntroShownEvent()
        FirebaseLoyaltyEvents.kFCLoyaltyWalkthroughViewed(walkThroughLevel)
        LoyaltyTreasureDataEvents.trackLoyaltyWalkThroughEvent(
            eventLabel = "ViewHARDEESLoyaltyIntroPopUp",
            eventCategory = "HARDEESLoyaltyIntroPopUp",
            eventAction = "",
            eventSource = walkThroughLevel)
    }

    /**
     * Sends the same intro-shown event first, then calls non-logged-in methods that take only the
     * level.
     */
    fun fireWalkThroughShownEventNonLoggedInUser(walkThroughLevel: String?) {
        CTLoyaltyEvents.loyaltyIntroShownEvent()
        FirebaseLoyaltyEvents.kFCLoyaltyWalkthroughViewedNonLoggedInUser(walkThroughLevel)
        LoyaltyTreasureDataEvents.trackLoyaltyWalkThroughViewNonLoggedEvent(walkThroughLevel)
    }

    /**
     * This is a custom getter, so every read calls the use case again and nothing is cached here.
     */
    val walkThroughData: MutableData<Walkthrough?> get() = useCase.getWalkThroughData()
}
