package t.tc.mtm.slky.cegcp.inappui

import okio.ByteString

object ByteStringFactory {

    /**
     * Single entry point turning a raw ByteArray into ByteString.
     */
    fun toByteString(array: ByteArray): ByteString = ByteString.of(*array)

}
