/*
 * Open class with no members, used only as a base type.
 */
package t.tc.mtm.slky.cegcp.inappui

open class EmptyBase2
