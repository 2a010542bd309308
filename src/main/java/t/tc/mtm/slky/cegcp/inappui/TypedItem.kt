/*
 * Base for items carrying a type string that subclasses may override.
 */
package t.tc.mtm.slky.cegcp.inappui

abstract class TypedItem(open val type: String)
