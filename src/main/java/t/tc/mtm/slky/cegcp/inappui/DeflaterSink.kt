/*
 * Compresses bytes written to it with a Deflater and writes the compressed output into a buffered
 * downstream sink. Each write feeds the source's segments to the deflater one at a time, and drain
 * moves deflater output straight into the tail segment of the sink's buffer. Flush forces a sync
 * flush so everything written so far can be decoded, and close finishes the stream, ends the
 * deflater and closes the sink.
 */
package t.tc.mtm.slky.cegcp.inappui

import java.io.IOException
import java.util.zip.Deflater

class DeflaterSink(
  val sink: BufferedByteSink,
  val deflater: Deflater,
) : ByteSink {
  /**
   * Wraps a plain sink in a buffer so that drain can write directly into buffer segments.
   */
  constructor(sink: ByteSink, deflater: Deflater) : this(SinkBuffering.buffer(sink), deflater)

  /**
   * Set by close, even when a step of close throws, so a second close returns at once.
   */
  @get:JvmName("closed") public var closed: Boolean = false

  /**
   * Deflates into the sink's buffer until the deflater needs more input.
   * When [syncFlush] is true, pending deflater output is flushed as well.
   */
  @Throws(IOException::class)
  fun drain(syncFlush: Boolean) {
    val buffer = sink.buffer
    while (true) {
      // Gets a tail segment with at least one free byte; the deflater writes into the room left up
      // to 8192.
      val tail = buffer.writableSegment(1)

      val bytesWritten = try {
        if (syncFlush) {
          // SYNC_FLUSH makes the deflater emit all pending output now, not just what is ready.
          deflater.deflate(tail.data, tail.limit, 8192 - tail.limit, Deflater.SYNC_FLUSH)
        } else {
          deflater.deflate(tail.data, tail.limit, 8192 - tail.limit)
        }
      } catch (npe: NullPointerException) {
        // Thrown by Deflater.deflate() if already closed.
        throw IOException("Deflater already closed", npe)
      }

      // Output was produced, so the segment and buffer sizes grow and full segments are pushed
      // downstream before looping for more.
      if (bytesWritten > 0) {
        tail.limit += bytesWritten
        buffer.size = buffer.size + bytesWritten.toLong()
        sink.emitCompleteSegments()
      } else if (deflater.needsInput()) {
        // A tail that received no bytes was added only for this call, so it is removed and
        // recycled to keep empty segments out of the buffer.
        if (tail.pos == tail.limit) {
          buffer.head = tail.pop()
          SegmentRecycler.recycle(tail)
        }
        return
      }
    }
  }

  /**
   * Finishes the deflater and writes its remaining output to the sink.
   */
  @Throws(IOException::class)
  fun finish() {
    deflater.finish()
    // Drains without sync flush; after finish the deflater emits its remaining compressed data and
    // trailer.
    drain(false)
  }

  @Throws(IOException::class)
  override fun close() {
    // Each of the three steps below runs even if an earlier one throws; only the first failure is
    // rethrown at the end.
    if (closed) return

    var thrown: Throwable? = null
    try {
      finish()
    } catch (e: Throwable) {
      thrown = e
    }

    try {
      deflater.end()
    } catch (e: Throwable) {
      if (thrown == null) thrown = e
    }

    try {
      sink.close()
    } catch (e: Throwable) {
      if (thrown == null) thrown = e
    }

    closed = true

    if (thrown != null) throw thrown
  }

  @Throws(IOException::class)
  override fun flush() {
    // Drains with a sync flush before flushing the sink so the downstream receives every byte
    // compressed so far.
    drain(true)
    sink.flush()
  }

  override fun timeout(): SinkTimeout = sink.timeout()

  override fun toString() = "DeflaterSink($sink)"

  @Throws(IOException::class)
  override fun write(source: BufferBase, byteCount: Long) {
    // Rejects a byteCount that is negative or larger than the source holds.
    RangeChecks.checkOffsetAndCount(source.size, 0L, byteCount)

    var bytesRemaining = byteCount
    while (bytesRemaining > 0L) {
      val head = source.head!!
      // Takes at most one segment's readable bytes per pass; for example, 10000 bytes with 8192
      // readable in the head deflates 8192 and then 1808 from the next segment.
      val toDeflate = minOf(bytesRemaining, (head.limit - head.pos).toLong()).toInt()
      deflater.setInput(head.data, head.pos, toDeflate)

      drain(false)

      // The consumed bytes are removed from the source only after drain has compressed them, and
      // exhausted segments are popped and recycled.
      source.size = source.size - toDeflate
      head.pos += toDeflate
      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentRecycler.recycle(head)
      }
      bytesRemaining -= toDeflate.toLong()
    }

    // Clear the input so we don't leak a reference.
    deflater.setInput(ByteArrays.empty(), 0, 0)
  }
}
