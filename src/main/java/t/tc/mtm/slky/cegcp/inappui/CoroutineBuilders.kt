/*
 * Coroutine builders that start a block in a child context built from the caller's scope or
 * continuation. async and launch create either a lazy coroutine that keeps the block or an eager
 * one, start it, and return it at once as a DeferredJob or a Job. withContext runs a block at the
 * caller's suspension point. It picks one of three paths by comparing the combined context with
 * the old one: identical, same interceptor, or different interceptor. The invoke operator lets a
 * DispatcherContext be called with a block as shorthand for withContext.
 */
package t.tc.mtm.slky.cegcp.inappui

import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): DeferredJob<T> {

    val newContext = CoroutineContextFactory.newCoroutineContext(this, context)
    // A lazy coroutine keeps the block for a later start, while an eager one receives it only
    // through start below.
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(
            newContext,
            block
        ) else DeferredCoroutine(
        newContext,
        true
    )
    // The coroutine serves both as the receiver of block and as its completion.
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend inline operator fun <T> DispatcherContext.invoke(
    noinline block: suspend CoroutineScope.() -> T
): T = withContext(this, block)

public fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): kotlinx.coroutines.Job {
    val newContext = CoroutineContextFactory.newCoroutineContext(this, context)
    val coroutine = if (start.isLazy)
        LazyJobCoroutine(
            newContext,
            block
        ) else JobCoroutine(
        newContext,
        true
    )
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldContext = uCont.context
    val newContext = CoroutineContextFactory.newCoroutineContext(oldContext, context)
    newContext.ensureActive()

    // When the context is identical, block runs undispatched in the caller's frame with nothing to
    // swap.
    if (newContext === oldContext) {
        val coroutine = UndispatchedCoroutine<T>(newContext, uCont)
        startUndispatchedOrReturn(coroutine, coroutine, block)
    } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
        // Same dispatcher: run undispatched with the new thread context installed
        val coroutine = ScopedCoroutine<T>(newContext, uCont)
        val coroutineContext = coroutine.context
        // Installs the thread-local elements of the new context and saves the previous values. The
        // finally block restores them even when block throws or suspends.
        val oldValue = updateThreadContext(coroutineContext, null)
        try {
            startUndispatchedOrReturn(coroutine, coroutine, block)
        } finally {
            restoreThreadContext(coroutineContext, oldValue)
        }
    } else {
        // When the interceptor differs, block is started through the new dispatcher. getResult
        // becomes the return value of suspendCoroutineUninterceptedOrReturn, so it must be either
        // the finished value or the suspension marker.
        val coroutine = kotlinx.coroutines.DispatchedCoroutine<T>(newContext, uCont)
        startCoroutineCancellable(block, coroutine, coroutine)
        coroutine.getResult()
    }
}

private const val UNDECIDED = 0
private const val SUSPENDED = 1
private const val RESUMED = 2
