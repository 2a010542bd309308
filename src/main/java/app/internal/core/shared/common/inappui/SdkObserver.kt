package app.internal.core.shared.common.inappui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The personalisation SDK's work scope and the stream of what it reports; every event posted
 * reaches the collectors, in order.
 */
class SdkObserver {
    private val scope = CoroutineScope(SupervisorJob())
    private val flow = MutableSharedFlow<SdkEvent>(extraBufferCapacity = Channel.UNLIMITED)

    val events: SharedFlow<SdkEvent>
        get() = flow

    fun scope(): CoroutineScope = scope

    fun post(event: SdkEvent) {
        flow.tryEmit(event)
    }
}
