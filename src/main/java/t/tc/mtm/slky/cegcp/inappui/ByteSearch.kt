/*
 * Searches a buffered byte source for a slice of a byte pattern between two positions. When the
 * buffered bytes hold no match, it reads more data in 8192-byte steps, but only while a match
 * could still straddle the end of what is buffered.
 */
package t.tc.mtm.slky.cegcp.inappui

import java.io.IOException

import okio.ByteString

private fun matchesTail(
    buffer: BufferBase,
    bytes: ByteString,
    bytesOffset: Int,
    byteCount: Int,
    minimumPosition: Long,
    toIndex: Long,
): Boolean =
    when {
        // Here toIndex receives the caller's toPosition, so with the default Long.MAX_VALUE this
        // branch always answers true and another read follows.
        buffer.size() < toIndex -> true
        else -> {
            // b runs over suffix lengths of the buffer; for size 100, toPosition 50, byteCount 4
            // and minimumPosition 0, the range is 51 until 4, which is empty, so the result is
            // false.
            val rangeStart = maxOf(1, buffer.size() - toIndex + 1)
            val rangeEnd = minOf(byteCount.toLong(), buffer.size() - minimumPosition + 1)
            (rangeStart.toInt() until rangeEnd.toInt()).any { b ->
                buffer.rangeEquals(buffer.size() - b, bytes, bytesOffset, b)
            }
        }
    }

@Throws(IOException::class)
fun BufferedByteSource.indexOf(
    bytes: ByteString,
    fromIndex: Int = 0,
    toIndex: Int = bytes.size,
    fromPosition: Long,
    toPosition: Long = Long.MAX_VALUE,
): Long {
    checkOffsetAndCount(bytes.size.toLong(), fromIndex.toLong(), toIndex.toLong())

    // A closed source fails fast with IllegalStateException("closed").
    check(!closed) { "closed" }

    var minPosition = fromPosition
    while (true) {
        val offset =
            bufferIndexOf(
                buffer,
                bytes,
                minPosition,
                toPosition,
                fromIndex,
                toIndex
            )
        when {
            offset != -1L -> return offset
            else -> {
                // We need to keep a tail on the buffer so we don't skip the bytes.
                val prevBufferTail = buffer.size() - toIndex + 1
                // prevBufferTail is the first position where a match could start that the next
                // read might still complete; at or past toPosition, no match can lie in range.
                if (prevBufferTail >= toPosition) return -1L
                // If the match cannot be at the tail, we cannot fetch more data in this trip
                if (!matchesTail(buffer, bytes, fromIndex, toIndex, minPosition, toPosition)) {
                    return -1L
                }
                val response = source.read(buffer, 8192L)
                when {
                    // A result of -1 means the source is exhausted; otherwise positions before the
                    // old tail are not searched again.
                    response == -1L -> return -1L
                    else -> minPosition = maxOf(minPosition, prevBufferTail)
                }
            }
        }
    }
}
