package app.internal.core.shared.common.inappui

import com.sydevan.personalize.domain.model.sdkModel.ApiType

/**
 * What the personalisation SDK reports: a personalised answer (its JSON) or an error, each for the
 * kind of data asked for (no type for the settings call).
 */
sealed class SdkEvent {
    data class Message(val type: ApiType, val message: String?) : SdkEvent()
    data class Error(val type: ApiType?, val message: String) : SdkEvent()
}
