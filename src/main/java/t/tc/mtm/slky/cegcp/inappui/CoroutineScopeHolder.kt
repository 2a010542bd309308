/*
 * Wraps a coroutine context as a closeable scope, so closing it cancels that context's Job and its
 * children.
 */
package t.tc.mtm.slky.cegcp.inappui

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    constructor(coroutineScope: CoroutineScope) : this(coroutineScope.coroutineContext)

    override fun close() {
        this.coroutineContext.cancel()
    }
}
