package t.tc.mtm.slky.cegcp.inappui

object ByteStringFactory {

    /**
     * Single entry point turning a raw ByteArray into ImmutableBytes.
     */
    fun toByteString(array: ByteArray): ImmutableBytes = ImmutableBytes.of(array)

}
