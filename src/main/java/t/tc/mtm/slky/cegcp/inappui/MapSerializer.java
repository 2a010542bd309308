/*
 * Declares two write operations and two read operations for maps keyed by String, over character
 * streams. Each one may throw IOException.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

/**
 * Reads and writes maps with String keys.
 */
public interface MapSerializer {

    /**
     * Despite its name, src is the Writer that receives the output.
     */
    void writeMap(Writer src, Map<String, ?> map) throws IOException;

    Map<String, Object> readMap(Reader reader) throws IOException;

    Map<String, Object> readMapLenient(Reader reader) throws IOException;

    void writeMapCompact(Writer src, Map<String, ?> map) throws IOException;
}
