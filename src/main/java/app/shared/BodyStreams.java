package app.shared;

import java.io.IOException;

public interface BodyStreams {
    /**
     * Opening either the writer or the reader can throw IOException.
     */
    StreamSink openWriter() throws IOException;

    StreamSource read() throws IOException;
}
