/*
 * Declares an open class with no members, available as a base for subclassing.
 */
package t.tc.mtm.slky.cegcp.inappui

open class EmptyBase
