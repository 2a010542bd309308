/*
 * Pairs a work spec id and its generation with a numeric system id.
 */
package t.tc.mtm.slky.cegcp.inappui

data class SystemIdInfo(
    @JvmField val workSpecId: String,
    private val generation: Int,
    @JvmField val systemId: Int
) {

    fun getGeneration(): Int {
        return generation
    }

}
