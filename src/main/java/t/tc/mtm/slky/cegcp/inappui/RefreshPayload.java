package t.tc.mtm.slky.cegcp.inappui;

/**
 * The payload of a home row's partial rebind: the image URL that failed to load and is to be
 * loaded again.
 */
public class RefreshPayload {

    private final String url;

    public RefreshPayload(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
