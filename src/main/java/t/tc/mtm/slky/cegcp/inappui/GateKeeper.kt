/*
 * Immutable pair of a name and a boolean value.
 */
package t.tc.mtm.slky.cegcp.inappui

data class GateKeeper(
        val name: String,
        val value: Boolean
)
