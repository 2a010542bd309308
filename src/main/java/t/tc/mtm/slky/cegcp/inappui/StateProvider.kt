/*
 * Hands out a LiveStateHolder carrying state of type T.
 */
package t.tc.mtm.slky.cegcp.inappui

interface StateProvider<T> {
    fun getState(): LiveStateHolder<T>
}
