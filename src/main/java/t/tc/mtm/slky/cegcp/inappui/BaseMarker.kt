/*
 * Declares an empty open class that other types can extend.
 */
package t.tc.mtm.slky.cegcp.inappui

open class BaseMarker
