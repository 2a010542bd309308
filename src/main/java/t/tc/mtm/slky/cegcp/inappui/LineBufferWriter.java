package t.tc.mtm.slky.cegcp.inappui;

import java.io.Writer;

/**
 * A Writer that collects characters line by line; each completed line is discarded.
 */
public final class LineBufferWriter extends Writer {
    public StringBuilder buffer = new StringBuilder(128);
    public final String tag;

    /** @param tag the tag this writer was created with. */
    public LineBufferWriter(String tag) {
        this.tag = tag;
    }

    /**
     * Does nothing on an empty buffer, so blank lines and repeated flushes have no effect.
     */
    public final void flushBuffer() {
        if (buffer.length() > 0) {
            buffer.toString();
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void close() {
        flushBuffer(); // drop any last line without a trailing newline
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(final char[] cbuf, final int off, final int len) {
        // A '\n' ends the current line and is never stored. Every other character, '\r' included,
        // goes into the buffer.
        for (int i = 0; i < len; i += 1) {
            char c = cbuf[i + off];
            if (c == '\n') {
                flushBuffer();
            } else {
                buffer.append(c);
            }
        }
    }
}
