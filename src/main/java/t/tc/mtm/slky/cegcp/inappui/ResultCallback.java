package t.tc.mtm.slky.cegcp.inappui;

/**
 * Receives the outcome of one operation as a ResultType.
 */
public interface ResultCallback {
    void onResult(ResultType result);
}
