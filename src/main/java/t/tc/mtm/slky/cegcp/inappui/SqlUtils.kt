/*
 * Helpers for building SQL text. appendPlaceholders writes count question marks separated by
 * commas, such as ?,?,? for three, and nothing for zero.
 */
package t.tc.mtm.slky.cegcp.inappui

internal object SqlUtils {
    @JvmField
    val EMPTY_STRINGS = arrayOf<String>()

    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) {
        for (i in 0 until count) {
            builder.append("?")
            if (i < count - 1) {
                builder.append(",")
            }
        }
    }

    @JvmStatic
    fun newBuilder() = StringBuilder()
}
