package t.tc.mtm.slky.cegcp.inappui;

import java.io.IOException;

/**
 * Implementations receive their output in init and may throw IOException while reading.
 */
public interface MediaExtractor {
    void init(MediaOutput output);

    int read(MediaInput input, SeekPositionHolder posHolder) throws IOException;

    void seek(long position, long timeUs);

    boolean sniff(MediaInput input) throws IOException;

    void release();
}
