package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.personalize.data.model.request.ConfigRequestDC
import com.sydevan.personalize.data.model.request.EventRequestDC
import com.sydevan.personalize.data.model.response.GenerateBrowserIdDC
import com.sydevan.personalize.data.model.response.SiteCoreConfigDC

/**
 * The personalisation profile host: a browser id for this install, the personalisation settings
 * and the events sent about the user.
 */
interface SideCoreRepository {
    suspend fun getBrowserId(): ApiResult<GenerateBrowserIdDC>
    suspend fun config(body: ConfigRequestDC.SiteCoreObject): ApiResult<SiteCoreConfigDC>
    suspend fun logEvent(request: EventRequestDC?): ApiResult<GenerateBrowserIdDC>
}
