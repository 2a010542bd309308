package t.tc.mtm.slky.cegcp.inappui

/**
 * Provides a fixed [ImageSize] through the [size] method.
 *
 * @param value The ImageSize
 */

class ValueWrapper(private val value: ImageSize): SizeProvider2 {

    /**
     * Returns the same size on every call without suspending.
     */
    override suspend fun size(): ImageSize {
        return value
    }

    /**
     * Two wrappers are equal when their sizes are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ValueWrapper && value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
