package app.shared;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * An {@link OutputStream} that adds buffering and can be reset to wrap another stream after
 * being closed.
 */
public final class ReusableOutputStream extends BufferedOutputStream {

    /**
     * Set by close; reset requires it to be true.
     */
    public boolean closed;

    public ReusableOutputStream(final OutputStream out) {
        super(out);
    }

    /**
     * Makes this closed stream wrap the provided {@link OutputStream} and resets it.
     */
    public void reset(final OutputStream newDelegatee) {
        // Only a stream that has been closed can be reset.
        Assertions.checkState(closed);
        out = newDelegatee;
        // Zeroing count drops any bytes still in the buffer instead of writing them to the new
        // stream.
        count = 0;
        closed = false;
    }

    @Override
    public void close() throws IOException {
        // The stream is marked closed before flushing, so reset is allowed even if close then
        // throws.
        closed = true;
        Throwable error = null;
        try {
            this.flush();
        } catch (final Throwable flushError) {
            error = flushError;
        }
        // The delegate is closed even when the flush failed.
        try {
            out.close();
        } catch (final Throwable closeError) {
            // The flush error takes precedence over a close error.
            if (error == null) {
                error = closeError;
            }
        }
        if (error != null) {
            Util.sneakyThrow(error);
        }
    }

    public ReusableOutputStream(final OutputStream out, final int size) {
        super(out, size);
    }
}
