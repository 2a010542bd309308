/*
 * Yields unsigned values from first to last by a signed step, ending after last.
 */
package t.tc.mtm.slky.cegcp.inappui

/**
 * Iterates from [first] towards [last] by [step], including [last] when it is reached.
 */
internal class UIntStepIterator(
    first: UInt,
    last: UInt,
    step: Int,
) : Iterator<UInt> {

    private val finalElement = last
    private var hasNext: Boolean =
        if (step > 0) first <= last else first >= last
    /**
     * A negative step turns into a large UInt, so adding it wraps around like subtraction; for
     * example, 5 to 3 by -1 gives 5, 4, 3.
     */
    private val step = step.toUInt()
    private var next: UInt =
        if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): UInt {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
