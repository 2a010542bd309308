/*
 * Supplies a fixed timeout of 60 seconds through a static getter.
 */
package t.tc.mtm.slky.cegcp.inappui

object TimeoutConfig {
    @JvmStatic
    fun getTimeoutSeconds(): Int = 60
}
