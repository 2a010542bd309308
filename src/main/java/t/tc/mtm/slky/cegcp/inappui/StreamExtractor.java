package t.tc.mtm.slky.cegcp.inappui;

import java.io.IOException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

/**
 * Reads from a ExtractorInput, exposes a SeekMap and can be moved to a new position.
 */
public interface StreamExtractor {

    long read(ExtractorInput input) throws IOException;

    SeekMap getSeekMap();

    void seek(long newPosition);

}
