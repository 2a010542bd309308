package t.tc.mtm.slky.cegcp.inappui

/**
 * What a rider screen shows: the common states here, and each screen's own states as subclasses.
 */
abstract class ViewState {
    object Loading : ViewState()
    object Ready : ViewState()
    object Message : ViewState()
    class Message2(val message: String?) : ViewState()
    class Failure(val error: ErrorInfo2?) : ViewState()
}
