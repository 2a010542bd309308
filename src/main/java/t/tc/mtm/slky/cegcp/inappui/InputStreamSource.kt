/*
 * Adapts a java.io.InputStream to the Source interface, copying bytes straight into the sink's
 * tail segment and checking the timeout before each read.
 */
package t.tc.mtm.slky.cegcp.inappui

import java.io.IOException
import java.io.InputStream

open class InputStreamSource(
  private val input: InputStream,
  internal val timeout: Timeout
) :
  Source {
  override fun read(sink: Buffer, byteCount: Long): Long {
    if (byteCount == 0L) return 0L
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    try {
      timeout.throwIfReached()
      val tail: Segment = sink.writableSegment(1)
      // Caps the read at the room left in the tail segment; with limit 8000 and byteCount 1000,
      // 192 bytes are requested.
      val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
      val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
      if (bytesRead == -1) {
        if (tail.pos == tail.limit) {
          // We allocated a tail segment, but didn't end up needing it. Recycle!
          sink.head = tail.pop()
          SegmentPool.recycle(tail)
        }
        return -1
      }
      tail.limit += bytesRead
      sink.size += bytesRead.toLong()
      return bytesRead.toLong()
    } catch (e: AssertionError) {
      // AssertionErrors flagged by isAndroidGetsocknameError are rethrown as IOException so
      // callers handle them as I/O failures; others propagate unchanged.
      if (e.isAndroidGetsocknameError) throw IOException(e)
      throw e
    }
  }

  override fun close() = input.close()

  override fun timeout(): Timeout = timeout

  override fun toString(): String = "source($input)"
}
