package app.shared;

import app.lib.core.shared.common.inappui.EtagEntry;
import io.reactivex.Maybe;

/**
 * Data access for t_etag: the ETags of the images shown, by URL.
 */
public interface EtagDao {
    /** The entry stored for the URL, or nothing. */
    Maybe<EtagEntry> loadEtagEntry(String url);

    void saveEtag(EtagEntry entry);

    void saveTimestamp(String url, long timestamp);

    void deleteAll();
}
