package t.tc.mtm.slky.cegcp.inappui

/**
 * Turns a non-null value into display text according to the given options.
 */
interface Formatter<T : Any> {

    fun format(value: T, options: FormatOptions): String
}
