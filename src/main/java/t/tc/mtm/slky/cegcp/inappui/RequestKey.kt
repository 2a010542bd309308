/*
 * A key holding a name plus start and end positions, overriding ImageRequestBase.Key.
 */
package t.tc.mtm.slky.cegcp.inappui

class RequestKey(
    override val name: String,

    override val start: Int,
    override val end: Int
) : ImageRequestBase.Key()
