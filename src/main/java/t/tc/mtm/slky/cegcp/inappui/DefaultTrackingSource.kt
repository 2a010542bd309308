/*
 * Implements DispatcherProvider with no members of its own, so it uses the interface's defaults.
 */
package t.tc.mtm.slky.cegcp.inappui

class DefaultTrackingSource : DispatcherProvider
