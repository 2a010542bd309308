package t.tc.mtm.slky.cegcp.inappui;

/**
 * The app-wide loading state the location screens observe: whether a load is running and, once
 * it ends, the error type it ended with ("" when none, "NO_INTERNET_ERROR" when offline).
 */
public class ErrorResponse {

    private final boolean loading;
    private final String errorType;

    public ErrorResponse(boolean loading, String errorType) {
        this.loading = loading;
        this.errorType = errorType;
    }

    public boolean isLoading() {
        return loading;
    }

    public String getErrorType() {
        return errorType;
    }
}
