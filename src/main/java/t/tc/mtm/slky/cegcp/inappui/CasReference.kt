/*
 * Holds one value in an AtomicReference, so compareAndSet replaces it only when the current value
 * is the same instance as expect.
 */
package t.tc.mtm.slky.cegcp.inappui

import java.util.concurrent.atomic.AtomicReference

/**
 * A reference with CAS methods
 */
internal class CasReference<V>
constructor(initialValue: V) {

    private val value: AtomicReference<V> = AtomicReference(initialValue)

    fun compareAndSet(expect: V, update: V): Boolean {
        return value.compareAndSet(expect, update)
    }

    fun get(): V {
        return value.get()
    }

}
