package t.tc.mtm.slky.cegcp.inappui

/**
 * Where a personalisation event comes from: the app's channel.
 */
object EventContext {
    fun getContextValue(): String = "MOBILE_APP"
}
