package app.shared.runtime.support.core.inappui

/**
 * A byte as two lower-case hex digits.
 */
object ByteHexFormatter {
    fun format(value: Byte): String = "%02x".format(value)
}
