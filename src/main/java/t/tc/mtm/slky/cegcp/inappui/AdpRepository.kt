package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.personalize.data.model.request.ConfigRequestDC

/**
 * The personalised answers of the menu, home, promotion and loyalty services, as their JSON text.
 */
interface AdpRepository {
    suspend fun getPersonalizedTags(request: ConfigRequestDC): ApiResult<String>
    suspend fun getPersonalizedHome(request: ConfigRequestDC): ApiResult<String>
    suspend fun getPersonalizedUpsell(request: ConfigRequestDC): ApiResult<String>
    suspend fun getPersonalizationLoyalty(request: ConfigRequestDC): ApiResult<String>
    suspend fun getPersonalizedPromotions(request: ConfigRequestDC): ApiResult<String>
    suspend fun getPersonalizedMenu(request: ConfigRequestDC): ApiResult<String>
}
