/*
 * Declares an extractor's calls: init with an ExtractorOutput, sniff and read from an
 * ExtractorInput, with read reporting through a PositionHolder, seek to a position and time, and
 * release.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.io.IOException;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.PositionHolder;

public interface MediaExtractor {
    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder posHolder) throws IOException;

    void seek(long position, long timeUs);

    boolean sniff(ExtractorInput input) throws IOException;

    void release();
}
