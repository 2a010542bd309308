package t.tc.mtm.slky.cegcp.inappui

/**
 * The message of a failed rider-tracking call (also the shape of its JSON error body).
 */
data class ErrorInfo2(val message: String?)
