/*
 * Passes the androidx.credentials abort-error type string to TypedItem and adds nothing else.
 */
package t.tc.mtm.slky.cegcp.inappui

class AbortErrorException : TypedItem("androidx.credentials.TYPE_ABORT_ERROR") {
    companion object
}
