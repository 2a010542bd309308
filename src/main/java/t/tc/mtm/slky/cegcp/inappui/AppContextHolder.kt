package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds a context and notifies listeners when it is set.
 */
class AppContextHolder {
    @Volatile
    private var context: Context? = null

    /**
     * Copy-on-write, so listeners may be added or removed while a notification loop runs, and a
     * listener added twice is kept once.
     */
    private val listeners = CopyOnWriteArraySet<OnContextAvailableListener>()

    /**
     * Adds a listener, notifying it at once if a context is already set.
     */
    fun addListener(listener: OnContextAvailableListener) {
        // A listener added while a context is set is notified at once, then again on every later
        // setContext.
        context?.let {
            listener.onContextAvailable(it)
        }
        listeners.add(listener)
    }

    fun clearContext() {
        context = null
    }

    /**
     * Sets the context and notifies all listeners.
     */
    fun setContext(newContext: Context) {
        // Written before notifying, so a listener that calls getContext sees the new value.
        context = newContext
        listeners.forEach { it.onContextAvailable(newContext) }
    }

    /**
     * Gets the context. May be null.
     */
    fun getContext(): Context? {
        return context
    }

    /**
     * Removes a listener from the set.
     */
    fun removeListener(listener: OnContextAvailableListener) {
        listeners.remove(listener)
    }
}
