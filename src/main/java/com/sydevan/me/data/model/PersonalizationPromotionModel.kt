package com.sydevan.me.data.model

import com.torlevex.api.model.promotions.Deal
import t.tc.mtm.slky.cegcp.inappui.jt7
import t.tc.mtm.slky.cegcp.inappui.pn2

class PersonalizationPromotionModel {
    /**
     * This stays null until set, and each Deal entry may also be null.
     */
    @jt7("list")
    @pn2
    var coupons: MutableList<Deal?>? = null
}
