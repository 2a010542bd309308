/*
 * A feature controller that always reports enabled and does nothing on shutdown.
 */
package t.tc.mtm.slky.cegcp.inappui

class AlwaysEnabledController : FeatureController {
    override val isEnabled: Boolean
        get() = true

    override fun shutdown() {
    }
}
