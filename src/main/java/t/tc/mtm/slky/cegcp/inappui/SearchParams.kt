package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.personalize.domain.model.sdkModel.PersonaliseCampaignType

/**
 * What a screen's personalised data is asked for: the menu, user, order type, language, currency,
 * brand, country, sign-in state, order count, store and campaign, and whether it is for loyalty.
 */
class SearchParams(var isLoyalty: Boolean = false) {
    var menuConfigId: String? = null
    var userId: String? = null
    var deliveryType: String? = null
    var language: String? = null
    var currency: String? = null
    var brandCode: String? = null
    var country: String? = null
    var isLoggedIn: Boolean = false
    var orderCount: Int = 0
    var storeId: Int? = null
    var settings: SearchParamsSettings? = null

    class SearchParamsSettings {
        var campaignId: String? = null
        var campaignKey: String? = null
        var campaignType: PersonaliseCampaignType? = null
    }
}
