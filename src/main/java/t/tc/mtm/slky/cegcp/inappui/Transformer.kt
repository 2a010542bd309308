package t.tc.mtm.slky.cegcp.inappui

/**
 * Converts a value of type T into a V under the given FormatOptions.
 */
interface Transformer<T, V> {
    fun transform(value: T, formatOptions: FormatOptions): V
}
