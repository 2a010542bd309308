package com.pelrolia.sdk.domain.use_case.walkthrough

import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.domain.model.config.Walkthrough
import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * The walk-through of the loyalty config last loaded (null before any config came).
 */
class WalkThroughUseCase {
    fun getWalkThroughData(): MutableData<Walkthrough?> =
        MutableData(LoyaltyPrefManager.Instance.loyaltyPrefManager.walkthrough)
}
