/*
 * Declares a single-method interface, usable as a lambda, that receives a string value.
 */
package t.tc.mtm.slky.cegcp.inappui

fun interface StringCallback{
    fun onValue(value: String)
}
