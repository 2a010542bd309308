package t.tc.mtm.slky.cegcp.inappui

import coil.size.SizeResolver
import coil.size.Size

/**
 * Provides a fixed [Size] through the [size] method.
 *
 * @param value The Size
 */

class ValueWrapper(private val value: Size): SizeResolver {

    /**
     * Returns the same size on every call without suspending.
     */
    override suspend fun size(): Size {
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
