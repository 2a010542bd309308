/*
 * Single-method callback that receives one value of type T.
 */
package t.tc.mtm.slky.cegcp.inappui

interface ValueCallback<T> {
    fun accept(value: T)
}
