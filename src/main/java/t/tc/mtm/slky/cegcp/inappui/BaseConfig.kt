/*
 * An open, empty subclass of ComparatorUtils that other classes can extend.
 */
package t.tc.mtm.slky.cegcp.inappui

open class BaseConfig : ComparatorUtils()
