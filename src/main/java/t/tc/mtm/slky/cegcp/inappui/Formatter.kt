/*
 * Declares a contract that turns a non-null value into a string, given request options.
 */
package t.tc.mtm.slky.cegcp.inappui

import coil.request.Options

interface Formatter<T : Any> {

    fun format(value: T, options: Options): String
}
