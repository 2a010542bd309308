/*
 * Declares a byte sink: callers write a given count of bytes from an okio Buffer, flush, read its
 * Timeout and close it.
 */
package app.shared;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import okio.Buffer;
import okio.Timeout;

public interface ByteSink2 extends Closeable, Flushable {
    void write(Buffer source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    
    Timeout timeout();

    @Override
    void close() throws IOException;
}
