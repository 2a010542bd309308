package app.lib.core.shared.common.inappui;

/**
 * A row of t_etag: an image URL with the ETag and last-modified headers it was last served with,
 * and when it was last checked.
 */
public class EtagEntry {

    public String url;

    public String etag;

    public String lastModified;

    public long timestamp;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
