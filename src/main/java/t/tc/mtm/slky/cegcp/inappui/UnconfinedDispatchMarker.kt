/*
 * A coroutine context element holding a mutable flag for whether the dispatcher was unconfined.
 * Its companion Key is used to look it up in a context.
 */
package t.tc.mtm.slky.cegcp.inappui

import kotlin.PublishedApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

@PublishedApi
internal class UnconfinedDispatchMarker : AbstractCoroutineContextElement(Key) {
    @JvmField
    var dispatcherWasUnconfined: Boolean = false

    companion object Key : CoroutineContext.Key<UnconfinedDispatchMarker>
}
