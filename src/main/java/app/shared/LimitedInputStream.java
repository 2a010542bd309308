package app.shared;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an {@link InputStream} and, after {@link #mark(int)}, limits the number of bytes
 * available for reading to the mark's read limit until {@link #reset()}. Once the limit
 * has been reached, reads return -1.
 */
public class LimitedInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE means no mark is active and reads are unlimited; zero means the marked
     * limit is used up.
     */
    public int limit = Integer.MIN_VALUE;

    /**
     * @param inputStream wrapped
     */
    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * What we ask for versus what we get
     *
     * @param size ask for
     * @return the smaller of {@code size} and the remaining limit, or -1 if the limit has been reached
     */
    public final long clampToLimit(long size) {
        // -1 means the limit is used up; read turns it into end of stream and skip into 0.
        if (limit == 0) {
            return -1;
        } else if ((limit != Integer.MIN_VALUE) && (size > limit)) {
            // Example: limit 10 and a request for 64 gives 10.
            return limit;
        }
        return size;
    }


    @Override
    public int available() throws IOException {
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    /**
     * Reduce the limit based on how much is actually read.
     *
     * @param actualReadLength the number of bytes read, or {@code -1} if nothing was read.
     */
    public final void consumeLimit(long actualReadLength) {
        if (limit == Integer.MIN_VALUE) {
            // no limit has been set
        } else if (actualReadLength == -1) {
            // nothing was read
        } else {
            // Subtracts what was actually read, so a short read of 4 against limit 10 leaves 6.
            limit -= actualReadLength;
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // A new mark replaces whatever limit remains with the full read limit.
        limit = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }

        int result = super.read();
        consumeLimit(1);
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int toRead = (int) clampToLimit(byteCount);
        if (toRead == -1) {
            return -1;
        }
        int readCount = super.read(buffer, byteOffset, toRead);
        consumeLimit(readCount);
        return readCount;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // After reset the stream is unlimited again until the next mark.
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long toSkip = clampToLimit(byteCount);
        if (toSkip == -1) {
            return 0;
        }

        long skipped = super.skip(toSkip);
        consumeLimit(skipped);
        return skipped;
    }

}
