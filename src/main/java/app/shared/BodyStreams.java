/*
 * Opens an okio Sink for writing a body and an okio Source for reading it.
 */
package app.shared;

import java.io.IOException;
import okio.Sink;
import okio.Source;

public interface BodyStreams {
    Sink openWriter() throws IOException;

    Source read() throws IOException;
}
