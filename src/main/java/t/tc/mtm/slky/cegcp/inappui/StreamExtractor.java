package t.tc.mtm.slky.cegcp.inappui;

import java.io.IOException;

/**
 * Reads from a StreamInput, exposes a SeekIndex and can be moved to a new position.
 */
public interface StreamExtractor {

    long read(StreamInput input) throws IOException;

    SeekIndex getSeekMap();

    void seek(long newPosition);

}
