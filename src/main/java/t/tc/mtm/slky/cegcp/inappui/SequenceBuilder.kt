/*
 * Declares an empty open class that other classes may extend.
 */
package t.tc.mtm.slky.cegcp.inappui

public open class SequenceBuilder
