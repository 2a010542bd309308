package t.tc.mtm.slky.cegcp.inappui

import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScopeHolder2 {
    constructor(coroutineScope: CoroutineScopeHolder2) : this(coroutineScope.coroutineContext)

    /**
     * Cancelling the context cancels every job started in this scope.
     */
    override fun close() {
        this.coroutineContext.cancel()
    }
}
