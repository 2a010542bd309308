/*
 * Open subclass of BaseType that adds no members of its own.
 */
package t.tc.mtm.slky.cegcp.inappui

open class ExtendedType : BaseType()
