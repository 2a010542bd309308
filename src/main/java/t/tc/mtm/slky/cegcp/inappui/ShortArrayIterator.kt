/*
 * Walks a ShortArray from index 0 upward, returning one element per nextShort call.
 */
package t.tc.mtm.slky.cegcp.inappui

import java.util.NoSuchElementException

/** An `Iterator` over a primitive array.  */
internal class ShortArrayIterator(private val array: ShortArray) :
    ShortIterator() {
    private var index = 0
    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextShort(): Short {
        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so a failed call past the end leaves the index at the array
            // size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
