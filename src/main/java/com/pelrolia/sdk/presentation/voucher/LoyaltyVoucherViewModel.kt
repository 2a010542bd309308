/*
 * Serves the voucher screen: it fetches the voucher list through the use case and reports a tap on
 * a coupon's apply action to two analytics trackers under the same action name.
 */
package com.pelrolia.sdk.presentation.voucher

import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse
import com.pelrolia.sdk.domain.use_case.voucher.VoucherUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

import t.tc.mtm.slky.cegcp.inappui.MutableData

open class LoyaltyVoucherViewModel (private val useCase: VoucherUseCase) : LoyaltyBaseViewModel(){

    open fun callVoucherList(): MutableData<LoyaltyVouchersResponse> {
        // Load failures are posted to the base class's failure live data passed in here, not to
        // the returned data.
        return useCase.callLoyaltyVoucherList(pelroliaFailureResponseLiveData)
    }

    /** A voucher tapped on the apply-coupon (deals) screen, which applies it. */
    fun fireVoucherClickedEvent(couponCode: String?, couponName: String?) {
        FirebaseLoyaltyEvents.loyaltyVoucherCtaClicked("ClickedOnCouponApply")
        LoyaltyTreasureDataEvents.trackLoyaltyApplyCouponEvent("ClickedOnCouponApply", couponName, couponCode)
    }
}
