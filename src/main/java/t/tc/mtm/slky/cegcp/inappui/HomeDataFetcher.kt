/*
 * Fetches personalized home content for the session's browser id, but only when the site config
 * enables home. Otherwise it returns an error result.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.personalize.data.model.request.toHomeContentRequest

class HomeDataFetcher(
    private val adpRepository: AdpRepository
) {
    suspend fun fetchHomeConfig(): ApiResult<String> {
        val data = AppSession2.siteCoreConfig
        if (data?.homeEnable == true) {
            val request = AppSession2.browserId.toHomeContentRequest()
            return adpRepository.getPersonalizedHome(request)
        }
        return ApiResult.Error("Home is not enabled")
    }
}
