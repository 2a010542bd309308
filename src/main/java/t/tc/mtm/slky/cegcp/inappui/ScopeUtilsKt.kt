/*
 * Wraps coroutine scopes in CoroutineScopeHolder; the main scope uses a SupervisorJob, so one
 * failing child does not cancel its siblings.
 */
package t.tc.mtm.slky.cegcp.inappui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.asScope(): CoroutineScopeHolder =
    CoroutineScopeHolder(this)

fun createMainScope(): CoroutineScopeHolder = CoroutineScopeHolder(
    (try {
        Dispatchers.Main.immediate
    } catch(e: NotImplementedError) {
        // Dispatchers.Main throws when no main dispatcher is available, so the scope falls back to
        // an empty context.
        EmptyCoroutineContext
    } catch(e: IllegalStateException) {
        EmptyCoroutineContext
    }) + SupervisorJob()
)
