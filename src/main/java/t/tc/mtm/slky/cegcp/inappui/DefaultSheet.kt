/*
 * Declares an open sheet type that extends FileIO and adds nothing of its own.
 */
package t.tc.mtm.slky.cegcp.inappui

open class DefaultSheet : FileIO()
