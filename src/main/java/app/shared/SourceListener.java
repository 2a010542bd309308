package app.shared;

/**
 * A listener for the state of a source.
 */
public interface SourceListener {
    /**
     * Called when the source is ready.
     *
     * @param source The source that is ready.
     */
    void onSourceReady(Source source);

    /**
     * Called when the source has encountered an error.
     *
     * @param source The source that encountered the error.
     */
    void onSourceError(Source source);
}
