/*
 * Declares one suspending fetch that yields a T, extending Scope2.
 */
package t.tc.mtm.slky.cegcp.inappui

interface Fetcher<T> : Scope2 {
    /**
     * Fetch [T].
     */
    suspend fun fetch(): T
}
