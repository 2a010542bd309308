/*
 * Thin suspend wrappers that each make one repository call and return its ApiResult unchanged.
 * Each personalised fetch builds its request through sessionRequest at call time, so a change to
 * AppSession2 shows up on the next call. ConfigUseCase assembles its own settings request instead.
 * The loyalty fetch adds a loyalty type to the shared request.
 */
package app.internal.core.shared.common.inappui

import com.sydevan.personalize.data.model.request.ConfigRequestDC
import com.sydevan.personalize.data.model.request.toHomeContentRequest
import com.sydevan.personalize.data.model.response.SiteCoreConfigDC
import com.sydevan.personalize.domain.model.sdkModel.LoyaltyType
import t.tc.mtm.slky.cegcp.inappui.AdpRepository
import t.tc.mtm.slky.cegcp.inappui.ApiResult
import t.tc.mtm.slky.cegcp.inappui.AppSession2
import t.tc.mtm.slky.cegcp.inappui.SideCoreRepository

/** The personalised request for this install: its browser id, language and country. */
internal fun sessionRequest(): ConfigRequestDC = AppSession2.browserId.toHomeContentRequest()

/** The personalisation settings for this install from the profile host. */
class ConfigUseCase(private val repository: SideCoreRepository) {
    suspend fun fetchConfig(): ApiResult<SiteCoreConfigDC> {
        // The region is read on every call, so the language and country follow the current region
        // rather than one fixed when the use case was built.
        val region = AppSession2.getRegionConfig()
        // The request carries the client key, the browser id, a fixed MOBILE_APP channel and the
        // region's language and country.
        return repository.config(ConfigRequestDC.SiteCoreObject(AppSession2.clientKey, AppSession2.browserId, "MOBILE_APP", region.language, region.country))
    }
}

class PersonalizedMenuUseCase(private val repository: AdpRepository) {
    suspend fun fetchMenu(): ApiResult<String> = repository.getPersonalizedMenu(sessionRequest())
}

class PersonalizedPromotionsUseCase(private val repository: AdpRepository) {
    suspend fun fetchPromotions(): ApiResult<String> = repository.getPersonalizedPromotions(sessionRequest())
}

class PersonalizedTagsUseCase(private val repository: AdpRepository) {
    suspend fun fetchTags(): ApiResult<String> = repository.getPersonalizedTags(sessionRequest())
}

class PersonalizedUpsellUseCase(private val repository: AdpRepository) {
    suspend fun fetchUpsell(): ApiResult<String> = repository.getPersonalizedUpsell(sessionRequest())
}

/** Personalised loyalty rewards and banners. */
class PersonalizedLoyaltyUseCase(private val repository: AdpRepository) {
    suspend fun fetchLoyalty(loyaltyType: LoyaltyType): ApiResult<String> =
        repository.getPersonalizationLoyalty(sessionRequest().copy(loyaltyType = loyaltyType.name))
}
