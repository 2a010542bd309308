/*
 * Generates a browser id by delegating straight to the repository and returning its ApiResult
 * unchanged.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.personalize.data.model.response.GenerateBrowserIdDC

class BrowserIdUseCase(
    private val sideCoreRepository: SideCoreRepository
) {
    suspend fun generateBrowserId(): ApiResult<GenerateBrowserIdDC> {
        return sideCoreRepository.getBrowserId()
    }
}
