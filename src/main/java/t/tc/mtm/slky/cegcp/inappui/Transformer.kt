package t.tc.mtm.slky.cegcp.inappui

import coil.request.Options

/**
 * Converts a value of type T into a V under the given Options.
 */
interface Transformer<T, V> {
    fun transform(value: T, formatOptions: Options): V
}
