package t.tc.mtm.slky.cegcp.inappui;

/**
 * Holds an error code and message; the fields are public and can be changed after construction.
 */
public final class ErrorInfo {

    public int errorCode;
    public String errorMessage;

    public ErrorInfo(int errorCode,String errorMessage) {
       this.errorCode = errorCode;
       this.errorMessage = errorMessage;
    }

    /**
     * Returns error message.
     *
     * @return the error message
     */
    public final String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns error code.
     *
     * @return the error code
     */
    public final int getErrorCode() {
        return errorCode;
    }
}
