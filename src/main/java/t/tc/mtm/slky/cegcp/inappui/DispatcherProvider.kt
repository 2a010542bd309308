package t.tc.mtm.slky.cegcp.inappui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher the rider-tracking view models run their work on.
 */
interface DispatcherProvider {
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
