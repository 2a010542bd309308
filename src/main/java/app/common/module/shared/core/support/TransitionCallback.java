package app.common.module.shared.core.support;

import app.lib.core.shared.common.inappui.EtagEntry;

/**
 * The image record a product image carries when it flies to the cart or opens a screen (menu item
 * or search result tap): the image's url and its version, the cache signature the image is loaded
 * under ("0" when no stored record is known).
 */
public class TransitionCallback {

    public String url;
    public String version;

    /** The record of a stored t_etag row: its url, and its ETag as the version. */
    public static TransitionCallback from(EtagEntry entry) {
        TransitionCallback record = new TransitionCallback();
        record.setUrl(entry.getUrl());
        record.setVersion(entry.getEtag());
        return record;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
