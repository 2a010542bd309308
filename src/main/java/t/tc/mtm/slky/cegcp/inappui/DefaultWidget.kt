/*
 * Declares an open subclass of BaseWidget that adds no members.
 */
package t.tc.mtm.slky.cegcp.inappui

open class DefaultWidget : BaseWidget()
